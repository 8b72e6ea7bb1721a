/*
 * Aliases the check-in contract: both nested interfaces add nothing to the
 * AttendanceCheckInContract types they extend.
 */
package com.evvodex.project.contract;

public interface AttendanceCheckInBaseContract {
    interface View extends AttendanceCheckInContract.View {

    }

    interface Presenter extends AttendanceCheckInContract.Presenter {

    }
}
