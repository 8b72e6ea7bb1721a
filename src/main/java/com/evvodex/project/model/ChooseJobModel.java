/*
 * Sends the user's role choice and new-user registrations to the server and reports the results to
 * the presenter. changeType maps the enum to a numeric type code. registerNewUser shows loading
 * and, when the reply parses into a user, stores that user before calling registerSuccess.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ChooseJobBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ChooseJobPresenter;

public class ChooseJobModel extends BaseModel<ChooseJobPresenter> {

    public ChooseJobModel(ChooseJobPresenter presenter) {
        super(presenter);
    }

    public void changeType(ChooseType type) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        // WORKER sends type "1" and FORMAN sends "2". A null type sends no type parameter at all.
        if (ChooseType.WORKER == type) {
            params.put("type", "1");
        } else if (ChooseType.FORMAN == type) {
            params.put("type", "2");
        }
        post(mPresenter.getContext(), KtpApi.getChangeUserTypeUrl(), params);
    }

    public void registerNewUser(String username, String phoneCode, String userType) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_name", username);
        // The real name defaults to "用户" followed by the username; for example, "abc" gives
        // "用户abc".
        params.put("u_realname", "用户" + username);
        params.put("yzm", phoneCode);
        params.put("u_type", userType);
        post(mPresenter.getContext(), KtpApi.getRegisterNewUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);
        mPresenter.hideLoading();
        if (KtpApi.getChangeUserTypeUrl().equals(url)) {
            mPresenter.chooseJobCallback(true);
        } else if (url.equals(KtpApi.getRegisterNewUrl())) {
            ChooseJobBean bean = ChooseJobBean.parse(content, ChooseJobBean.class);
            if (bean != null && bean.getUser() != null) {
                // The user is stored through UserInfoManager and on the app instance before the
                // presenter is told. This order matters if registerSuccess reads either one.
                UserInfoManager.saveUserInfoWhenLogin(mPresenter.getContext(), bean.getUser());
                KtpApp.getInstance().setUser(bean.getUser());
                mPresenter.registerSuccess(bean.getUser());
            }
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        mPresenter.hideLoading();
        // A registration failure only hides loading and sends no callback.
        if (KtpApi.getChangeUserTypeUrl().equals(url)) {
            mPresenter.chooseJobCallback(false);
        }
    }

    public enum ChooseType {
        WORKER,//工人
        FORMAN//包工头
    }

}
