/*
 * Merges the home info, out-in list and list-request view callbacks into one view. The outer
 * interface also extends ListRequestContract.
 */
package com.evvodex.project.contract;

public interface AttendanceDefaultContract extends ListRequestContract{
    interface View extends HomeInfoContract.View,
            AttendanceOutInContract.View,
            ListRequestContract.View {

    }
    interface Presenter {

    }
}
