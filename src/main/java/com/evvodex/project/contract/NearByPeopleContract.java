/*
 * A list view and an empty presenter; the list contract supplies every view method.
 */
package com.evvodex.project.contract;

public interface NearByPeopleContract {
    interface View extends ListRequestContract.View {
    }

    interface Presenter {
    }
}
