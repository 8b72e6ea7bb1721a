/*
 * Fetches either the company user list or the proxy clock-in list for the current user and
 * project, and reports the people to AttendanceSelectPeoplePresenter. Both GET requests send the
 * same params and share one response path. The body is parsed as AttendanceSelectPeopleBean, and
 * its proUserList goes to callbackUserList. Loading is shown for each request and hidden on either
 * outcome.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.AttendanceSelectPeopleBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.AttendanceSelectPeoplePresenter;

public class AttendanceSelectPeopleModel extends BaseModel<AttendanceSelectPeoplePresenter> {
    public AttendanceSelectPeopleModel(AttendanceSelectPeoplePresenter presenter) {
        super(presenter);
    }

    /**
     * 获取公司用户列表
     */
    public void getUserList() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("projectId", KtpApp.getProjectId());
        get(mPresenter.getContext(), KtpApi.getUserList(), params);
    }

    /**
     * 获取代班记录列表
     */
    public void getProxyClockInList() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("projectId", KtpApp.getProjectId());
        get(mPresenter.getContext(), KtpApi.getProxyClockInList(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        // Both urls feed the same callback, so the presenter cannot tell which request answered.
        if (url.equals(KtpApi.getUserList()) || url.equals(KtpApi.getProxyClockInList())) {

            AttendanceSelectPeopleBean bean = AttendanceSelectPeopleBean.parse(response, AttendanceSelectPeopleBean.class);
            // A null bean or null content sends no callback; the presenter sees only the loading
            // hidden.
            if (bean != null && bean.getContent() != null) {
                mPresenter.callbackUserList(bean.getContent().getProUserList());
            }

        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // A failure only hides loading; no list callback follows, for either request.
        mPresenter.hideLoading();
    }
}
