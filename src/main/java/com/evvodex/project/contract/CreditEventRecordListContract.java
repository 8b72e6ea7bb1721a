/*
 * Declares a list view with inherited callbacks and a presenter with a requestList trigger.
 */
package com.evvodex.project.contract;

public interface CreditEventRecordListContract {
    interface View extends ListRequestContract.View {

    }

    interface Presenter {
        void requestList();

    }
}
