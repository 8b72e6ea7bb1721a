/*
 * Sends the requests behind publishing a work log: the check-point list, an upload token for
 * pictures, and the log itself. Each response comes back through onSuccess or onFailure, which
 * compare the URL against KtpApi addresses to choose the presenter callback. The token branch also
 * saves, in shared preferences, the time in seconds when the token arrived. The check-point and
 * publish requests show loading, and every response hides it.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.CheckPointBean;
import com.evvodex.project.bean.UpLoadPicTokenBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WorkRecordIssuePresenter;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ToastUtil;

public class WorkRecordIssueModel extends BaseModel<WorkRecordIssuePresenter> {

    public WorkRecordIssueModel(WorkRecordIssuePresenter presenter) {
        super(presenter);
    }

    /**
     * Sends the user id together with proId, pwPid and bzId unchanged; the result reaches
     * requestProCheckPointCallback as a list that may be null.
     */
    public void getProCheckPointList(String proId, String pwPid, String bzId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", proId);
        params.put("pw_pid", pwPid);
        params.put("bz_id", bzId);

        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getProCheckPointUrl(), params);
        }
    }

    /**
     * 发布巡查日志
     *
     * @param wlType     日志类型 必传
     * @param wlContent  日志内容
     * @param wlStart    几星
     * @param wlyzcd     已整改的状态
     * @param pwContent  巡查部位
     * @param grUids     关联人的id
     * @param pwId       检查点id
     * @param picSb      图片地址
     * @param lbs_x      维度
     * @param lbs_y      经度
     * @param wl_safe_tp 仅日志类型为2时提交
     */
    public void issueWorkRecord(String wlType, String wlContent, int wlStart, String wlyzcd, String pwContent,
                                String grUids, String pwId, String picSb, String lbs_x, String lbs_y, String wl_safe_tp) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("send_uid", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("wl_type", wlType);

        // Optional fields are left out when empty rather than sent as blank values.
        if (!TextUtils.isEmpty(wlContent)) {
            params.put("wl_content", wlContent);
        }

        // Which extra fields are sent depends on wlType. "4" or "5" adds both coordinates, "1"
        // adds the star count, and "2" or "3" adds wl_yzcd. Only "2" also adds wl_safe_type, so
        // wlType "2" sends wl_yzcd and wl_safe_type but no coordinates or stars.
        if ("4".equals(wlType) || "5".equals(wlType)) {
            params.put("wl_lbs_x", lbs_x);
            params.put("wl_lbs_y", lbs_y);
        }

        if ("1".equals(wlType)) {
            // The int star count is sent as its decimal text, so 3 becomes "3".
            params.put("wl_star", String.valueOf(wlStart));
        }

        if ("2".equals(wlType) || "3".equals(wlType)) {
            params.put("wl_yzcd", wlyzcd);

        }

        if (!TextUtils.isEmpty(pwContent))
            params.put("pw_content", pwContent);

        if (!TextUtils.isEmpty(pwId))
            params.put("pw_id", pwId);

        // gr_uid is put unconditionally, even when grUids is null or empty.
        params.put("gr_uid", grUids);//关联人的id

        // Unlike the other optional fields, an empty picture string is still sent; only null
        // leaves it out.
        if (picSb != null)
            params.put("wl_pic", picSb);

        if ("2".equals(wlType)) {
            params.put("wl_safe_type", wl_safe_tp);
        }

        if (mPresenter.getContext() != null) {
            post(mPresenter.getContext(), KtpApi.newAddWorkRecord(), params);
        }
    }

    /**
     * 获取上传图片token
     */
    public void getUpLoadPicToken() {
        // Unlike the other two requests, this one shows no loading and does not check the context.
        RequestParams params = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getUpLoadPicToken(), params);
    }

    @Override
    protected void onSuccess(String url, String data) {
        super.onSuccess(url, data);
        mPresenter.hideLoading();
        // Null goes to the presenter when parsing fails or the content is missing, so the callback
        // must handle null.
        if (url.equals(KtpApi.getProCheckPointUrl())) {
            CheckPointBean checkPointBean = CheckPointBean.parse(data, CheckPointBean.class);
            mPresenter.requestProCheckPointCallback(
                    checkPointBean != null && checkPointBean.getContent() != null ? checkPointBean.getContent().getPw_list() : null);
        } else if (url.equals(KtpApi.newAddWorkRecord())) {
            mPresenter.issueSuccess(true);
        } else if (KtpApi.getUpLoadPicToken().equals(url)) {
            // The token is passed on only when the body is non-empty, reports business success and
            // parses with content; otherwise getUploadPicTokenResult is never called.
            if (!TextUtils.isEmpty(data)) {
                BaseBean info = BaseBean.parse(data);
                if (info != null && info.isBusniessOk()) {
                    UpLoadPicTokenBean infoModel = UpLoadPicTokenBean.parse(data, UpLoadPicTokenBean.class);
                    if (infoModel != null && infoModel.getContent() != null) {
                        UpLoadPicTokenBean.Content content = infoModel.getContent();
                        if (content != null) {
                            // The time is stored in whole seconds, so 5250 ms after the epoch is
                            // saved as 5.
                            SharedPrefenencesUtils.getInstance(mPresenter.getContext()).saveData("upload_pic_token_time",
                                    System.currentTimeMillis() / 1000);
                            String token = content.getToken();
                            mPresenter.getUploadPicTokenResult(token);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onFailure(String url, String data) {
        super.onFailure(url, data);
        mPresenter.hideLoading();
        // Only a failed publish gets a callback, with false, plus a toast; failures of the other
        // two requests only hide loading.
        if (url.equals(KtpApi.newAddWorkRecord())) {
            mPresenter.issueSuccess(false);
            ToastUtil.showMessage("发布失败");
        }
    }
}
