/*
 * Declares a chat detail screen that covers both EMGroup groups and single users. The view
 * receives group info, members, user info, a selected user list, the group notice text and the
 * exit outcome, plus two configuration hooks. The presenter requests user info, the notice and the
 * exit, and shares two callback signatures with the view.
 */
package com.evvodex.project.contract;

import com.hyphenate.chat.EMGroup;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.User;

import java.util.List;

public interface ChatDetailContract {

    interface View extends BaseView {
        void requestTribeCallback(EMGroup onSuccess);

        void requestTribeMembersCallback(List<User> members);

        /**
         * The message string travels alongside the success flag, so the user may be absent when
         * isSuccess is false.
         */
        void requestUserCallback(boolean isSuccess, User user, String message);

        void requestSelectUserListCallback(List<User> data);

        void requestTribeNotifyCallback(String notifyMsg);

        void exitGroupCallback(boolean isSuccess, String message);

        void configTribeMsg(boolean isUpdateConversation);

        /**
         * Unlike configTribeMsg, this takes an extra checked flag after the update flag.
         */
        void configUserMsg(boolean isUpdateConversation, boolean checked);
    }

    interface Presenter {
        void requestUserInfo(String userId);

        void requestSelectUserListCallback(List<User> list);

        void requestUserCallback(boolean isSuccess, User user, String message);

        void requestTribeNotify(String id);

        void exitGroup();
    }
}
