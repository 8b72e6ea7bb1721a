/*
 * Loads one worker's monthly attendance detail asynchronously and the current user's attendance
 * hours synchronously. The asynchronous reply comes back through onSuccess, which passes the
 * attendance list to the presenter. The synchronous method blocks the calling thread and returns
 * the parsed bean, or null. onFailure is empty, so a failed detail request produces no callback
 * and does not reach the base class.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.MyAttendanceHourBean;
import com.evvodex.project.bean.WorkAttendanceDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WorkManItemPresenter;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LogUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

public class WorkManItemModel extends BaseModel<WorkManItemPresenter> {

    public WorkManItemModel(WorkManItemPresenter mPresenter) {
        super(mPresenter);

    }


    /**
     * Uses the same parameters and URL as WorkAttendanceDetailModel, but with a plain get, so the
     * reply is handled by onSuccess here rather than through requestList.
     */
    public void requestWorkAttendance(String grUid, String year, String month, String state) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("gr_uid", grUid);
        params.put("s_year", year);
        params.put("s_month", month);
        params.put("s_state", state);
        get(mPresenter.getContext(), KtpApi.getWorkerAttendanceDetailUrl(), params);
    }

    /**
     * type is sent unchanged. The method returns null when the response is missing, unsuccessful
     * or unreadable, and otherwise returns what GsonUtil parses from the body.
     */
    public MyAttendanceHourBean requestMyAttendance(String type) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", KtpApp.getProjectId());
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("type", type);
        Response response = OkHttpUtil.getInstance().syncGet(mPresenter.getContext(), KtpApi.getMyAttendanceHourUrl(), params);
        if (response != null && response.isSuccessful()) {
            try {
                String data = response.body().string();
                LogUtil.d(data);
                return GsonUtil.fromJson(data, MyAttendanceHourBean.class);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.d(e.toString());
            }
        } else {
            // Only an unsuccessful response is closed here, and a null response just falls through
            // to return null.
            if (response != null) {
                LogUtil.d(response.toString());
                response.close();
            }
        }
        return null;
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        // Only the detail URL is handled. The attendance list inside the content is passed on
        // without a null check.
        if (KtpApi.getWorkerAttendanceDetailUrl().equals(url)) {
            WorkAttendanceDetailBean workAttendanceDetailBean = WorkAttendanceDetailBean.parse(result, WorkAttendanceDetailBean.class);
            if (workAttendanceDetailBean != null) {
                if (workAttendanceDetailBean.getContent() != null) {
                    List<WorkAttendanceDetailBean.WorkAttendance> list = workAttendanceDetailBean.getContent().getWorkAttendanceList();
                    mPresenter.getWorkAttendanceListCallback(list);
                }
            }
        }

    }

    @Override
    protected void onFailure(String url, String msg) {

    }

}
