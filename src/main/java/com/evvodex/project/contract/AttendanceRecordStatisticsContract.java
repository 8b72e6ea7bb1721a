/*
 * Declares a weekly attendance statistics screen. The view and presenter share one callback
 * signature taking an AttendanceRecordStatisticsBean, so a presenter result can be passed straight
 * to the view.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.AttendanceRecordStatisticsBean;

public interface AttendanceRecordStatisticsContract {

    interface View extends BaseView {
        void callbackWeekLogAttendance(AttendanceRecordStatisticsBean weekLogAttendance);
    }

    interface Presenter {
        void callbackWeekLogAttendance(AttendanceRecordStatisticsBean weekLogAttendance);
    }
}
