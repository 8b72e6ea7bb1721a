/*
 * Declares the view and presenter for a single friend circle post. Both list the same five
 * callbacks: praise, the loaded post, a comment, and the deletion of the post or a comment. The
 * view extends BaseView directly, and the presenter extends nothing.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.FriendCircleCommentEntity;

public interface FriendCircleDetailContract {
    interface View extends BaseView{
        void doPraiseSuccess();
        void callbackFriendCircleDetail(FriendCircleBean friendCircleBean);
        void doCommentSuccess(FriendCircleCommentEntity entity);
        void deleteFriendCircleSuccess();
        void deleteCommentSuccess();
    }

    interface Presenter {
        void doPraiseSuccess();
        void callbackFriendCircleDetail(FriendCircleBean friendCircleBean);
        void doCommentSuccess(FriendCircleCommentEntity entity);
        void deleteFriendCircleSuccess();
        void deleteCommentSuccess();
    }
}
