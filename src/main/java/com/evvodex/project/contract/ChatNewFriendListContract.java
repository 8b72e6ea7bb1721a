/*
 * Declares a paged new-friend list. The presenter fetches by page and page size and agrees to
 * requests with a message, and the view receives the user id and the outcome.
 */
package com.evvodex.project.contract;

public interface ChatNewFriendListContract {
    interface View extends ListRequestContract.View {
        void agreeFriendCallback(String userId, boolean success);
    }

    interface Presenter {

        void getNewFriendList(int page, int pageSize);

        void agreeFriend(String userId, String message);

    }
}
