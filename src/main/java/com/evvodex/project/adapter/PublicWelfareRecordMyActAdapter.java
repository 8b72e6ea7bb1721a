/*
 * Lists activity records, one per row from a single layout. Each row shows a picture, a content
 * title and a tips line taken from a PublicWelfareRecordMyActBean.PublicWelfareRecord.
 * MyViewHolder binds its three views when created, and onBindItemViewHolder fills them for each
 * position; this adapter attaches no click handling.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.PublicWelfareRecordMyActBean;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.RoundImageView;

public class PublicWelfareRecordMyActAdapter extends BaseRecycleAdapter {
    private Context mContext;

    public PublicWelfareRecordMyActAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every position reports type 0, so all rows share list_item_public_welfare_my_act.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int otherItemViewtype) {
        // Inflates with the adapter's stored Context rather than the parent's; attachToRoot false
        // leaves attaching to the RecyclerView.
        return getLayoutInflater(mContext).inflate(R.layout.list_item_public_welfare_my_act, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int otherItemViewtype) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder vh, int position) {
        super.onBindItemViewHolder(vh, position);
        PublicWelfareRecordMyActBean.PublicWelfareRecord item =
                (PublicWelfareRecordMyActBean.PublicWelfareRecord) getItem(position);
        // A null item leaves the row's views as they are; null title and tips values go through
        // getNotNullString before display.
        if (item != null) {
            MyViewHolder viewHolder = (MyViewHolder) vh;
            ViewUtil.initNormalImage(mContext, viewHolder.mImage, item.getPicUrl());
            viewHolder.mTvTitle.setText(StringUtil.getNotNullString(item.getContent()));
            viewHolder.mTvState.setText(StringUtil.getNotNullString(item.getTips()));
        }
    }


    class MyViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.image) RoundImageView mImage;
        @BindView(R.id.tv_title) TextView mTvTitle;
        @BindView(R.id.tv_state) TextView mTvState;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
