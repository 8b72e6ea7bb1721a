/*
 * Declares a personal attendance statistics screen with three callbacks, each given identical
 * signatures on the view and the presenter: daily check-in detail, a list of dates and user info.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.CheckInDetailOfDaily;
import com.evvodex.project.bean.User;

import java.util.List;

public interface AttendanceStatisticsMyContract {
    interface View extends BaseView {
        void getCkeckInDetailCallback(CheckInDetailOfDaily bean);

        /**
         * Dates arrive as plain strings, and nothing in this contract fixes their format.
         */
        void getWorkAttendanceListCallback(List<String> dateList);

        void callbackUserInfo(User user);
    }

    interface Presenter {
        void getCkeckInDetailCallback(CheckInDetailOfDaily bean);

        void getWorkAttendanceListCallback(List<String> dateList);

        void callbackUserInfo(User user);
    }
}
