/*
 * Drives the friend-circle feed, which is a list. It asks the model for the feed, likes, comments,
 * deletions, blocking and the unread-message count. Every request method casts the inherited
 * mModel to FriendCircleModel and forwards its arguments unchanged. Results return through the
 * callback methods, which relay to the inherited view field without changing anything.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.FriendCircleCommentEntity;
import com.evvodex.project.bean.MsgNotReadModel;
import com.evvodex.project.contract.FriendCircleContract;
import com.evvodex.project.model.FriendCircleModel;
import com.evvodex.project.model.ListRequestModel;

/**
 * The generic parameter types the inherited mView, so the callbacks can call
 * FriendCircleContract.View methods without casting.
 */
public class FriendCirclePresenter extends ListRequestPresenter<FriendCircleContract.View> implements FriendCircleContract.Presenter {

    public FriendCirclePresenter(FriendCircleContract.View view) {
        super(view);
    }

    /**
     * The request methods cast mModel to FriendCircleModel. They fail with ClassCastException if
     * mModel holds any other model type, so this override has to keep returning a
     * FriendCircleModel.
     */
    @Override
    protected ListRequestModel newModel() {
        return new FriendCircleModel(this);
    }

    // -------------------------Present------------------------------------

    /**
     * 获取朋友圈列表
     */
    public void getFriendCircleList(String userId, int current, int size) {
        ((FriendCircleModel) mModel).getFriendCircleList(userId, current, size);

    }

    /**
     * 点赞、取消点赞
     */
    public void doPraise(String friendId, String userId) {
        ((FriendCircleModel) mModel).doPraise(friendId, userId);
    }

    /**
     * 评论朋友圈
     */
    public void addComment(String friendId, String userId, String commentContent, String commentReceiveuserId) {
        ((FriendCircleModel) mModel).addComment(friendId, userId, commentContent, commentReceiveuserId);
    }

    /**
     * @param commentId 评论id
     * @param friendId  朋友圈id
     * @param userId    用户id
     */
    public void deleteComment(String commentId, String friendId, String userId) {
        ((FriendCircleModel) mModel).deleteComment(commentId, friendId, userId);
    }

    /**
     * 删除朋友圈
     */
    public void deleteFriendCircle(String circleId, String userId) {
        ((FriendCircleModel) mModel).deleteFriendCircle(circleId, userId);
    }

    /**
     * 屏蔽一个人的朋友圈
     */
    public void shieldFriendCircleOne(String dpuid, String spuid) {
        ((FriendCircleModel) mModel).shieldFriendCircleOne(dpuid, spuid);
    }

    /**
     * 屏蔽全部人的朋友圈
     */
    public void shieldFriendCircle(String spuid) {
        ((FriendCircleModel) mModel).shieldFriendCircle(spuid);
    }

    /**
     * 获取新消息条数
     */
    public void getNewMsgCount() {
        ((FriendCircleModel) mModel).getNewMsgCount();
    }

    // -------------------------CallBack------------------------------------

    @Override
    public void callbackFriendCircleList() {
        // Carries no data, so the view has to get the loaded list by some other route than this
        // call.
        mView.callbackFriendCircleList();
    }

    @Override
    public void doPraiseSuccess() {
        mView.doPraiseSuccess();
    }

    @Override
    public void doCommentSuccess(FriendCircleCommentEntity obejct) {
        // Passes the newly created comment to the view as it is.
        mView.doCommentSuccess(obejct);
    }

    @Override
    public void deleteCommentSuccess() {
        mView.deleteCommentSuccess();

    }

    @Override
    public void deleteFriendCircleSuccess() {
        mView.deleteFriendCircleSuccess();
    }

    @Override
    public void shieldOneSuccess() {
        // Blocking one person and blocking everyone report back separately, so the view can
        // respond to each case differently.
        mView.shieldOneSuccess();
    }

    @Override
    public void shieldAllSuccess() {
        mView.shieldAllSuccess();
    }

    @Override
    public void callbackNewMsgCount(MsgNotReadModel.Content content) {
        // The unread-count content object goes to the view unchanged, including null if the model
        // sends null.
        mView.callbackNewMsgCount(content);
    }

}
