/*
 * Sends password-setting and ID-card login requests for a presenter, then routes each reply back
 * by comparing its request URL. Each request method shows loading and starts from RequestParams
 * defaults. The base class makes the HTTP call and later calls onSuccess or onFailure with the
 * same URL, and both of those hide loading first. A login reply that parses with a user saves that
 * user, tells the presenter, binds a push alias and then posts a device update, which is sent
 * without showing loading.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserBean;
import com.evvodex.project.common.JPushAliasManager;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IdentitySetPasswordPresenter;

public class IdentitySetPasswordModel extends BaseModel<IdentitySetPasswordPresenter> {

    public IdentitySetPasswordModel(IdentitySetPasswordPresenter presenter) {
        super(presenter);
    }
    /**
     * old_psw is added only when it is non-empty, so a first-time set sends just user_id and
     * new_psw. The new password goes out exactly as passed in, with no hashing here.
     */
    public void setPassword(String id  ,String oldpsw, String newpsw ){
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("user_id",id);
        if(!TextUtils.isEmpty(oldpsw)){
            params.put("old_psw",oldpsw);
        }
        params.put("new_psw",newpsw);
        get(mPresenter.getContext(),KtpApi.setIdentityCardOld(),params);
    }
    public void login(String cardnumber,String password){
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_sfz",cardnumber);
        params.put("u_psw",password);
        get(mPresenter.getContext(),KtpApi.loginIdentityCard(),params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        // Each branch compares the callback URL with the same KtpApi getter that was used to send
        // the request. A URL that matches no branch, such as the device update, ends with only
        // hideLoading.
        if (KtpApi.loginIdentityCard().equals(url)){
            UserBean bean = UserBean.parse(response, UserBean.class);
            // If parsing fails or the reply has no user, the login ends silently, and the
            // presenter gets nothing beyond hideLoading.
            if(bean != null && bean.getUser() != null) {
                User user = bean.getUser();
                // user信息
                UserInfoManager.saveUserInfoWhenLogin(mPresenter.getContext(), user);
                mPresenter.loginSuccess(bean.getUser().getUserId(), bean.getUser().getLoginType());
                JPushAliasManager.bindAlias(mPresenter.getContext());
                // updateDevice runs after loginSuccess, so its own result arrives later through
                // onSuccess or onFailure.
                updateDevice(bean.getUser().getUserId());
            }
        }else if (KtpApi.setIdentityCard().equals(url)){
            IdentityCardBean bean = IdentityCardBean.parse(response,IdentityCardBean.class);
            if (bean != null){
                mPresenter.setSuccess(bean);
            }
        }else if (KtpApi.setIdentityCardOld().equals(url)){
            IdentityCardBean bean = IdentityCardBean.parse(response,IdentityCardBean.class);
            if (bean != null){
                mPresenter.setSuccess(bean);
            }
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        mPresenter.hideLoading();
    }

    public void updateDevice(String userId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("device", "A");
        post(mPresenter.getContext(), KtpApi.getUpdateDeviceUrl(), params);
    }

}
