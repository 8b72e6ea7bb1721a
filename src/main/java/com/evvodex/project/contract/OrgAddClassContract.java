/*
 * Declares adding an org class. The presenter takes an org id, a group name and a check-in type,
 * and the view gets success, a message, the group id and the group name back.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface OrgAddClassContract {

    interface View extends BaseView {

        void addOrgClassCallback(boolean success, String msg, String groupId, String groupName);

        /**
         * Same argument order as addOrgClassCallback. The Presenter here declares only the add
         * call.
         */
        void editOrgClassCallback(boolean success, String msg, String groupId, String groupName);

        void setAuthType(String authType);

        void setCheckInType(String checkInType);

        void setJd(String jd);

        void setGz(String gz);
    }

    interface Presenter {
        void addOrgClass(String orgId, String groupName, String checkInType);
    }
}
