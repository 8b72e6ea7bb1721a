/*
 * Declares a view that adds nothing to the list-request callbacks, paired with an empty presenter.
 */
package com.evvodex.project.contract;

public interface ChatAttendanceRecordNotCompleteDetailContract {
    interface View extends ListRequestContract.View {

    }

    interface Presenter {

    }

}
