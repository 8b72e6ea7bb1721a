/*
 * Collects and submits incubator applications. It loads the user's basic info and project
 * experiences, then applies either as a worker with chosen experience ids or as a company with
 * registration details. Requests go out through the base get and post, and onSuccess and onFailure
 * match the URL to call the matching presenter callback. Apply calls report true with an empty
 * message on success and false with the raw response on failure. The basic-info load reports its
 * parsed bean, or null on failure, and experience loads report only successful, well-formed
 * replies.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.IncubatorBaseUserInfo;
import com.evvodex.project.bean.IncubatorProjectExperience;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IncubatorDataInputPresenter;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IncubatorDataInputModel extends BaseModel<IncubatorDataInputPresenter> {

    public IncubatorDataInputModel(IncubatorDataInputPresenter presenter) {
        super(presenter);
    }

    public void getIncubatorUserInfo(String userId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        get(mPresenter.getContext(), KtpApi.getIncubatorUserBasicInfoUrl(), params);
    }

    public void applyWorker(String userId, List<String> projectExps) {
//        experienceIds : 项目经历id
//        userId ：用户id
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        // Joins the ids with commas and no trailing comma; for example, ["7","9","12"] becomes
        // "7,9,12". A null or empty list sends an empty string.
        StringBuilder ids = new StringBuilder();
        if (projectExps != null && projectExps.size() > 0) {
            for (int i = 0; i < projectExps.size(); i++) {
                ids.append(projectExps.get(i));
                // The comma is skipped only after the last element, because i equals size - 1
                // there.
                if (i < projectExps.size() - 1) {
                    ids.append(",");
                }
            }

        }
        params.put("experienceIds", ids.toString());
        post(mPresenter.getContext(), KtpApi.getIncubatorApplyWorker(), params);
    }

    /**
     * 请求项目经历
     */
    public void requestProjectExperience() {
        // Only userId is sent; no type parameter is added.
        RequestParams params = RequestParams.getDefaultParams();
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", userId);
        get(mPresenter.getContext(), KtpApi.getIncubatorProjectExperienceUrl(), params);
    }

    /**
     * 申请公司
     *
     * @param businessLicenceUrl
     * @param companyName
     * @param creditCode
     * @param juridicalUid
     * @param managerMobile
     * @param registerAddress
     * @param registerCapital
     * @param registerDate
     * @param safetyPermit
     * @param status
     * @param peIds
     */
    public void applyCompany(String businessLicenceUrl, String companyName, String creditCode,
                             String juridicalUid, String managerMobile, String registerAddress,
                             String registerCapital, String registerDate, String safetyPermit,
                             String status, String peIds) {
//        businessLicenceUrl : 营业执照扫描件路径
//        companyName ： 公司名称
//        creditCode  ：信用代码
//        juridicalUid ：企业法人id
//        managerMobile ：管理者手机号
//        registerAddress  ：注册地址
//        registerCapital ：注册资本
//        registerDate  ：注册日期
//        safetyPermit ：安全许可证扫描件路径
//        status  ：状态
//        peIds : 项目经历id
        RequestParams params = RequestParams.getDefaultParams();
        // Every argument is put exactly as given. peIds is a single string, so the caller must
        // join several experience ids itself.
        params.put("businessLicenceUrl", businessLicenceUrl);
        params.put("companyName", companyName);
        params.put("creditCode", creditCode);
        params.put("juridicalUid", juridicalUid);
        params.put("managerMobile", managerMobile);
        params.put("registerAddress", registerAddress);
        params.put("registerCapital", registerCapital);
        params.put("registerDate", registerDate);
        params.put("safetyPermit", safetyPermit);
        params.put("status", status);
        params.put("peIds", peIds);
        post(mPresenter.getContext(), KtpApi.getIncubatorApplyCompanyUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        if (KtpApi.getIncubatorUserBasicInfoUrl().equals(url)) {
            LogUtil.d("用户:" + response);
            // The parsed bean goes to the presenter without a null check.
            IncubatorBaseUserInfo baseUserInfo = IncubatorBaseUserInfo.parse(response, IncubatorBaseUserInfo.class);
            mPresenter.getIncubatorUserInfoBack(baseUserInfo);
        } else if (KtpApi.getIncubatorApplyWorker().equals(url)) {
            // The body is only logged; reaching onSuccess for this URL counts as acceptance.
            LogUtil.d("申请工人:" + response);
            mPresenter.applyWorkerBack(true, "");
        } else if (StringUtil.equalsNotNull(KtpApi.getIncubatorProjectExperienceUrl(), url)) {
            try {
                // A body that is not JSON or lacks "content" ends in the catch, with no presenter
                // callback.
                JSONObject obj = new JSONObject(response);
                String content = obj.getString("content");
                List<IncubatorProjectExperience> projectExperiences = GsonUtil.jsonToList(content, IncubatorProjectExperience.class);
                mPresenter.callbackIncubatorProjectExperienceList(projectExperiences);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (KtpApi.getIncubatorApplyCompanyUrl().equals(url)) {
            LogUtil.d("申请公司:" + response);
            mPresenter.applyCompanyBack(true, "");
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // Experience-list failures have no branch here, so the presenter is not told about them.
        if (KtpApi.getIncubatorUserBasicInfoUrl().equals(url)) {
            mPresenter.getIncubatorUserInfoBack(null);
        } else if (KtpApi.getIncubatorApplyWorker().equals(url)) {
            mPresenter.applyWorkerBack(false, response);
        } else if (KtpApi.getIncubatorApplyCompanyUrl().equals(url)) {
            mPresenter.applyCompanyBack(false, response);
        }
    }
}
