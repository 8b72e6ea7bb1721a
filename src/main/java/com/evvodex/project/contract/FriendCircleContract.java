/*
 * Extends the shared list-request contract for a friend circle list. Both the view and the
 * presenter add the same eight result callbacks, for praise, comment, deleting a post or a
 * comment, shielding one or all, and the unread message count. Each outcome therefore has a method
 * with the same name on both sides.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.FriendCircleCommentEntity;
import com.evvodex.project.bean.MsgNotReadModel;

public interface FriendCircleContract {
    interface View extends ListRequestContract.View {
        void callbackFriendCircleList();
        void doPraiseSuccess();
        /**
         * Only the comment callback and the count callback carry a payload.
         */
        void doCommentSuccess(FriendCircleCommentEntity entity);
        void deleteFriendCircleSuccess();
        void deleteCommentSuccess();
        void shieldOneSuccess();
        void shieldAllSuccess();
        void callbackNewMsgCount(MsgNotReadModel.Content content);
    }

    /**
     * Because it extends the list presenter, an implementation also needs refresh, the load hooks
     * and the list parsing methods.
     */
    interface Presenter extends ListRequestContract.Presenter {
        void callbackFriendCircleList();
        void doPraiseSuccess();
        void doCommentSuccess(FriendCircleCommentEntity entity);
        void deleteFriendCircleSuccess();
        void deleteCommentSuccess();
        void shieldOneSuccess();
        void shieldAllSuccess();
        void callbackNewMsgCount(MsgNotReadModel.Content content);
    }
}
