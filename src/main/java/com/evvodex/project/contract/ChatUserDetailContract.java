/*
 * Declares a user profile screen. The view receives profile data with three relationship flags and
 * album data. It also gets the outcome of agreeing to, deleting or rejecting a friend, deleting an
 * org person and the refused-look actions. Each presenter request takes a user id, and three
 * refused-look callbacks are mirrored from the view with identical signatures.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserAlbumBean;

public interface ChatUserDetailContract {
    interface View extends BaseView {

        /**
         * The three flags arrive positionally after the user, in the order org person, contacted,
         * friend, so swapping them still compiles.
         */
        void requestUserInfoCallback(User user, boolean isOrgPerson, boolean hasContacted, boolean isFriend);

        void configUserMsg(boolean isUpdateConversation, boolean checked);

        void requestUserAlbumCallback(UserAlbumBean userAlbumBean);

        void agreeFriendCallback(String userId, boolean success);

        /**
         * Friend outcomes echo the user id, so a caller can match a reply to the row it came from.
         */
        void deleteFriendCallback(String userId, boolean success);

        void rejectFriendCallback(String userId, boolean success);

        void deleteOrgPersonCallback(boolean isSuccess, String result);

        void isRefusedLookPersonCallback(boolean isSuccess, boolean b);

        void refusedLookPersonCallback(boolean isSuccess);

        void passiveRefusedLookCallback(boolean onSuccess);
    }


    interface Presenter {
        void requestUserInfo(String userId);

        void agreeFriend(String userId, String note);

        void deleteFriend(String userId, String note);

        /**
         * Unlike agreeFriend and deleteFriend, this takes no note.
         */
        void rejectFriend(String userId);

        void isRefusedLookPerson(String userId);

        void isRefusedLookPersonCallback(boolean isSuccess, boolean isRefused);

        void refusedLookPerson(String userId);

        void refusedLookPersonCallback(boolean isSuccess);

        void passiveRefusedLookCallback(boolean onSuccess);
    }
}
