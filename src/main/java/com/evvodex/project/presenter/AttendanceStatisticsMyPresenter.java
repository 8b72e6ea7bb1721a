/*
 * Forwards a user's attendance queries to its model: profile, daily check-in detail, and the
 * work-attendance list for a month and date. Each result goes to the view through the matching
 * callback. It also holds project radius and coordinate arrays that callers can read through
 * getters.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.CheckInDetailOfDaily;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.AttendanceStatisticsMyContract;
import com.evvodex.project.model.AttendanceStatisticsMyModel;

import java.util.List;

public class AttendanceStatisticsMyPresenter extends BasePresenter<AttendanceStatisticsMyContract.View> implements AttendanceStatisticsMyContract.Presenter {

    private AttendanceStatisticsMyContract.View mView;
    private AttendanceStatisticsMyModel mModel;
    private int[] mProjectDistanceArray;
    private LatLng[] mProjectLatLngs;

    public AttendanceStatisticsMyPresenter(AttendanceStatisticsMyContract.View view) {
        this.mView = view;
        this.mModel = new AttendanceStatisticsMyModel(this);
    }

    public void requestUserInfo(String userId) {
        mModel.requestUserInfo(userId);
    }

    /**
     * Takes the same four arguments as requestWorkAttendance but calls a different model method.
     * Its result comes back through getCkeckInDetailCallback, not getWorkAttendanceListCallback.
     */
    public void getCkeckInDetail(String userId, String projId, String month, String logDate) {
        mModel.getCheckInDtail(userId, projId, month, logDate);
    }

    public void requestWorkAttendance(String userId, String projId, String month, String logDate) {
        mModel.requestWorkAttendance(userId, projId, month, logDate);
    }

    @Override
    public void callbackUserInfo(User user) {
        mView.callbackUserInfo(user);
    }

    @Override
    public void getCkeckInDetailCallback(CheckInDetailOfDaily list) {
        mView.getCkeckInDetailCallback(list);
    }

    /**
     * Returns the field's own array, not a copy, so callers share it and see null while it is
     * unset.
     */
    public int[] getProjectRadius() {
        return mProjectDistanceArray;
    }

    public LatLng[] getProjectLatLngs() {
        // Same as getProjectRadius: the stored array itself, or null while unset.
        return mProjectLatLngs;
    }

    @Override
    public void getWorkAttendanceListCallback(List<String> list) {
        mView.getWorkAttendanceListCallback(list);
    }
}
