/*
 * Declares a view with only inherited list-request callbacks, and a presenter with no methods.
 */
package com.evvodex.project.contract;

public interface ChatAttendanceRecordNoRecordContract {
    interface View extends ListRequestContract.View {

    }

    interface Presenter {

    }
}
