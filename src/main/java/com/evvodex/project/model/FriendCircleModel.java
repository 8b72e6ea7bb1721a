/*
 * Drives the friend-circle feed for the current user. It loads pages of posts through the
 * list-request base, and it sends like, comment, delete, hide-one-post, hide-a-user and
 * unread-count requests. The action requests show loading before sending, while the list and count
 * requests do not. onSuccess hides loading and routes each reply by url to a presenter callback.
 * onFailure also hides loading, but only a failed comment gets a callback. That callback is
 * doCommentSuccess(null), the same one a successful reply without a comment id produces.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.CommentDetailBean;
import com.evvodex.project.bean.FriendCircleCommentEntity;
import com.evvodex.project.bean.MsgNotReadModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.FriendCirclePresenter;

public class FriendCircleModel extends ListRequestModel<FriendCirclePresenter> {
    public FriendCircleModel(FriendCirclePresenter presenter) {
        super(presenter);
    }

    /**
     * The feed type goes out under the key index. page and length are converted to strings under
     * startPage and length.
     */
    public void getFriendCircleList(String tTndex, int page, int length) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("index", tTndex);
        params.put("startPage", String.valueOf(page));
        params.put("length", String.valueOf(length));
        requestListPost(KtpApi.getFriendCircleList(),params);
    }

    public void doPraise(String index, String indexId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("index", index);
        params.put("indexId", indexId);
        // The like is sent by POST, whereas the detail screen sends the same url by GET.
        post(mPresenter.getContext(), KtpApi.doPraise(), params);
    }

    public void addComment( String index, String indexId, String toUserId, String comment) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("fromUserId", UserInfoManager.getInstance().getUserId());
        params.put("index", index);
        params.put("indexId", indexId);
        params.put("toUserId", toUserId);
        params.put("comment", comment);
        post(mPresenter.getContext(), KtpApi.addComment(), params);

    }

    /**
     * The request carries only commentId, with no user id, and is sent by POST.
     */
    public void deleteComment(String index, String indexId, String commentId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("commentId", commentId);
        post(mPresenter.getContext(), KtpApi.deleteComment(), params);
    }

    /**
     * 删除发布的朋友圈
     * @param index
     * @param indexId
     */
    public void deleteFriendCircle(String index, String indexId) {
        // Deleting the post identifies it by index and indexId and sends the user id. A success is
        // routed to deleteFriendCircleSuccess.
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("index", index);
        params.put("indexId", indexId);
        get(mPresenter.getContext(), KtpApi.deleteShare(), params);

    }

    /**
     *  屏蔽好友一条朋友圈信息
     */
    public void shieldFriendCircleOne(String index, String indexId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        // Hides one post, identified by index and indexId, from the current user. A success is
        // routed to shieldOneSuccess.
        params.put("fromUserId", UserInfoManager.getInstance().getUserId());
        params.put("index", index);
        params.put("indexId", indexId);
        post(mPresenter.getContext(), KtpApi.refusedLookShuoshuo(), params);
    }

    /**
     *  屏蔽朋友圈
     */
    public void shieldFriendCircle(String toUserId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        // Hides every post of toUserId from the current user. A success is routed to
        // shieldAllSuccess.
        params.put("fromUserId", UserInfoManager.getInstance().getUserId());
        params.put("toUserId", toUserId);
        post(mPresenter.getContext(), KtpApi.getRefusedLookPersonUrl(), params);
    }

    /**
     * 获取新消息
     */
    public void getNewMsgCount() {
        // No loading is shown. The reply is parsed as MsgNotReadModel, and a null parse or null
        // content gives no callback.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        post(mPresenter.getContext(), KtpApi.getLikeAndCommentCounts(), params);
    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // hideLoading runs for every reply, including the list and count requests that never
        // showed loading.
        mPresenter.hideLoading();
        if (url.equals(KtpApi.doPraise())) {
            mPresenter.doPraiseSuccess();
        } else if (url.equals(KtpApi.addComment())) {
            // As on the detail screen, the entity carries only the new comment id, or is null when
            // the reply lacks content.
            FriendCircleCommentEntity commentEntity = null;
            CommentDetailBean response1 = CommentDetailBean.parse(response, CommentDetailBean.class);
            if (response1 != null && response1.getContent()!=null) {
                String commentId = response1.getContent().getCommentId();
                commentEntity = new FriendCircleCommentEntity();

                commentEntity.setId(commentId);

            }
            mPresenter.doCommentSuccess(commentEntity);
        } else if (url.equals(KtpApi.deleteComment())) {
            mPresenter.deleteCommentSuccess();
        } else if (url.equals(KtpApi.deleteShare())) {
            mPresenter.deleteFriendCircleSuccess();
        } else if (url.equals(KtpApi.refusedLookShuoshuo())) {
            mPresenter.shieldOneSuccess();
        } else if (url.equals(KtpApi.getRefusedLookPersonUrl())) {
            mPresenter.shieldAllSuccess();
        } else if (url.equals(KtpApi.getLikeAndCommentCounts())) {
            MsgNotReadModel model = MsgNotReadModel.parse(response, MsgNotReadModel.class);
            if (model!=null && model.getContent()!=null) {
                mPresenter.callbackNewMsgCount(model.getContent());
            }
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.addComment())) {
            // A failed comment reaches the presenter through the success callback with null, so
            // the presenter must treat null as "no comment added".
            mPresenter.doCommentSuccess(null);
        }
    }
}
