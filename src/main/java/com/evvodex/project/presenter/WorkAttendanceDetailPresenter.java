/*
 * Requests one worker's attendance for a year, month and organization through
 * WorkAttendanceDetailModel, which newModel supplies. The class extends ListRequestPresenter
 * without a type argument, so its view is any ListRequestContract.View.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.WorkAttendanceDetailModel;

public class WorkAttendanceDetailPresenter extends ListRequestPresenter {

    public WorkAttendanceDetailPresenter(ListRequestContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return new WorkAttendanceDetailModel(this);
    }

    public void requestWorkAttendance(String userId, String year, String month, String orgId) {
        // The cast relies on mModel being the model returned by newModel.
        WorkAttendanceDetailModel model = (WorkAttendanceDetailModel) mModel;
        model.requestWorkAttendance(userId, year, month, orgId);
    }
}
