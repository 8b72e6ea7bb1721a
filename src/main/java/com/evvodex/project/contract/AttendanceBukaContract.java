/*
 * Declares one apply action. The presenter and the view share a no-argument onApplyCallback, so
 * the result carries no data back.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface AttendanceBukaContract {
    interface View extends BaseView{
        void onApplyCallback();

    }
    interface Presenter{

        void onApply(boolean isComplete, String id, String startDate);

        void onApplyCallback();
    }

}
