/*
 * Requests the current user's attendance check-in detail and passes the outcome to
 * OrgProjectCheckInAreaPresenter, with true and the parsed bean on success or false and null on
 * failure.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.AttendanceCheckInBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.OrgProjectCheckInAreaPresenter;

public class OrgProjectCheckInAreaModel extends BaseModel<OrgProjectCheckInAreaPresenter> {

    public OrgProjectCheckInAreaModel(OrgProjectCheckInAreaPresenter presenter) {
        super(presenter);
    }

    /**
     * Sends the current user id and a fixed k_date value. The response arrives in onSuccess or
     * onFailure below.
     */
    public void getCheckInDtail() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("k_date", "9999/1/1");
        get(mPresenter.getContext(), KtpApi.getAttendanceCheckInDetailUrl(), params);

    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        // Only the check-in detail URL is handled. Whatever AttendanceCheckInBean.parse returns is
        // passed on with true, without a null check.
        if (KtpApi.getAttendanceCheckInDetailUrl().equals(url)) {
            AttendanceCheckInBean bean = AttendanceCheckInBean.parse(result, AttendanceCheckInBean.class);
            mPresenter.getCkeckInDetailCallback(true, bean);
        }

    }

    @Override
    protected void onFailure(String url, String errorMsg) {
        super.onFailure(url, errorMsg);
        // Failures for other URLs reach the presenter only through BaseModel.
        if (KtpApi.getAttendanceCheckInDetailUrl().equals(url)) {
            mPresenter.getCkeckInDetailCallback(false, null);
        }

    }

}
