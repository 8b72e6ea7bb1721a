/*
 * Loads either home info or site info through the list-request base. Both requests send the same
 * project id and user id and differ only in url.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.HomeInfoPresenter;

public class HomeInfoModel extends ListRequestModel<HomeInfoPresenter> {
    public HomeInfoModel(HomeInfoPresenter presenter) {
        super(presenter);
    }

    public void requestHomeInfo() {
        requestInfo( KtpApi.getHomeInfoUrl());
    }

    public void requestSiteInfo() {
        requestInfo(KtpApi.getSiteInfoUrl());
    }

    /**
     * This method is public, so other urls can be requested with the same pro_id and u_id params.
     * The reply is not handled in this class.
     */
    public void requestInfo(String url) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pro_id", KtpApp.getProjectId());
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        requestList(url, params);
    }
}
