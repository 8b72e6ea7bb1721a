/*
 * Declares a friend request: the presenter sends a user id and a note, and the view gets a success
 * flag with a result string.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface ChatUserApplyContract {
    interface View extends BaseView {
        void applyFriendCallback(boolean success, String result);
    }

    interface Presenter {
        void applyFriend(String userId, String note);

    }
}
