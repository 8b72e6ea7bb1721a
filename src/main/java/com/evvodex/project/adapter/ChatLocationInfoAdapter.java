/*
 * Lists nearby places as PoiInfo rows, with exactly one row marked as selected. The selected index
 * starts at 0, is reset to 0 on each setData, and moves when a row is tapped; getSelectedLocation
 * returns the item at that index. Taps also go to a listener kept in this class rather than in the
 * base adapter.
 */
package com.evvodex.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evvodex.project.R;

import java.util.ArrayList;

public class ChatLocationInfoAdapter extends BaseRecycleAdapter<PoiInfo, BaseRecycleAdapter.ViewHolder> {

    private OnRecycleViewItemClickListener mOnRecycleViewItemClickListener;
    /**
     * Index of the marked row. Because it is an index rather than an item, it must be reset
     * whenever the data changes.
     */
    private int mSelectedPosition = 0;

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    public void setData(ArrayList<PoiInfo> data) {
        mSelectedPosition = 0;
        super.setData(data);
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_loacation_info, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new MyHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder viewHolder, final int position) {
        super.onBindItemViewHolder(viewHolder, position);
        final PoiInfo info = getItem(position);
        final MyHolder holder = (MyHolder) viewHolder;

        // A place without a name shows its address in the name slot and hides the address line.
        if (TextUtils.isEmpty(info.name)) {
            holder.mTvName.setText(info.address);
            holder.mTvAddress.setVisibility(View.GONE);
        } else {
            holder.mTvAddress.setText(info.address);
            holder.mTvName.setText(info.name);
            holder.mTvAddress.setVisibility(View.VISIBLE);
        }

        // Visibility is set both ways, so a recycled row loses a mark left over from its earlier
        // position.
        holder.mIvSelected.setVisibility(position == mSelectedPosition ?
                View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPosition = position;
                // Rebinds every row so the old mark disappears and the new one appears. For
                // example, tapping row 3 after row 0 hides the mark on 0 and shows it on 3.
                notifyDataSetChanged();

                if (mOnRecycleViewItemClickListener != null) {
                    // The row's parent is passed as the ViewGroup argument.
                    mOnRecycleViewItemClickListener.onRecycleViewItemClick((ViewGroup) v.getParent(), v, position);
                }
            }
        });

    }

    @Override
    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        mOnRecycleViewItemClickListener = listener;
    }

    public com.baidu.mapapi.search.core.PoiInfo getSelectedLocation() {
        return getItem(mSelectedPosition);
    }

    class MyHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_selected)
        ImageView mIvSelected;

        MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
