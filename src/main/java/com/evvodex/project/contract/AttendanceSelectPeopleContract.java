/*
 * Declares a people picker. The presenter's callback takes a list of project-grouped ProjectInfo
 * entries, while the view's same-named callback takes a flat User list, so the two cannot be
 * chained directly. searchDataRefresh delivers filtered users.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.AttendanceSelectPeopleBean;
import com.evvodex.project.bean.User;

import java.util.List;

public interface AttendanceSelectPeopleContract {
    interface View extends BaseView {
        void callbackUserList(List<User> userList);
        void searchDataRefresh(List<User> result);
    }

    interface Presenter {
        void callbackUserList(List<AttendanceSelectPeopleBean.ProjectInfo> projectsList);

    }
}
