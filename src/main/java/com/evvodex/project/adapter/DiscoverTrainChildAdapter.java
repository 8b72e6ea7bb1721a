/*
 * Lists training videos in a recycler, one row per TrainVideoItemBean. onBindItemViewHolder fills
 * the name, counts, a zero-padded duration, the screenshot and the like styling, and sets a tap to
 * open that video's detail. updateVideoLike and updateCommentCount change the first bean whose
 * video id matches and then refresh the whole list, so the new values appear at the next bind.
 * setLikeVideo holds the like icon and color rule that binding uses.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvodex.project.R;
import com.evvodex.project.bean.TrainVideoItemBean;
import com.evvodex.project.fragment.TrainVideoDetailFragment;

/**
 * description 发现页中的视频教学
 */
public class DiscoverTrainChildAdapter extends BaseRecycleAdapter {

    private Context mContext;
    private OnToggleLikeListener mOnToggleLikeListener;
    /**
     * Seconds per hour and per minute, so the video duration is split as a count of seconds.
     */
    private long HOUR_DURATION = 60 * 60;
    private long MIN_DURATION = 60;

    public DiscoverTrainChildAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout
                .layout_item_discover_train_child, parent, false);
    }

    @Override
    protected MyViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final MyViewHolder myHolder = (MyViewHolder) holder;
        final TrainVideoItemBean itemBean = (TrainVideoItemBean) getItem(position);
        myHolder.mTvName.setText(itemBean.getVideoName());
        myHolder.mTvLikeCount.setText(itemBean.getLikeCount() + "");
        myHolder.mTvCommentCount.setText(itemBean.getCommentsCount() + "");
        myHolder.mTvPlayCount.setText(itemBean.getPlayTotalCount() + "人学过");
        long duration = itemBean.getVideoDuration();
        // For 3725 seconds, hour is 1, min is (3725 - 3600) / 60 = 2 and second is 5, shown as
        // "01:02:05". Ten or more hours print without padding.
        long hour = duration / HOUR_DURATION;
        long min = (duration - hour * HOUR_DURATION) / MIN_DURATION;
        long second = duration - hour * HOUR_DURATION - min * MIN_DURATION;
        myHolder.mTvDuration.setText(
                (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min) + ":" +
                        (second < 10 ? "0" + second : second));
        // Glide loads the screenshot URL into the row image, tied to mContext.
        Glide.with(mContext).load(itemBean.getVideoScreenShotUrl()).into(myHolder
                .mIvVideoScreenShot);
        setLikeVideo(myHolder, itemBean.isLike());
        // Reset at every bind so the listener opens the video of the current item, not one from
        // the holder's earlier use.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainVideoDetailFragment.launch(mContext, itemBean.getVideoId());
            }
        });
    }

    public void setLikeVideo(DiscoverTrainChildAdapter.MyViewHolder holder, boolean isLike) {
        // A null holder is ignored.
        if (holder == null) return;
        holder.mIvLike.setImageResource(isLike ? R.drawable.icon_like : R.drawable.icon_unlike);
        holder.mTvLikeCount.setTextColor(isLike ? mContext.getResources().getColor(R.color
                .like_red) : mContext.getResources().getColor(R.color.normal_text_descrition));
    }

    public void updateVideoLike(String videoId, boolean isLike, long likeCount) {
        // Nothing changes when there is no data or the id is empty, and only the first bean with a
        // matching id is updated.
        if (getData() != null && !TextUtils.isEmpty(videoId)) {
            for (Object object : getData()) {
                TrainVideoItemBean itemBean = (TrainVideoItemBean) object;
                if (videoId.equals(itemBean.getVideoId())) {
                    itemBean.setLikeCount(likeCount);
                    itemBean.setLike(isLike);
                    // Rebinds every row, which runs setLikeVideo again with the stored like state.
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void updateCommentCount(String videoId, long commentCount) {
        if (getData() != null && !TextUtils.isEmpty(videoId)) {
            for (Object object : getData()) {
                TrainVideoItemBean itemBean = (TrainVideoItemBean) object;
                if (videoId.equals(itemBean.getVideoId())) {
                    itemBean.setCommentsCount(commentCount);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void setOnToggleLikeListener(OnToggleLikeListener mOnToggleLikeListener) {
        this.mOnToggleLikeListener = mOnToggleLikeListener;
    }

    /**
     * Not static, so it belongs to one adapter instance. The constructor binds all annotated
     * fields before the first bind uses them.
     */
    protected class MyViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.iv_video_screen_shot)
        ImageView mIvVideoScreenShot;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_duration)
        TextView mTvDuration;

        @BindView(R.id.tv_play_count)
        TextView mTvPlayCount;

        @BindView(R.id.tv_comment_count)
        TextView mTvCommentCount;

        @BindView(R.id.ll_comment)
        LinearLayout mLlComment;

        @BindView(R.id.tv_like_count)
        TextView mTvLikeCount;

        @BindView(R.id.iv_like)
        ImageView mIvLike;

        @BindView(R.id.ll_like)
        LinearLayout mLlLike;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives a row position and its bean; the adapter only stores it through
     * setOnToggleLikeListener.
     */
    public interface OnToggleLikeListener {
        void toggleLike(int position, TrainVideoItemBean itemBean);
    }
}
