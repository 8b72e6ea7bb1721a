/*
 * Declares a friend picker list. The presenter loads friends with an isRefresh flag. The view gets
 * the friend list, search results, and the results of sending a card and forwarding a message.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.User;

import java.util.List;

public interface SelectMyFriendContract {

    interface View extends ListRequestContract.View{
        void getMyFirendListCallback(List<User> userList);

        void sendCardCallback(boolean isSuccess, String msg);

        void searchDataRefresh(List<User> searchList);

        void forwardMsgCallback(boolean isSuccess, String msg);
    }

    interface Presenter{

        /**
         * The load result comes back through View.getMyFirendListCallback, the callback with the
         * matching name.
         */
        void getMyFirendList(boolean isRefresh);
    }
}
