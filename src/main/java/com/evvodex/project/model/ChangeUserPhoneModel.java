/*
 * Drives a phone number change: build the captcha image URL, request an SMS code with the captcha
 * answer, then post that SMS code with the new number. The image URL is only built here, not
 * fetched. The two network calls report through separate presenter methods, which get null on
 * success and the raw response text on failure.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ChangeUserPhonePresenter;

/**
 * 修改用户手机号码
 *
 */
public class ChangeUserPhoneModel extends BaseModel<ChangeUserPhonePresenter> {

    public ChangeUserPhoneModel(ChangeUserPhonePresenter presenter) {
        super(presenter);
    }

    public String getRequestImageUrl() {
        RequestParams params = RequestParams.getDefaultParams();
        // Only the default params go into the URL, so it carries no user-specific fields.
        return OkHttpUtil.makeURL(KtpApi.getImageCodeUrl(), params);
    }

    public void sendSmsCode(String mobile, String imageCode) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("yzm", imageCode);
        params.put("sj", mobile);
        // The SMS type is a fixed value for this flow.
        params.put("smstype", "3");
        this.get(mPresenter.getContext(), KtpApi.getVertifyCodeUrl(), params);
    }

    public void changeUserPhone(String mobileCode, String newMobile) {
        RequestParams params = RequestParams.getDefaultParams();
        // The user id comes from UserInfoManager, not from the caller.
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("yzm", mobileCode);
        params.put("new_phone", newMobile);
        post(mPresenter.getContext(), KtpApi.getChangePhoneUrl(), params);
    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        if (KtpApi.getChangePhoneUrl().equals(url)) {
            mPresenter.changeUserPhone(true, null);
        } else if (KtpApi.getVertifyCodeUrl().equals(url)) {
            mPresenter.sendSmsCodeResult(true, null);
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        if (KtpApi.getChangePhoneUrl().equals(url)) {
            mPresenter.changeUserPhone(false, response);
        } else if (KtpApi.getVertifyCodeUrl().equals(url)) {
            mPresenter.sendSmsCodeResult(false, response);
        }
    }
}
