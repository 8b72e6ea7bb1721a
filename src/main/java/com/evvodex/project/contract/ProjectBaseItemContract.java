/*
 * Builds the shared project item screen on top of the attendance check-in contract. The presenter
 * requests attendance statistics, weather and home info, and each request has a callback of the
 * same name on both presenter and view. Errors reach both sides through callBackError.
 * getProjectStatic is declared only on the view.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.HomeInfoBean;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.WeatherBean;
import com.evvodex.project.bean.WorkAttendanceBean;

public interface ProjectBaseItemContract {

    interface View extends AttendanceCheckInContract.View{

        /**
         * Takes the Content type nested in ProjectStatisticsBean.
         */
        void getProjectStatic(ProjectStatisticsBean.Content ret);

        void getAttendenceStatisticsCallback(WorkAttendanceBean.Content content);

        void getWeatherCallback(WeatherBean weatherBean);

        void requestHomeInfoCallback(HomeInfoBean.Content content);

        void callBackError(String msg);
    }

    interface Presenter extends AttendanceCheckInContract.Presenter{

        /**
         * Times, start type and tag are plain strings. This interface fixes no format for them.
         */
        void getAttendenceStatistics(String projectId, String startTime, String endTime, String startType, String tag);

        void getAttendenceStatisticsCallback(WorkAttendanceBean.Content content);

        /**
         * Looks the weather up by city name, not by project id.
         */
        void getWeather(String city);

        void getWeatherCallback(WeatherBean weatherBean);

        void requestHomeInfo();

        void requestHomeInfoCallback(HomeInfoBean.Content content);

        void callBackError(String msg);
    }
}
