/*
 * Requests one worker's details within the current project and passes the parsed content to the
 * presenter. requestWorkerInfo sends a GET with the logged-in user id, the app's current project
 * id and the given id. onSuccess checks the worker-info URL before parsing, and onFailure forwards
 * the raw response body as the error message.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.WorkerInfoBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ProjectUserInfoPresenter;

public class ProjectUserInfoModel extends BaseModel<ProjectUserInfoPresenter> {
    public ProjectUserInfoModel(ProjectUserInfoPresenter presenter) {
        super(presenter);
    }

    /**
     * No loading indicator is shown before sending, although onSuccess still calls hideLoading
     * when the response arrives.
     */
    public void requestWorkerInfo(String greatId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("gr_uid", greatId);
        get(mPresenter.getContext(), KtpApi.getWorkerInfo(), params);
    }

    @Override
    protected void onSuccess(String url, String responseJson) {
        super.onSuccess(url, responseJson);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getWorkerInfo())) {
            WorkerInfoBean wib = WorkerInfoBean.parse(responseJson, WorkerInfoBean.class);
            if (wib != null) {
                mPresenter.callBackContent(wib.getContent());
            }
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        // The unparsed body is passed straight through as the error text.
        mPresenter.callBackError(content);
    }
}
