/*
 * Declares adding and renaming departments. Each presenter call has a view callback that carries
 * success, a message, the department id and the name.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface OrgAddDepartmentContract {

    interface View extends BaseView{
        void setAuthType(String authType);

        void setCheckInType(String checkInType);

        void addDepartmentCallback(boolean success, String msg, String departmentId, String name);

        void editDepartmentCallback(boolean success, String msg, String departmentId, String name);
    }

    interface Presenter{

        void addDepartment(String orgId, String departmentName);

        /**
         * Keyed by the department id, while addDepartment takes the org id.
         */
        void editDepartment(String departmentId, String departmentName);
    }

}
