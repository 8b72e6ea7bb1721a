/*
 * Backs a training-video detail screen through an EducationBaseModel with one callback per
 * request: it loads the video, pages its comments, posts a comment, toggles the like and reports
 * play progress. The video from a successful getVideoDetail is cached in mVideoItem. Until that
 * succeeds, toggleLike does nothing and comment counts reach only the view. Like changes and
 * comment-count changes are also posted on the default EventBus for any subscriber.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.EducationEvent;
import com.evvodex.project.bean.TrainVideoComment;
import com.evvodex.project.bean.TrainVideoItemBean;
import com.evvodex.project.bean.TrainVideoLikeResponseBean;
import com.evvodex.project.contract.TrainVideoDetailContract;
import com.evvodex.project.model.EducationBaseModel;
import com.evvodex.project.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TrainVideoDetailPresenter extends ListRequestPresenter<TrainVideoDetailContract.View> implements TrainVideoDetailContract.Presenter {

    /**
     * Last video returned by a successful getVideoDetail, null before that. A failed reload leaves
     * the previous value in place.
     */
    private TrainVideoItemBean mVideoItem;
    private EducationBaseModel mEducationBaseModel;
    /**
     * Lowest comment page requested so far. It starts at Integer.MAX_VALUE so the first request
     * always lowers it, and it lets an empty reply be recognised as the first page.
     */
    private int mFirstCommentPage = Integer.MAX_VALUE;

    public TrainVideoDetailPresenter(TrainVideoDetailContract.View view) {
        super(view);
        mEducationBaseModel = new EducationBaseModel<>(this);
    }


    @Override
    public void getVideoDetail(String videoId) {
        mEducationBaseModel.getVideoDetail(videoId, new EducationBaseModel.EducationRequestCallback<TrainVideoItemBean>() {
            @Override
            public void onResponse(boolean success, TrainVideoItemBean data, String msg) {
                if (success) {
                    mVideoItem = data;
                    mView.bindVideoDetail(mVideoItem);
                } else {
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void getVideoCommentList(String videoId, int page, int pageSize) {
        // Requesting pages 1, 2 and 3 leaves this at 1. An empty reply for page 3 then keeps the
        // shown count, while an empty reply for page 1 sets it to zero.
        mFirstCommentPage = Math.min(mFirstCommentPage, page);
        mEducationBaseModel.getVideoCommentList(videoId, page, pageSize, new EducationBaseModel.EducationRequestCallback<List<TrainVideoComment>>() {
            @Override
            public void onResponse(boolean success, List<TrainVideoComment> data, String msg) {
                if (success) {
                    // Data reaches the view before the count is set. executeOnLoadFinish below
                    // runs after both success and failure.
                    mView.executeOnLoadDataSuccess(data);

                    if (data != null && data.size() > 0) {
                        // Each comment carries the total for the whole video, so the first item's
                        // value is enough. A null or empty first page shows zero.
                        long count = data.get(0).getTotalCommentCount();
                        mView.setCommentCount(count);
                        // Without a cached video, the count updates only the view and no event is
                        // posted.
                        if (mVideoItem != null) {
                            mVideoItem.setCommentsCount(count);
                            // 通知评论数变化
                            EventBus.getDefault().post(new EducationEvent.VideoCommentChangeEvent(mVideoItem.getVideoId(), count));
                        }
                    } else if (page == mFirstCommentPage) {
                        mView.setCommentCount(0);
                    }
                } else {
                    mView.executeOnLoadDataError(msg);
                }
                mView.executeOnLoadFinish();
            }
        });
    }

    @Override
    public void doCommentVideo(String videoId, String content) {
        // The success flag and message go straight to the view. No comment count or list is
        // refreshed here.
        mEducationBaseModel.commentVideo(videoId, content, new EducationBaseModel.EducationRequestCallback() {
            @Override
            public void onResponse(boolean success, Object data, String msg) {
                mView.doCommentVideoCallback(success, msg);
            }
        });
    }

    @Override
    public void toggleLike() {
        if (mVideoItem != null) {
            // The target state comes from the cached flag before the request. The cache and the
            // view change only when the server reports success, so a failed toggle leaves both as
            // they were.
            boolean changeLike = !mVideoItem.isLike();
            mEducationBaseModel.likeVideo(mVideoItem.getVideoId(), changeLike, new EducationBaseModel.EducationRequestCallback<TrainVideoLikeResponseBean>() {
                @Override
                public void onResponse(boolean success, TrainVideoLikeResponseBean data, String s) {
                    if (success) {
                        mVideoItem.setLike(changeLike);
                        mView.setLikeVideo(changeLike);
                        // If the response has no content, the cached and shown like counts stay as
                        // they were, but the posted event carries a count of 0.
                        long count = 0;
                        if (data != null && data.getContent() != null) {
                            count = data.getContent().getVLike();
                            mVideoItem.setLikeCount(count);
                            mView.setLikeCount(count);
                        }
                        EventBus.getDefault().post(new EducationEvent.VideoLikeEvent(mVideoItem.getVideoId(), changeLike, count));
                    }
                }
            });
        }
    }

    public void uploadPlayVideoProgress(String videoId, int progress) {
        // Progress is sent and the response is ignored, so failures are not reported.
        mEducationBaseModel.playVideo(videoId, progress, new EducationBaseModel.EducationRequestCallback() {
            @Override
            public void onResponse(boolean success, Object data, String s) {
            }
        });
    }
}
