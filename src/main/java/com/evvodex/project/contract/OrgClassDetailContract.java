/*
 * Declares the org class detail screen. The view is a list view that also shows user info,
 * members, project names and the class name. The presenter only renames the class.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.User;

import java.util.List;

public interface OrgClassDetailContract {

    interface View extends ListRequestContract.View {

        void setUserInfo(String name, String mobileType, String depType, String orgTee);

        void modifyOrgClassNameCallback(boolean isSuccess, String msg);

        void setOrgClassName(String name);

        /**
         * Carries an extra type string next to success and the message.
         */
        void deleteOrgCallback(boolean isSuccess, String msg, String type);

        void setMembers(List<User> members);

        void setProjectNames(List<String> totalProName);
    }

    interface Presenter {
        /**
         * Paired by name with View.modifyOrgClassNameCallback, which carries success and a
         * message.
         */
        void modifyOrgClassName(String name);
    }
}
