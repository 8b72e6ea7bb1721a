/*
 * Handles actions on one work record on top of the list presenter. The revoke, delete and
 * week-statistics calls cast the shared model to WorkRecordDetailModel. Its results come back
 * through deleteSuccess and callbackDetail and are forwarded unchanged to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.WorkRecordItemBean;
import com.evvodex.project.contract.WorkRecordDetailContract;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.WorkRecordDetailModel;

public class WorkRecordDetailPresenter extends ListRequestPresenter<WorkRecordDetailContract.View> implements WorkRecordDetailContract.Presenter {

    public WorkRecordDetailPresenter(WorkRecordDetailContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return new WorkRecordDetailModel(this);
    }

    @Override
    public void deleteSuccess(boolean isDelete) {
        // The flag is passed through as is: true after a delete, false after a revoke.
        mView.deleteSuccess(isDelete);
    }

    public void revoke(String id) {
        // The cast relies on mModel being the WorkRecordDetailModel that newModel creates.
        WorkRecordDetailModel model = (WorkRecordDetailModel) mModel;
        model.revoke(id);
    }

    public void delete(String id) {
        WorkRecordDetailModel model = (WorkRecordDetailModel) mModel;
        model.delete(id);
    }

    @Override
    public void callbackDetail(WorkRecordItemBean content) {
        // The detail bean is handed to the view as received, with no null check.
        mView.callbackDetail(content);
    }

    /**
     * 周（日）跟进数/驻点出勤情况统计
     *
     * @param date
     */
    public void getWeekLogAttendance(String date) {
        // The date string goes to the model unchanged, so its format must match what the model
        // sends.
        WorkRecordDetailModel model = (WorkRecordDetailModel) mModel;
        model.getWeekLogAttendance(date);
    }
}
