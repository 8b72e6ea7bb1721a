/*
 * Loads incubator-center data for the current user: application status, worker info, company info
 * and project experiences, each fetched with GET and routed back in onSuccess by URL. The worker,
 * company and experience replies are unwrapped by reading the JSON "content" field with org.json,
 * then mapped with Gson to the bean the presenter expects. Only the status request reports a
 * failure, as null. The other three give no callback on a network failure or on malformed JSON.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.IncubatorApplyStatusInfo;
import com.evvodex.project.bean.IncubatorCompany;
import com.evvodex.project.bean.IncubatorMeWorker;
import com.evvodex.project.bean.IncubatorProjectExperience;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IncubatorCenterPresenter;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IncubatorCenterModel extends BaseModel<IncubatorCenterPresenter> {

    public IncubatorCenterModel(IncubatorCenterPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取是否申请了实训公司
     */
    public void getIncubatorApplyStatus(String userId) {
        // userId comes from the caller here, while the other three requests read it from
        // UserInfoManager.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        get(mPresenter.getContext(), KtpApi.getIncubatorApplyStatusUrl(), params);
    }

    /**
     * 校工接口
     */
    public void requestMeWorkerInfo() {
        RequestParams params = RequestParams.getDefaultParams();
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", userId);
        get(mPresenter.getContext(), KtpApi.getIncubatorMeWorkerUrl(), params);
    }

    /**
     * 校企接口
     */
    public void requestMeCompanyInfo() {
        RequestParams params = RequestParams.getDefaultParams();
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", userId);
        get(mPresenter.getContext(), KtpApi.getIncubatorMeCompanyUrl(), params);
    }

    /**
     * 请求项目经历
     */
    public void requestProjectExperience() {
        RequestParams params = RequestParams.getDefaultParams();
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", userId);
        // type "ktp" is sent alongside userId. The experience request in IncubatorDataInputModel
        // omits it.
        params.put("type", "ktp");
        get(mPresenter.getContext(), KtpApi.getIncubatorProjectExperienceUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        if (KtpApi.getIncubatorApplyStatusUrl().equals(url)) {
            // The parsed status goes to the presenter without a null check.
            IncubatorApplyStatusInfo incubatorApplyStatusInfo = IncubatorApplyStatusInfo.parse(response, IncubatorApplyStatusInfo.class);
            mPresenter.getIncubatorApplyStatusBack(incubatorApplyStatusInfo);
        } else if (StringUtil.equalsNotNull(KtpApi.getIncubatorMeWorkerUrl(), url)) {
            try {
                JSONObject obj = new JSONObject(response);
                // getString throws JSONException when the body is not JSON or has no "content"
                // key. The catch only prints the stack trace, so the presenter hears nothing.
                String content = obj.getString("content");
                IncubatorMeWorker incubatorMeWorker = GsonUtil.fromJson(content, IncubatorMeWorker.class);
                mPresenter.callbackIncubatorData(incubatorMeWorker);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (StringUtil.equalsNotNull(KtpApi.getIncubatorMeCompanyUrl(), url)) {
            try {
                JSONObject obj = new JSONObject(response);
                String content = obj.getString("content");
                IncubatorCompany incubatorMeCompany = GsonUtil.fromJson(content, IncubatorCompany.class);
                mPresenter.callbackIncubatorMeCompany(incubatorMeCompany);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (StringUtil.equalsNotNull(KtpApi.getIncubatorProjectExperienceUrl(), url)) {
            try {
                JSONObject obj = new JSONObject(response);
                String content = obj.getString("content");
                // jsonToList maps the content array text to a list of experiences for the
                // presenter.
                List<IncubatorProjectExperience> projectExperiences = GsonUtil.jsonToList(content, IncubatorProjectExperience.class);
                mPresenter.callbackIncubatorProjectExperienceList(projectExperiences);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        if (KtpApi.getIncubatorApplyStatusUrl().equals(url)) {
            // A null result tells the presenter that the status request failed.
            mPresenter.getIncubatorApplyStatusBack(null);
        }
    }
}
