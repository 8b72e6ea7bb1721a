/*
 * Handles setting a password and logging in after identity checks. login stores the credentials
 * before asking the model to log in. When the model reports success, loginSuccess uses those
 * stored values to request a login token, and it tells the view only if the token request
 * succeeds. ChatBaseModel is used to fetch the user's info and to send chat messages.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.IdentitySetPasswordContract;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.model.IdentitySetPasswordModel;
import com.evvodex.project.model.LoginTokenModel;
import com.evvodex.project.model.OrgAddPersonModel;
import com.evvodex.project.util.ToastUtil;

public class IdentitySetPasswordPresenter extends BasePresenter<IdentitySetPasswordContract.View> implements IdentitySetPasswordContract.Presenter {

    private IdentitySetPasswordContract.View mView;

    private IdentitySetPasswordModel mModel;
    private ChatBaseModel mChatBaseModel;
    /**
     * Holds the value passed to login as phone. loginSuccess later reuses it, so it only ever
     * reflects the most recent login call.
     */
    private String mIdCardNum;
    private String mPwd;

    public IdentitySetPasswordPresenter(IdentitySetPasswordContract.View view) {
        mView = view;
        mModel = new IdentitySetPasswordModel(this);
        mChatBaseModel = new ChatBaseModel<>(this);
    }

    public void setPassword(String confirmPassword, String pwd, String type) {
        // The two passwords reach the model in the same order they were received, confirmation
        // first.
        mModel.setPassword(confirmPassword, pwd, type);
    }

    public void login(String phone, String password) {
        this.mIdCardNum = phone;
        // The credentials have to be stored before the model call, because loginSuccess reads them
        // when the asynchronous result comes back.
        this.mPwd = password;
        mModel.login(phone, password);
    }

    @Override
    public void setSuccess(IdentityCardBean identityCardBean) {
        mView.setSuccess(identityCardBean);
    }

    @Override
    public void loginSuccess(final String userId, final String loginType) {
        // The view hears about the login only after the token request succeeds. If it fails, a
        // toast appears and the view gets no callback at all.
        LoginTokenModel.requestLoginToken("", "", mIdCardNum,
                mPwd, new OrgAddPersonModel.OrgRequestCallback<String>() {

                    @Override
                    public void onResponse(boolean success, String object, String errMsg) {
                        if (success) {
                            mView.loginSuccess(userId, loginType);
                        } else {
                            ToastUtil.showMessage("token请求失败");
                        }
                    }
                });
    }

    public void getLoginUserInfo(String userID) {
        mChatBaseModel.requestUserInfo(userID, new ChatBaseModel.ChatRequestCallback<User>() {

            @Override
            public void onResponse(boolean success, User object, String errMsg) {
                // The success flag is ignored. Any non-null user is forwarded, and a null user
                // leaves the view uncalled.
                if (object != null) {
                    mView.requestUserInfoCallback(object);
                }
            }
        });
    }

    public void sendMessage(String message) {
        mChatBaseModel.ktpIMSendMessage(false, message, null);
    }
}
