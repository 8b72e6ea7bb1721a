/*
 * Handles SMS login. It asks LoginModel to request an image code and an SMS code and then to log
 * in. It also records the mobile number and SMS code so that a second token request can be made
 * once login succeeds. The view hears of a successful login only after that token request
 * succeeds, and a failed token request shows a toast instead. ChatBaseModel is used separately to
 * send an IM message for a user.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.LoginContract;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.model.LoginModel;
import com.evvodex.project.model.LoginTokenModel;
import com.evvodex.project.model.OrgAddPersonModel;
import com.evvodex.project.util.ToastUtil;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private LoginModel mModel;
    private LoginContract.View mView;
    private ChatBaseModel mChatBaseModel;
    /**
     * The mobile number and SMS code from the latest login call are kept here for loginSuccess to
     * reuse in the token request.
     */
    private String mobile;
    private String mSmsCode;

    public LoginPresenter(LoginContract.View view) {
        mModel = new LoginModel(this);
        mChatBaseModel = new ChatBaseModel(this);
        mView = view;
    }

    /**
     * The credentials must be stored before the model call, because the model answers later
     * through loginSuccess, which reads these fields.
     */
    public void login(String mobile, String smsCode) {
        this.mobile = mobile;
        mSmsCode = smsCode;
        mModel.login(mobile, smsCode);
    }

    public void sendMessage(String userId) {
        mChatBaseModel.ktpIMSendMessage(false, userId, null);
    }

    /**
     * If this runs without an earlier login call, mobile and mSmsCode are still null and are sent
     * that way. Empty strings are passed for the two remaining arguments.
     */
    @Override
    public void loginSuccess(final String userId, final String userType) {
        LoginTokenModel.requestLoginToken(mobile, mSmsCode, "", "", new OrgAddPersonModel.OrgRequestCallback<String>() {
            @Override
            public void onResponse(boolean success, String data, String message) {
                if (success) {
                    mView.loginSuccess(userId, userType);
                } else {
                    ToastUtil.showMessage("token请求失败");
                }
            }
        });
    }

    @Override
    public void requestCodeSuccess() {
        mView.requestCodeSuccess();
    }

    /**
     * The model returns the image code directly, and it is handed to the view in the same call.
     */
    public void requestImageCode() {
        mView.showImageCode(mModel.requestImageCode());
    }

    @Override
    public void requestCode(String mobile, String imageCode) {
        mModel.requestCode(mobile, imageCode);
    }

    public void requestToken() {
        mModel.requestToken();
    }

    @Override
    public void loginFailJump() {
        mView.loginFailJump();
    }

    @Override
    public void getTokenCallback(boolean success) {
        mView.getTokenCallback(success);
    }
}
