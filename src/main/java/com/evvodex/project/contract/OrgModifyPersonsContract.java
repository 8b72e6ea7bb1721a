/*
 * Declares a view for setting the department and position of several selected users, with an empty
 * presenter. The view extends the org base view.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.User;

import java.util.List;

public interface OrgModifyPersonsContract {

    interface View extends OrgBaseContract.View{
        //设置选择的人员显示文本
        void setSelectUsersText(String text);

        void setDepartment(String department);

        void setPosition(String position);

        /**
         * The count is passed separately from the user list given to bindSelectedUser.
         */
        void bindSelectedUserCount(int userCount);

        void bindSelectedUser(List<User> users);

        void modifyCallback(boolean isSuccess, String msg);
    }

    interface Presenter{

    }
}
