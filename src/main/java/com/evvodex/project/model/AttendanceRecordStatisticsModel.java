/*
 * Posts a weekly attendance statistics query for the current project between two dates and hands
 * the parsed result to AttendanceRecordStatisticsPresenter. Loading is shown before the post and
 * hidden in both overrides. Only the week url triggers the result callback.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.AttendanceRecordStatisticsBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.AttendanceRecordStatisticsPresenter;

public class AttendanceRecordStatisticsModel extends BaseModel<AttendanceRecordStatisticsPresenter> {
    public AttendanceRecordStatisticsModel(AttendanceRecordStatisticsPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取一周的考勤统计
     *
     * @param startDay 开始时间
     * @param endDay   结束时间
     */
    public void getWeekLogAttendance(String startDay, String endDay) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", KtpApp.getProjectId());
        params.put("startDate", startDay);
        params.put("endDate", endDay);
        // The dates are sent as given; no format or order is checked here.
        post(mPresenter.getContext(), KtpApi.getWeekLogAttendance(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getWeekLogAttendance())) {
            AttendanceRecordStatisticsBean outInBean = AttendanceRecordStatisticsBean.parse(response, AttendanceRecordStatisticsBean.class);

            // The bean is forwarded even when parsing returns null, so the presenter must handle
            // null.
            mPresenter.callbackWeekLogAttendance(outInBean);

        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // A failure only hides loading; the presenter gets no result callback.
        mPresenter.hideLoading();
    }
}
