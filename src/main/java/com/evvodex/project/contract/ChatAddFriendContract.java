/*
 * Declares a friend search with separate success and failure callbacks, identical on the view and
 * the presenter. Success carries the matching user content beans, and failure carries a message
 * string.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ChatAddFriendUserInfo;

import java.util.List;

public interface ChatAddFriendContract {

    interface View extends BaseView {

        void searchSucess(List<ChatAddFriendUserInfo.ContentBean> content);

        void searchFail(String msg);
    }

    interface Presenter {
        void searchSucess(List<ChatAddFriendUserInfo.ContentBean> content);

        void searchFail(String msg);
    }
}
