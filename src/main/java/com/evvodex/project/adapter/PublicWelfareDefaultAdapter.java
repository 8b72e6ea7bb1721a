/*
 * Shows hot welfare activities, one layout per row, each with an image, a title and a subtitle
 * taken from a PublicWelfareHotActInfo. Tapping a row opens WebViewFragment with that activity's
 * title and jump URL.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.PublicWelfareHotActInfo;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

public class PublicWelfareDefaultAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public PublicWelfareDefaultAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Only one view type exists, so every row uses the same layout and holder.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_public_welfare_hot_act, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, final int position) {
        super.onBindItemViewHolder(viewHolder, position);
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Every item must be a non-null PublicWelfareHotActInfo; the cast and the getters below
        // rely on it.
        final PublicWelfareHotActInfo info = (PublicWelfareHotActInfo) getItem(position);
        ViewUtil.initNormalImage(mContext, holder.mImage, info.getActImage());
        holder.mTvTitle.setText(StringUtil.getNotNullString(info.getActTitle()));
        holder.mTvSubTitle.setText(StringUtil.getNotNullString(info.getActSubTitle()));
        // Each bind sets a new listener that replaces the previous one, so a recycled row opens
        // the item it currently shows, captured here as info.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.getActType();
                WebViewFragment.launch(mContext, info.getActTitle(), info.getJumpUrl());
            }
        });
    }

    /**
     * Holder whose three views are filled by ButterKnife.bind in the constructor.
     */
    class MyViewHolder extends ViewHolder {

        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_sub_title)
        TextView mTvSubTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
