/*
 * Lists point-of-interest results from a Baidu map search, one PoiInfo per row, and tracks which
 * row was last tapped. Binding fills the name and address views of a row. A tap stores that row's
 * position, redraws the list and passes the click to the registered listener. setData sets the
 * selection back to the first row, and getSelectedLocation reads the item at the stored position,
 * so callers get the first result until the user taps another.
 */
package com.evvodex.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evvodex.project.R;

import java.util.ArrayList;

public class ChatLocationSearchAdapter extends BaseRecycleAdapter {

    /**
     * Position of the last tapped row. It starts at 0 and returns to 0 whenever setData replaces
     * the list.
     */
    private int mSelectedPosition = 0;
    private OnRecycleViewItemClickListener mOnRecycleViewItemClickListener;

    @Override
    protected int getOtherItemViewType(final int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(final ViewGroup parent, final int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_loacation_search, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(final View view, final int viewType) {
        return new MyHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        PoiInfo item = (PoiInfo) getItem(position);
        MyHolder viewHolder = (MyHolder) holder;
        //规则是有name则为name和address，没有name则为address
        if (TextUtils.isEmpty(item.name)) {
            viewHolder.mTvName.setText(item.address);
            // With an empty or null name, the address moves into the name view and the address
            // line is hidden. For example, a name of "" with an address of "A" shows the single
            // line "A".
            viewHolder.mTvAddress.setVisibility(View.GONE);
        } else {
            viewHolder.mTvAddress.setText(item.address);
            viewHolder.mTvName.setText(item.name);
            // The address view is made visible again because a recycled holder may have been
            // hidden by the empty-name branch.
            viewHolder.mTvAddress.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The position captured at bind time is stored, so it refers to this row's place
                // when it was bound.
                mSelectedPosition = position;
                // Every row is redrawn after the selection changes. The listener receives the
                // row's parent as its ViewGroup.
                notifyDataSetChanged();
                if (mOnRecycleViewItemClickListener != null) {
                    mOnRecycleViewItemClickListener.onRecycleViewItemClick((ViewGroup) view.getParent(), view, position);
                }
            }
        });
    }

    @Override
    public void setData(final ArrayList data) {
        // The old position could point past the end of the new list, so the selection is reset
        // before the data is swapped.
        mSelectedPosition = 0;
        super.setData(data);
    }

    @Override
    public void setOnItemClickListener(final OnRecycleViewItemClickListener onRecycleViewItemClickListener) {
        // This overrides the base setter, so the click handler above reads only this field. Null
        // means taps just change the selection.
        this.mOnRecycleViewItemClickListener = onRecycleViewItemClickListener;
    }

    public PoiInfo getSelectedLocation(){
        // This returns the item at the stored position, which is the first item until a row is
        // tapped.
        return (PoiInfo) getItem(mSelectedPosition);
    }

    class MyHolder extends ViewHolder {
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.tv_name)
        TextView mTvName;

        MyHolder(final View itemView) {
            super(itemView);
            // Fills mTvAddress and mTvName from the row layout through the matching binding class.
            // The returned unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getState() {
        // Always reports the less-than-one-page state, whatever the size of the data.
        return STATE_LESS_ONE_PAGE;
    }
}
