/*
 * Sends an application as a GET, built from the default params, the logged-in user's id and the
 * two given values, and calls the presenter's onApplyCallback when it succeeds.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.AttendanceBukaPresenter;

/**
 * 申请补卡
 */
public class AttendanceBukaModel extends BaseModel<AttendanceBukaPresenter> {
    public AttendanceBukaModel(AttendanceBukaPresenter presenter) {
        super(presenter);
    }


    public void onApply(boolean isBuKa, String value1, String value2) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("", value1);
        params.put("", value2);

        get(mPresenter.getContext(), "", params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // The body is not parsed, so any success triggers the callback; failures fall to BaseModel
        // because this class has no failure override.
        mPresenter.onApplyCallback();
    }
}
