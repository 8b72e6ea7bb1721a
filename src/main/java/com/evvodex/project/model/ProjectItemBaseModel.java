/*
 * Issues three requests, for home info, the attendance list and the weather. onSuccess routes each
 * response by URL to the matching presenter callback. Every response hides loading, and every
 * failure also passes its message to callBackError.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.HomeInfoBean;
import com.evvodex.project.bean.WeatherBean;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ProjectBaseItemPresenter;

public class ProjectItemBaseModel extends BaseModel<ProjectBaseItemPresenter> {

    public ProjectItemBaseModel(ProjectBaseItemPresenter presenter) {
        super(presenter);
    }

    public void requestHomeInfo() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pro_id", KtpApp.getProjectId());
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getHomeInfoUrl(), params);
    }

    /**
     * Shows loading before sending. Each date part and the key are added only when non-empty, so a
     * blank s_day leaves that field out of the request.
     */
    public void getForeManAttendenceList(String u_id, String s_year, String s_month, String s_day, String s_key) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", u_id);
        if (!TextUtils.isEmpty(s_year))
            params.put("s_year", s_year);
        if (!TextUtils.isEmpty(s_month))
            params.put("s_month", s_month);
        if (!TextUtils.isEmpty(s_key))
            params.put("s_key", s_key);
        if (!TextUtils.isEmpty(s_day))
            params.put("s_day", s_day);

        get(mPresenter.getContext(), KtpApi.getProjectAttendenceListNew(), params);

    }

    /**
     * 获取天气情况
     *
     * @param address
     */
    public void getWeather(String address) {
        // Sent as a POST, unlike the other two requests here, which use GET.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("address", address);
        post(mPresenter.getContext(), KtpApi.getWeatherUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        mPresenter.hideLoading();
        // A home-info or attendance response that fails to parse, or has no content, ends here
        // without any presenter callback.
        if (url.equals(KtpApi.getHomeInfoUrl())) {
            HomeInfoBean bean = HomeInfoBean.parse(result, HomeInfoBean.class);
            if (bean == null || bean.getContent() == null) {
                return;
            }
            mPresenter.requestHomeInfoCallback(bean.getContent());
        } else if (url.equals(KtpApi.getProjectAttendenceListNew()) || url.equals(KtpApi.getProjectAttendenceList())) {
            WorkAttendanceBean bean = WorkAttendanceBean.parse(result, WorkAttendanceBean.class);
            if (bean == null || bean.getContent() == null) {
                return;
            }
            mPresenter.getAttendenceStatisticsCallback(bean.getContent());
        } else if (KtpApi.getWeatherUrl().equals(url)) {
            // The weather bean is passed on without a null check.
            WeatherBean bean = WeatherBean.parse(result, WeatherBean.class);
            mPresenter.getWeatherCallback(bean);
        }
    }

    @Override
    protected void onFailure(String url, String errorMsg) {
        super.onFailure(url, errorMsg);
        // Runs for a failure on any of the three URLs, so the presenter cannot tell which request
        // failed.
        mPresenter.hideLoading();
        mPresenter.callBackError(errorMsg);
    }
}
