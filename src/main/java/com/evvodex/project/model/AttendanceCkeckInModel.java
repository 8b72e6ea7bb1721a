/*
 * Sends four attendance requests for the current user and project: a points claim, a clock-in or
 * clock-out record, the detail list for a date, and a location track upload. None of them passes a
 * handler, so onSuccess and onFailure tell responses apart by comparing the url with each KtpApi
 * address. Save and detail results reach the presenter on both outcomes and the track upload only
 * on success. The points claim has no branch of its own in either override.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.CheckInDetailBean;
import com.evvodex.project.bean.CheckInResultBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.AttendanceCheckInPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;

public class AttendanceCkeckInModel extends BaseModel<AttendanceCheckInPresenter> {
    public AttendanceCkeckInModel(AttendanceCheckInPresenter presenter) {
        super(presenter);
    }

    /**
     * 签到获取积分
     */
    public void saveIntegralFraction() {
        mPresenter.showLoading();

        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("integeralTaskId", "214");
        post(mPresenter.getContext(), KtpApi.saveIntegralFractionUrl(), params);
    }

    /**
     * 保存打卡记录
     *
     * @param userId       当前用户ID
     * @param proxyUserId  代替的用户ID
     * @param isSignIn     是否上班 true:上班 false:下班
     * @param image_url    照片url
     * @param latitude     纬度
     * @param longitude    经度
     * @param comparsa_num 人脸相似度
     */
    public void saveCheckIn(String userId, String proxyUserId,
                            boolean isSignIn, String image_url,
                            String latitude, String longitude, String comparsa_num) {

        // Both ids are sent, so a record can be saved on behalf of proxyUserId by userId.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("proxyUserId", proxyUserId);
        params.put("projectId", KtpApp.getProjectId());
        params.put("type", isSignIn ? "3" : "4");//3：上班打卡  4：下班打卡
        params.put("image", image_url);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("similarity", comparsa_num);
        post(mPresenter.getContext(), KtpApi.getSaveCheckInUrl(), params);
    }

    /**
     * 获取打卡详细列表记录
     */
    public void getCheckInDtail(String userId, String proxyUserId, String date, String projectId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("proxyUserId", proxyUserId);
        params.put("proDate", date);

        // The project id falls back in order: the argument, then the saved key_project_id, then
        // KtpApp.getProjectId(). For example, a null argument with a saved value of "7" sends
        // proId "7".
        if (TextUtils.isEmpty(projectId)) {
            String projecId = (String) SharedPrefenencesUtils.getInstance(mPresenter.getContext()).getData("key_project_id", "");
            if (!TextUtils.isEmpty(projecId)) {
                projectId = projecId;
            } else {
                projectId = KtpApp.getProjectId();
            }
        }

        params.put("proId", projectId);
        get(mPresenter.getContext(), KtpApi.getCheckInDetailListUrl(), params);
    }

    /**
     * 上传考勤的坐标信息
     */
    public void uploadKaoqin(String location) {
        // The location string is posted as given; no format is checked here.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("proId", KtpApp.getProjectId());
        params.put("location", location);
        post(mPresenter.getContext(), KtpApi.uploadKaoqinTrack(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // A successful track upload is reported without reading the body.
        if (url.equals(KtpApi.uploadKaoqinTrack())) {
            mPresenter.uploadKaoqinSuccess();

        } else if (KtpApi.getSaveCheckInUrl().equals(url)) { //保存签到记录成功
            LogUtil.d("打卡返回：" + response);
            CheckInResultBean result = CheckInResultBean.parse(response, CheckInResultBean.class);
            // Success needs a parsed result with content; otherwise the presenter gets a failure
            // with the fixed 打卡记录为空 message and no data.
            if (result != null && result.getContent() != null) {

                mPresenter.checkInCallback(true, "", result.getContent());

            } else {

                mPresenter.checkInCallback(false, "打卡记录为空", null);
            }

        } else if (KtpApi.getCheckInDetailListUrl().equals(url)) {
            // The parsed bean is passed on unchecked, so the callback must accept null, which it
            // also receives from onFailure.
            CheckInDetailBean result = CheckInDetailBean.parse(response, CheckInDetailBean.class);
            mPresenter.getCkeckInDetailCallback(result);
        }


    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // Only save and detail failures are reported; a failed track upload or points claim gets
        // no callback.
        if (KtpApi.getSaveCheckInUrl().equals(url)) {
            BaseBean baseBean = BaseBean.parse(response);
            String message = "";
            // The message prefers the body's business message and falls back to the raw response
            // text when that is missing or empty.
            if (baseBean != null && !TextUtils.isEmpty(baseBean.getBusniessMessage())) {
                message = baseBean.getBusniessMessage();
            } else {
                message = response;
            }
            mPresenter.checkInCallback(false, message, null);

        } else if (KtpApi.getCheckInDetailListUrl().equals(url)) {
            mPresenter.getCkeckInDetailCallback(null);
        }

    }
}
