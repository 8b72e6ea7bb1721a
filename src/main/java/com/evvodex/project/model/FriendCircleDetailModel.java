/*
 * Sends the requests behind a single post's detail screen: liking it, adding or deleting a
 * comment, deleting the post, loading its detail and saving a points record, all for the current
 * user. Each request method shows the presenter's loading indicator, builds default params with
 * the user id, and sends through the base model's get or post. onSuccess hides loading and chooses
 * the presenter callback by comparing the reply url with the same KtpApi url used to send it.
 * onFailure only hides loading and gives the presenter no failure callback.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.CommentDetailBean;
import com.evvodex.project.bean.FriendCircleCommentEntity;
import com.evvodex.project.bean.FriendCircleDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.FriendCircleDetailPresenter;

/**
 * 动态详情
 *
 */

public class FriendCircleDetailModel extends BaseModel<FriendCircleDetailPresenter> {
    public FriendCircleDetailModel(FriendCircleDetailPresenter presenter) {
        super(presenter);
    }

    /**
     * Sends the like by GET, while adding a comment uses POST. The reply is matched in onSuccess
     * against KtpApi.doPraise().
     */
    public void doPraise(String index, String indexId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("index", index);
        params.put("indexId", indexId);
        get(mPresenter.getContext(), KtpApi.doPraise(), params);
    }

    public void addComment(String index, String indexId, String toUserId, String comment) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        // The comment's author goes out under fromUserId rather than userId. toUserId and the
        // comment text are passed on as given.
        params.put("fromUserId", UserInfoManager.getInstance().getUserId());
        params.put("index", index);
        params.put("indexId", indexId);
        params.put("toUserId", toUserId);
        params.put("comment", comment);
        post(mPresenter.getContext(), KtpApi.addComment(), params);
    }

    public void deleteFriendCircle(String index, String indexId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("index", index);
        params.put("indexId", indexId);
        get(mPresenter.getContext(), KtpApi.deleteShare(), params);
    }

    public void deleteComment(String index, String indexId, String commentId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        // The comment is identified by commentId together with the post's index and indexId, and
        // the author is sent as fromUserId.
        params.put("fromUserId", UserInfoManager.getInstance().getUserId());
        params.put("index", index);
        params.put("indexId", indexId);
        params.put("commentId", commentId);
        get(mPresenter.getContext(), KtpApi.deleteComment(), params);
    }

    public void getFriendCircleDetail(String index, String indexId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("index", index);
        params.put("indexId", indexId);
        post(mPresenter.getContext(), KtpApi.getFriendCircleDetail(), params);
    }

    /**
     * 保存积分
     */
    public void saveIntegralFraction() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        // The task id is a fixed string. No branch in onSuccess matches saveIntegralFractionUrl,
        // so a reply only reaches the base handler and clears the loading indicator.
        params.put("integeralTaskId", "210");
        post(mPresenter.getContext(), KtpApi.saveIntegralFractionUrl(), params);
    }


    @Override
    protected void onSuccess(String url, String response) {
        // Loading is hidden before the base handler and before dispatch, so it is cleared even for
        // replies that no branch matches.
        mPresenter.hideLoading();
        super.onSuccess(url, response);
        if (url.equals(KtpApi.doPraise())) {
            mPresenter.doPraiseSuccess();
        } else if (url.equals(KtpApi.addComment())) {
            // commentEntity stays null when the reply does not parse or has no content, and the
            // presenter is still told doCommentSuccess(null). Only the new comment's id is copied
            // into the entity.
            FriendCircleCommentEntity commentEntity = null;
            CommentDetailBean response1 = CommentDetailBean.parse(response, CommentDetailBean.class);
            if (response1 != null && response1.getContent()!=null) {
                String commentId = response1.getContent().getCommentId();
                commentEntity = new FriendCircleCommentEntity();

                commentEntity.setId(commentId);

            }
            mPresenter.doCommentSuccess(commentEntity);
        }

        else if (url.equals(KtpApi.deleteShare())) {
            mPresenter.deleteFriendCircleSuccess();
        } else if (url.equals(KtpApi.deleteComment())) {
            mPresenter.deleteCommentSuccess();
        } else if (url.equals(KtpApi.getFriendCircleDetail())) {
            // When the response parses, the bean's content is handed straight to the presenter.
            FriendCircleDetailBean bean = FriendCircleDetailBean.parse(response, FriendCircleDetailBean.class);
            // When parsing yields null, the detail request produces no presenter callback,
            // although loading has already been hidden.
            if (bean != null) {
                mPresenter.callbackFriendCircleDetail(bean.getContent());
            }
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // Here the base failure handling runs first and loading is hidden after it, which is the
        // reverse of the order in onSuccess.
        mPresenter.hideLoading();
    }
}
