/*
 * Wraps the training-video endpoints for video types, details, likes, comments, play reports and
 * comment pages, and returns results through a callback given with each call instead of through
 * presenter methods. Each request goes to the base model with an EducationRawResponseHandler,
 * which parses the raw body into the given bean class and forwards it to an inner callback. That
 * inner callback unwraps or converts the bean and then calls the caller's callback. The handler
 * answers the attached-view check from the presenter and turns a reported data error into the
 * model's error view.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.EducationVideoType;
import com.evvodex.project.bean.EducationVideoTypeResponseBean;
import com.evvodex.project.bean.TrainVideoComment;
import com.evvodex.project.bean.TrainVideoCommentResponseBean;
import com.evvodex.project.bean.TrainVideoDetailResponseBean;
import com.evvodex.project.bean.TrainVideoItemBean;
import com.evvodex.project.bean.TrainVideoLikeResponseBean;
import com.evvodex.project.common.CommonRawResponseHandler;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class EducationBaseModel<T extends BaseView> extends BaseModel {

    public EducationBaseModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * Loads the video categories. The callback gets true with the content list, or false with an
     * empty-data message when the response has no content, or false with the server's error text
     * otherwise.
     */
    public void getVideoType(final EducationRequestCallback<List<EducationVideoType>> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        get(mPresenter.getContext(),KtpApi.getEducationVideoTypeUrl(), params,
                new EducationRawResponseHandler(new EducationRequestCallback<EducationVideoTypeResponseBean>() {
            @Override
            public void onResponse(boolean success, EducationVideoTypeResponseBean o, String errorResponse) {
                if (success && o != null) {
                    if (o.getContent() != null) {
                        callback.onResponse(true, o.getContent(), "");
                    } else {
                        callback.onResponse(false, null, "数据为空");
                    }
                } else {
                    callback.onResponse(false, null, errorResponse);
                }
            }
        }, EducationVideoTypeResponseBean.class));
        
    }

    /**
     * Sends status 1 to like and 0 to unlike; the success flag, the parsed like response and the
     * error text go to the caller unchanged.
     */
    public void likeVideo(String id, boolean isLike, final EducationRequestCallback<TrainVideoLikeResponseBean> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", id);
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("status", isLike ? "1" : "0");
        post(mPresenter.getContext(), KtpApi.getEducationVideoLikeUrl(), params, new EducationRawResponseHandler(new EducationRequestCallback<TrainVideoLikeResponseBean>() {
            @Override
            public void onResponse(boolean success, TrainVideoLikeResponseBean o, String errorResponse) {
                callback.onResponse(success, o, errorResponse);
            }
        }, TrainVideoLikeResponseBean.class));
    }

    /**
     * Fetches one video's details. A missing user id is sent as "0", so the request still carries
     * a userId. The result is unwrapped the same way as in getVideoType.
     */
    public void getVideoDetail(String id, final EducationRequestCallback<TrainVideoItemBean> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", id);
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", TextUtils.isEmpty(userId) ? "0" : userId);
        get(mPresenter.getContext(), KtpApi.getEducationVideoDetailUrl(), params, new EducationRawResponseHandler(new EducationRequestCallback<TrainVideoDetailResponseBean>() {
            @Override
            public void onResponse(boolean success, TrainVideoDetailResponseBean o, String errorResponse) {
                if (success && o != null) {
                    if (o.getContent() != null) {
                        callback.onResponse(true, o.getContent(), "");
                    } else {
                        callback.onResponse(false, null, "数据为空");
                    }
                } else {
                    callback.onResponse(false, null, errorResponse);
                }
            }
        }, TrainVideoDetailResponseBean.class));
    }

    /**
     * Posts a comment; the parsed BaseBean and success flag go to the untyped callback as they
     * are.
     */
    public void commentVideo(String id, String comment, final EducationRequestCallback callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", id);
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("cContent", comment);
        post(mPresenter.getContext(), KtpApi.getEducationVideoCommentUrl(), params, new EducationRawResponseHandler(new EducationRequestCallback<BaseBean>() {
            @Override
            public void onResponse(boolean success, BaseBean o, String errorResponse) {
                callback.onResponse(success, o, errorResponse);
            }
        }, BaseBean.class));
    }

    /**
     * Reports the playback time tLong for a video. The response is parsed, but the inner callback
     * does nothing with it, and the callback passed in is never called.
     */
    public void playVideo(String id, long time, final EducationRequestCallback callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", id);
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("tLong", time + "");
        post(mPresenter.getContext(), KtpApi.getEducationVideoPlayUrl(), params, new EducationRawResponseHandler(new EducationRequestCallback<BaseBean>() {
            @Override
            public void onResponse(boolean success, BaseBean o, String errorResponse) {

            }
        }, BaseBean.class));
    }

    /**
     * Fetches one page of comments and copies each server entry field by field into a
     * TrainVideoComment.
     */
    public void getVideoCommentList(String videoId, int page, int pageSize, final EducationRequestCallback<List<TrainVideoComment>> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", videoId);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        get(mPresenter.getContext(), KtpApi.getEducationVideoCommentListUrl(), params, new EducationRawResponseHandler(new EducationRequestCallback<TrainVideoCommentResponseBean>() {
            @Override
            public void onResponse(boolean success, TrainVideoCommentResponseBean o, String errorResponse) {
                List<TrainVideoComment> commentList = new ArrayList<TrainVideoComment>();
                if (success && o != null && o.getContent() != null) {
                    for (TrainVideoCommentResponseBean.ContentBean bean : o.getContent()) {
                        TrainVideoComment trainVideoComment = new TrainVideoComment();
                        trainVideoComment.setCommentUserName(bean.getCName());
                        trainVideoComment.setCommentDate(bean.getCTime());
                        trainVideoComment.setCommentContent(bean.getCContent());
                        trainVideoComment.setCommentUserIcon(bean.getCUrl());
                        trainVideoComment.setCommentUserSex(bean.getcSex());
                        trainVideoComment.setTotalCommentCount(bean.getCNum());
                        trainVideoComment.setCommentUserId(bean.getUserId());
                        commentList.add(trainVideoComment);
                    }
                }
                // Reports true even when the request failed or had no content; in those cases the
                // list is empty, so a failure looks the same as a page with no comments.
                callback.onResponse(true, commentList, "");
            }
        }, TrainVideoCommentResponseBean.class));
    }


    /**
     * Adds no methods to CommonRequestCallback; the handler's constructor takes this type.
     */
    public interface EducationRequestCallback<O> extends CommonRequestCallback<O> {
    }

    /**
     * A non-static inner class, so it can reach the enclosing model's mPresenter and
     * showDataErrorView.
     */
    private class EducationRawResponseHandler<O> extends CommonRawResponseHandler<O> {

        public EducationRawResponseHandler(EducationRequestCallback<O> callback, Class<O> clazz) {
            super(callback, clazz);
        }

        @Override
        protected boolean isViewAttach() {
            // Reads the presenter when the handler asks, so the attached state is the one at
            // response time, not at request time.
            return EducationBaseModel.this.mPresenter.isViewAttach();
        }

        @Override
        protected void showDataErrorView(boolean error, String errorResponse) {
            // Only a true error flag shows the model's error view, and errorResponse is not passed
            // on.
            if (error) {
                EducationBaseModel.this.showDataErrorView(false);
            }
        }

        
    }
}
