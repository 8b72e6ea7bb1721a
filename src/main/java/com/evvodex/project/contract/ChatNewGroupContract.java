/*
 * Declares group creation. The view receives project-grouped users, friends, local contacts and
 * search results, plus the callbackAddOrgPersonUserIds outcome. Of these, only the project users
 * and friends callbacks are mirrored on the presenter, with identical signatures.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.ProjectUserModel;
import com.evvodex.project.bean.User;

import java.util.List;

public interface ChatNewGroupContract {
    interface View extends BaseView {

        void callbackUsers(List<ProjectUserModel.Project> data);

        void callbackFriends(List<ChatAddFriendUserInfo.ContentBean> data);

        void callbackAddOrgPersonUserIds(boolean isSuccess);

        /**
         * Local contacts and search results both arrive as plain User lists, unlike the project
         * and friend beans above.
         */
        void callbackLocalContactList(List<User> data);

        void searchDataRefresh(List<User> result);
    }

    interface Presenter {

        void callbackUsers(List<ProjectUserModel.Project> data);

        void callbackFriends(List<ChatAddFriendUserInfo.ContentBean> data);
    }
}
