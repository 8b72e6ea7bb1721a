/*
 * Handles a buka application: onApply turns the input time into a Date, reformats it, then signals
 * completion through onApplyCallback.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.AttendanceBukaContract;
import com.evvodex.project.model.AttendanceBukaModel;
import com.evvodex.project.util.DateUtil;

import java.util.Date;

public class AttendanceBukaPresenter extends BasePresenter<AttendanceBukaContract.View> implements AttendanceBukaContract.Presenter {

    private AttendanceBukaModel mModel = new AttendanceBukaModel(this);

    @Override
    public void onApply(boolean isBukaIn, String bukaTime, String bukaContent) {


        // The input must match "yyyy-MM-dd HH:mm", for example zero-padded month and day with
        // hours and minutes.
        Date date = DateUtil.getFormatDate(bukaTime, "yyyy-MM-dd HH:mm");

        // The output pattern drops leading zeros from month and day and adds seconds, so 09:07
        // becomes 09:07:00.
        String bukaTimeStr1 = DateUtil.getFormatDateTime(date , "yyyy/M/d HH:mm:ss");


        onApplyCallback();
    }

    @Override
    public void onApplyCallback() {
        // The callback is skipped when no view is attached.
        if (getView() != null) {
            getView().onApplyCallback();
        }
    }
}
