/*
 * Handles one friend-circle post's detail screen by passing work in both directions without
 * changing it. Each request method hands its arguments unchanged to a FriendCircleDetailModel that
 * is built with this presenter as its callback target. Each overridden callback then passes the
 * model's result straight to the view given at construction. The only state is these two
 * references, both set once in the constructor.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.FriendCircleCommentEntity;
import com.evvodex.project.contract.FriendCircleDetailContract;
import com.evvodex.project.model.FriendCircleDetailModel;

public class FriendCircleDetailPresenter extends BasePresenter<FriendCircleDetailContract.View> implements FriendCircleDetailContract.Presenter {

    /**
     * The constructor's view is kept in this class's own field. Every callback below forwards
     * through it.
     */
    private FriendCircleDetailContract.View mView;
    private FriendCircleDetailModel mModel;

    public FriendCircleDetailPresenter(FriendCircleDetailContract.View view) {
        mView = view;
        // The model gets this presenter so it can call the success callbacks below. Because it is
        // built here, request methods can be called as soon as construction finishes.
        mModel = new FriendCircleDetailModel(this);
    }


    public void getFriendCircleDetail(String friendCircleId, String userId) {
        mModel.getFriendCircleDetail(friendCircleId, userId);
    }

    public void doPraise(String friendId, String userId) {
        mModel.doPraise(friendId, userId);
    }


    /**
     * replyId goes to the model exactly as given, with no check for null or empty. Whether it
     * marks a reply or a top-level comment is up to the model.
     */
    public void addComment(String friendId, String userId, String content, String replyId) {
        mModel.addComment(friendId, userId, content, replyId);
    }

    public void deleteFriendCircle(String circleId, String userId) {
        mModel.deleteFriendCircle(circleId, userId);
    }


    /**
     * @param commentId 评论id
     * @param friendId  朋友圈id
     * @param userId    用户id
     */
    public void deleteComment(String commentId, String friendId, String userId) {
        mModel.deleteComment(commentId, friendId, userId);
    }

    public void saveIntegralFraction() {
        mModel.saveIntegralFraction();
    }

    @Override
    public void doPraiseSuccess() {
        mView.doPraiseSuccess();
    }

    @Override
    public void doCommentSuccess(FriendCircleCommentEntity obejct) {
        // The new comment entity goes to the view as received, so the view can show it without
        // reloading the whole post.
        mView.doCommentSuccess(obejct);
    }


    @Override
    public void deleteFriendCircleSuccess() {
        mView.deleteFriendCircleSuccess();

    }

    @Override
    public void deleteCommentSuccess() {
        mView.deleteCommentSuccess();
    }

    @Override
    public void callbackFriendCircleDetail(FriendCircleBean friendCircleBean) {
        // The bean is passed through unchanged. A null from the model would reach the view as
        // null.
        mView.callbackFriendCircleDetail(friendCircleBean);
    }

}
