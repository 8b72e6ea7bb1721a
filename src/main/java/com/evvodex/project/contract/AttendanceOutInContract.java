/*
 * Declares a list view that also receives the worker out-in entries as a list of nested
 * WorkerOutInInfo records.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.WorkerAttendanceOutInBean;

import java.util.List;

public interface AttendanceOutInContract {
    interface View extends ListRequestContract.View{
        void requestOutInListCallback(List<WorkerAttendanceOutInBean.WorkerOutInInfo> list);
    }
    interface Presenter{

    }
}
