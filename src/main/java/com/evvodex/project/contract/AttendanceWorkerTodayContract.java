/*
 * Declares a view that only inherits list-request callbacks, plus an empty presenter.
 */
package com.evvodex.project.contract;

public interface AttendanceWorkerTodayContract {
    interface View extends ListRequestContract.View{

    }
    interface Presenter{

    }
}
