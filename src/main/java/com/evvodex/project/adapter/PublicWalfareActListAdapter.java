/*
 * Lists public welfare activities. Each row shows a cover image, the name, a description, a
 * progress bar and percentage of donated against required amount, a count label, and markers for
 * activity type and finished status. Rows are built through BaseRecycleAdapter's hooks:
 * onCreateItemView inflates the layout, onCreateItemViewHolder wraps it in MyViewHolder, whose
 * fields ButterKnife binds, and onBindItemViewHolder fills them. All rows share view type 0. The
 * constructor's Context is used to load the cover image.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.PublicWelfareActInfo;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

public class PublicWalfareActListAdapter extends BaseRecycleAdapter {

    private Context mContext;
    public PublicWalfareActListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_public_welfare_act, parent, false);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        PublicWelfareActInfo itemData = (PublicWelfareActInfo) getItem(position);
        //封面图
        ViewUtil.initNormalImage(mContext, viewHolder.mImage, itemData.getActImage());
        //标题
        viewHolder.mTvTitle.setText(StringUtil.getNotNullString(itemData.getActName()));
        //简介
        viewHolder.mTvDescription.setText(StringUtil.getNotNullString(itemData.getActDesc()));
        //活动类型为 "1" 时显示标记
        viewHolder.mTvUnderLine.setVisibility("1".equals(itemData.getActType()) ? View.VISIBLE : View.GONE);
        //需要筹集数量和已经完成数量
        String actTotalScore = itemData.getActTotalScore();
        String actDonateScore = itemData.getActDonateScore();
        // Both bar values come from the raw strings through StringUtil.parseToInt. For example, a
        // total of "200" and a donated value of "50" fill the bar to a quarter.
        viewHolder.mProgressBar.setMax(StringUtil.parseToInt(actTotalScore));
        viewHolder.mProgressBar.setProgress(StringUtil.parseToInt(actDonateScore));

        // A type of exactly "0" labels the donated value as points (积分). Any other type, including
        // null, labels it as sign-ups (人报名), so the same number reads differently by activity
        // type.
        if ("0".equals(itemData.getType())) {
            viewHolder.mTvScore.setText(itemData.getActDonateScore() + "积分");
        } else {
            viewHolder.mTvScore.setText(itemData.getActDonateScore() + "人报名");
        }

        //活动是否结束，结束了显示提示
        viewHolder.mIvFinish.setVisibility("1".equals(itemData.getIaStatus()) ? View.VISIBLE : View.GONE);
        // The percentage text comes from the raw total and donated strings, passed total first,
        // not from the parsed values given to the progress bar.
        viewHolder.mTvPersent.setText(StringUtil.getPercent(actTotalScore, actDonateScore));
    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new MyViewHolder(itemView);
    }

    /**
     * Unlike the weekly adapter's static holder, this is an inner class, so each holder keeps a
     * reference to its adapter.
     */
    class MyViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_description)
        TextView mTvDescription;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;
        @BindView(R.id.tv_score)
        TextView mTvScore;
        @BindView(R.id.tv_persent)
        TextView mTvPersent;
        @BindView(R.id.tv_under_line)
        TextView mTvUnderLine;
        @BindView(R.id.iv_finish)
        ImageView mIvFinish;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
