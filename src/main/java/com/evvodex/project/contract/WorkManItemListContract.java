/*
 * Declares a worker attendance item list that extends ProjectBaseItemContract on both sides. The
 * Presenter requests the attendance list and the user's own summary, and reports failures through
 * callBackError.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.WorkAttendanceDetailBean;

import java.util.List;

public interface WorkManItemListContract {

    interface View extends BaseView, ProjectBaseItemContract.View{

        void getWorkAttendanceListCallback(List<WorkAttendanceDetailBean.WorkAttendance> list);

        /**
         * The three floats are positional, in the order onTimeRetard, early, absenceTime; swapping
         * them still compiles, so callers must keep that order.
         */
        void getMyAttendanceCallback(float onTimeRetard, float early, float absenceTime);
    }

    interface Presenter extends ProjectBaseItemContract.Presenter{

        void getWorkAttendanceList();

        void getWorkAttendanceListCallback(List<WorkAttendanceDetailBean.WorkAttendance> list);

        void getMyAttendance();

        public void callBackError(String err);
    }
}
