/*
 * Requests team or site headcount statistics through ListRequestModel.requestList, which handles
 * the responses. Both requests go through requestInfo, which adds the current project id and user
 * id to the default params.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.AttendanceDefaultPresenter;

public class AttendanceDefaultModel extends ListRequestModel<AttendanceDefaultPresenter> {

    public AttendanceDefaultModel(AttendanceDefaultPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取班组人数统计
     */
    public void requestHomeInfo() {
        requestInfo(KtpApi.getHomeInfoUrl());
    }

    /**
     * 获取工地人数统计
     */
    public void requestSiteInfo() {
        requestInfo(KtpApi.getSiteInfoUrl());
    }

    /**
     * Public, so callers can send the same project and user params to another url.
     */
    public void requestInfo(String url) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pro_id", KtpApp.getProjectId());
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        requestList(url, params);
    }
}
