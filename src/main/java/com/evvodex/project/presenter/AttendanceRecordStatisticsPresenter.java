/*
 * Sends a week attendance lookup for a user-id string and a date to its model, and passes the
 * resulting bean to the view unchanged.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.AttendanceRecordStatisticsBean;
import com.evvodex.project.contract.AttendanceRecordStatisticsContract;
import com.evvodex.project.model.AttendanceRecordStatisticsModel;

public class AttendanceRecordStatisticsPresenter extends BasePresenter<AttendanceRecordStatisticsContract.View> implements AttendanceRecordStatisticsContract.Presenter {

    private AttendanceRecordStatisticsContract.View mView;
    private AttendanceRecordStatisticsModel mModel;

    public AttendanceRecordStatisticsPresenter(AttendanceRecordStatisticsContract.View view) {
        mView = view;
        // The model is given this presenter, which implements callbackWeekLogAttendance for the
        // reply.
        mModel = new AttendanceRecordStatisticsModel(this);
    }

    public void getWeekLogAttendance(String userIds, String date) {
        mModel.getWeekLogAttendance(userIds, date);
    }

    @Override
    public void callbackWeekLogAttendance(AttendanceRecordStatisticsBean bean) {
        mView.callbackWeekLogAttendance(bean);
    }
}
