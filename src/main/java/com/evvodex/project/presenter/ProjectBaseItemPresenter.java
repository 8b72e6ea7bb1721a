/*
 * Presenter for a project home item, built on the attendance check-in presenter. Its requests go
 * to ProjectItemBaseModel, and the model's callbacks for home info, attendance statistics, weather
 * and errors are relayed to the view. Weather is requested at most once per presenter instance,
 * guarded by an atomic flag.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.HomeInfoBean;
import com.evvodex.project.bean.WeatherBean;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.contract.ProjectBaseItemContract;
import com.evvodex.project.model.ProjectItemBaseModel;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProjectBaseItemPresenter extends AttendanceCheckInPresenter implements ProjectBaseItemContract.Presenter {

    private ProjectBaseItemContract.View mView;
    private ProjectItemBaseModel mModel;

    /**
     * This private flag is set by getWeather and never reset in this class, so later calls are
     * ignored even if the first request failed.
     */
    private AtomicBoolean mIsRequestWeather = new AtomicBoolean(false);

    public ProjectBaseItemPresenter(ProjectBaseItemContract.View view) {
        super(view);
        this.mView = view;
        // Created with this presenter so its results come back through the callback methods below.
        this.mModel = new ProjectItemBaseModel(this);
    }

    @Override
    public void requestHomeInfo() {
        mModel.requestHomeInfo();
    }

    @Override
    public void getAttendenceStatistics(String projectId, String date, String personId, String signInTime, String signOutTime) {
        // Passes the attendance query straight to the model; the result returns through
        // getAttendenceStatisticsCallback.
        mModel.getForeManAttendenceList(projectId, date, personId, signInTime, signOutTime);
    }

    @Override
    public void requestHomeInfoCallback(HomeInfoBean.Content content) {
        mView.requestHomeInfoCallback(content);
    }

    @Override
    public void callBackError(String error) {
        mView.callBackError(error);
    }

    @Override
    public void getAttendenceStatisticsCallback(WorkAttendanceBean.Content content) {
        mView.getAttendenceStatisticsCallback(content);
    }

    @Override
    public void getWeather(String ktpUrl) {
        // Only the call that switches the flag from false to true reaches the model; concurrent or
        // repeated calls fail the swap and are dropped.
        if (mIsRequestWeather.compareAndSet(false, true)) {
            mModel.getWeather(ktpUrl);
        }
    }

    @Override
    public void getWeatherCallback(WeatherBean weatherBean) {
        mView.getWeatherCallback(weatherBean);
    }
}
