/*
 * Requests the incubator project list for the current user through the list model from
 * ListRequestPresenter.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;

public class IncubatorListPresenter extends ListRequestPresenter {

    public IncubatorListPresenter(BaseView baseView) {
        super(baseView);
    }

    public void requestProjectList() {
        RequestParams params = RequestParams.getDefaultParams();
        // The current user's id and the isHatch flag are added to the default request parameters.
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("isHatch","1");
        mModel.requestList(KtpApi.getIncubatorProjectListUrl(),params);
    }
}
