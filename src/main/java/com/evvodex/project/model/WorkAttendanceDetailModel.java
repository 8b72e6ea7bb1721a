/*
 * Requests one worker's attendance detail for a year, month and state within the current project,
 * sending the current user id as well. Only the parameters are built here; the request and its
 * reply go through the inherited requestList.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WorkAttendanceDetailPresenter;

public class WorkAttendanceDetailModel extends ListRequestModel<WorkAttendanceDetailPresenter> {

    public WorkAttendanceDetailModel(WorkAttendanceDetailPresenter mPresenter) {
        super(mPresenter);

    }

    public void requestWorkAttendance(String grUid,String year,String month,String state) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("gr_uid", grUid);
        params.put("s_year", year);
        params.put("s_month", month);
        params.put("s_state", state);
        // WorkManItemModel sends the same parameters to the same URL, but through a plain get.
        requestList(KtpApi.getWorkerAttendanceDetailUrl(), params);
    }
}
