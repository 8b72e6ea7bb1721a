/*
 * Serves attendance and wage screens with two kinds of request. The asynchronous GETs (foreman
 * attendance lists, home info, wage-table lists and project statistics) reply through onSuccess,
 * which picks a parser by URL and falls back to the attendance-list bean for any URL it does not
 * match. Three methods instead call OkHttpUtil.syncGet, block the calling thread and return the
 * parsed data, with null on failure. Every asynchronous failure hides the indicator and hands the
 * message to the presenter.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.AttendanceMonthStatistcs;
import com.evvodex.project.bean.AttendanceOrgList;
import com.evvodex.project.bean.HomeInfoBean;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.UserMonthAttendance;
import com.evvodex.project.bean.WageTableBean;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WorkAttendanceListPresenter;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class WorkAttendanceListModel extends BaseModel<WorkAttendanceListPresenter> {
    public WorkAttendanceListModel(WorkAttendanceListPresenter mPresenter) {
        super(mPresenter);
    }

    /**
     * 获取工长下的工人考勤列表
     *
     * @param uId
     * @param year
     * @param month
     */
    public void getForeManAttendenceList(String uId, String year, String month, String keyWord, boolean isNew) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", uId);
        if (!TextUtils.isEmpty(year))
            params.put("s_year", year);
        if (!TextUtils.isEmpty(month))
            params.put("s_month", month);
        if (!TextUtils.isEmpty(keyWord))
            params.put("s_key", keyWord);
        if (isNew)
            get(mPresenter.getContext(), KtpApi.getProjectAttendenceListNew(), params);
        else
            get(mPresenter.getContext(), KtpApi.getForeManAttendenceList(), params);

    }

    /**
     * 获取工长下的工人考勤列表
     *
     * @param uId
     * @param year
     * @param month
     */
    public void getForeManAttendenceList(String uId, String year, String month, String day, String keyWord) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", uId);
        if (!TextUtils.isEmpty(year))
            params.put("s_year", year);
        if (!TextUtils.isEmpty(month))
            params.put("s_month", month);
        if (!TextUtils.isEmpty(keyWord))
            params.put("s_key", keyWord);
        if (!TextUtils.isEmpty(day))
            params.put("s_day", day);
        get(mPresenter.getContext(), KtpApi.getProjectAttendenceListNew(), params);

    }

    /**
     * The request goes through requestInfo, so onSuccess recognises the reply by the home-info
     * URL.
     */
    public void requestHomeInfo() {
        requestInfo(KtpApi.getHomeInfoUrl());
    }

    /**
     * Sends the current project and user to any URL. A URL other than home info, wage list or
     * statistics has its reply parsed as the attendance-list bean.
     */
    public void requestInfo(String url) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pro_id", KtpApp.getProjectId());
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), url, params);
    }


    /**
     * 获取工人工资单列表
     */
    public void getWageTableList(String u_id, String wlType, int page, int pagec, String year1, String month1, String year2, String month2) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", u_id);
        params.put("w_state", wlType);
        params.put("page", String.valueOf(page));
        params.put("pagec", String.valueOf(pagec));
        // Empty and "0" bounds are treated alike and left out, so a caller passes "0" for a bound
        // it does not set.
        if (!TextUtils.isEmpty(year1) && !"0".equals(year1)) {
            params.put("year1", year1);
        }
        if (!TextUtils.isEmpty(month1) && !"0".equals(month1)) {
            params.put("month1", month1);
        }
        if (!TextUtils.isEmpty(year2) && !"0".equals(year2)) {
            params.put("year2", year2);
        }
        if (!TextUtils.isEmpty(month2) && !"0".equals(month2)) {
            params.put("month2", month2);
        }
        if (KtpApp.isProject()) {
            params.put("v_chuangjian", "1");
        }
        get(mPresenter.getContext(), KtpApi.getWageTableList(), params);

    }


    /**
     * 获取项目下考勤统计信息
     *
     * @param u_id
     */
    public void getProjectStatisticsList(String u_id) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", u_id);
        get(mPresenter.getContext(), KtpApi.getProjectStatisticsListUrl(), params);
    }

    public void getOrgList() {

    }

    /**
     * 根组织获取每个人的考勤情况
     *
     * @param orgId
     * @return
     */
    public List<UserMonthAttendance.ContentBean.OrganListBean> getUserMonthAttendanceList(String projectId, String orgId, String date) {
        // The result stays null on every failure path, so null means the lookup failed, while an
        // empty list is a real reply.
        List<UserMonthAttendance.ContentBean.OrganListBean> result = null;
        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", projectId);
        params.put("organId", orgId);
        params.put("date", date);
        // The calling thread blocks until syncGet returns.
        Response response = OkHttpUtil.getInstance().syncGet(mPresenter.getContext(), KtpApi.getMonthUsersAttendanceListUrl(), params);
        if (response != null && response.isSuccessful()) {
            try {
                // If reading the body throws IOException, the error is logged and null is
                // returned.
                String data = response.body().string();
                LogUtil.d(data);
                UserMonthAttendance userMonthAttendance = GsonUtil.fromJson(data, UserMonthAttendance.class);
                if (userMonthAttendance != null && userMonthAttendance.getContent() != null) {
                    result = userMonthAttendance.getContent().getOrganList();
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.d(e.toString());
            }
        } else {
            // Unsuccessful responses are logged and closed, and a null response simply yields
            // null.
            if (response != null) {
                LogUtil.d(response.toString());
                response.close();
            }
        }
        return result;
    }

    /**
     * Returns a one-entry map from the org id to the reply's clockInNumList. An empty org id is
     * stored under "0", so org "12" gives {"12": list} and no org gives {"0": list}. The map is
     * null when the request fails.
     */
    public HashMap<String, List<Integer>> getAttendanceMonthUserCountByOrg(String projectId, String orgId, String date) {
        HashMap<String, List<Integer>> result = null;
        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", projectId);
        params.put("organId", orgId);
        params.put("date", date);
        Response response = OkHttpUtil.getInstance().syncGet(mPresenter.getContext(), KtpApi.getAttendancUserCountByOrgUrl(), params);
        if (response != null && response.isSuccessful()) {
            try {
                String data = response.body().string();
                LogUtil.d(data);
                AttendanceMonthStatistcs attendanceMonthStatistcs = GsonUtil.fromJson(data, AttendanceMonthStatistcs.class);
                // The list starts empty, so a reply without content still puts an empty list under
                // the key.
                List<Integer> list = new ArrayList<>();
                if (attendanceMonthStatistcs.getContent() != null) {
                    list = attendanceMonthStatistcs.getContent().getClockInNumList();
                }
                result = new HashMap<>();
                if (TextUtils.isEmpty(orgId)) {
                    result.put("0", list);
                } else {
                    result.put(orgId, list);
                }

            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.d(e.toString());
            }
        } else {
            if (response != null) {
                LogUtil.d(response.toString());
                response.close();
            }
        }
        return result;
    }

    /**
     * 获取组织结构
     *
     * @param projectId
     */
    public List<AttendanceOrgList.ContentBean.OrganListBean> getOrgList(String projectId) {
        List<AttendanceOrgList.ContentBean.OrganListBean> result = null;
        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", projectId);
        Response response = OkHttpUtil.getInstance().syncGet(mPresenter.getContext(), KtpApi.getOrgListNewUrl(), params);
        if (response != null && response.isSuccessful()) {
            try {
                String data = response.body().string();
                LogUtil.d(data);
                AttendanceOrgList attendanceOrgList = GsonUtil.fromJson(data, AttendanceOrgList.class);
                if (attendanceOrgList != null && attendanceOrgList.getContent() != null) {
                    result = attendanceOrgList.getContent().getOrganList();
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.d(e.toString());
            }
        } else {
            if (response != null) {
                LogUtil.d(response.toString());
                response.close();
            }
        }
        return result;
    }


    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        // The indicator is hidden for every reply, including requests that never showed it, such
        // as requestHomeInfo.
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getHomeInfoUrl())) {
            HomeInfoBean homeInfoBean = HomeInfoBean.parse(result, HomeInfoBean.class);
            if (homeInfoBean != null) {
                if (homeInfoBean.getContent() != null) {
                    mPresenter.getHeadData(homeInfoBean.getContent());
                }
            }
        } else if (url.equals(KtpApi.getWageTableList())) {
            WageTableBean wb = WageTableBean.parse(result, WageTableBean.class);
            if (wb != null) {
                WageTableBean.Content content = wb.getContent();
                // A reply with no content or no wage_list gets no callback, so the presenter hears
                // nothing for it.
                if (content != null && content.getWage_list() != null) {
                    mPresenter.getWageList(content.getWage_list());
                }
            }
        } else if (url.equals(KtpApi.getProjectStatisticsListUrl())) {
            ProjectStatisticsBean data = ProjectStatisticsBean.parse(result, ProjectStatisticsBean.class);
            if (data != null && data.getContent() != null) {
                mPresenter.getProjectStatic(data.getContent());
            }
        } else if (url.equals(KtpApi.getMonthUsersAttendanceListUrl())) {
            // fetched synchronously, nothing to dispatch here
        } else {
            // This is the catch-all branch. Both foreman attendance endpoints have no branch of
            // their own, so their replies, like any other unmatched URL, are parsed as
            // WorkAttendanceBean.
            WorkAttendanceBean workAttendanceBean = WorkAttendanceBean.parse(result, WorkAttendanceBean.class);
            if (workAttendanceBean != null && workAttendanceBean.getContent() != null) {
                mPresenter.getWageWorkerList(workAttendanceBean.getContent());
            }
        }
    }


    @Override
    protected void onFailure(String url, String msg) {
        super.onFailure(url, msg);
        mPresenter.hideLoading();
        // Every failure, whatever the request, reaches callBackError with the raw message.
        mPresenter.callBackError(msg);
    }


}
