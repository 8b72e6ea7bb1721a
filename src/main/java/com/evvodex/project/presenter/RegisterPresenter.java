/*
 * Registers a new account and then logs it in. register() keeps the phone number and SMS code and
 * sends the form through RegisterModel, whose result arrives in registerSuccess(). That method
 * requests a login token with the kept values, stores the logged-in flag, logs into IM, sends the
 * IM message request and reports the user id to the view. A failure before the IM step hides
 * loading and reports false with empty strings.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.contract.RegisterContract;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.model.LoginTokenModel;
import com.evvodex.project.model.RegisterModel;
import com.evvodex.project.util.LoginImUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    private RegisterContract.View mView;
    private RegisterModel mModel;
    private ChatBaseModel mChatBaseModel;

    /**
     * These are kept from register() because the token request in registerSuccess() needs them;
     * calling registerSuccess() without an earlier register() sends nulls.
     */
    private String mobile;
    private String mSmsCode;

    public RegisterPresenter(RegisterContract.View mView) {
        this.mView = mView;
        this.mModel = new RegisterModel(this);
        this.mChatBaseModel = new ChatBaseModel(this);

    }

    public void register(String phone, String pwd1, String pwd2, String code) {
        this.mobile = phone;
        this.mSmsCode = code;
        mModel.register(phone, pwd1, pwd2, code);
    }

    public void registerSuccess(boolean flag, final User user) {
        // A false flag, a null user or a user without an id ends the flow here; for example, a
        // true flag with an empty user id still reports failure.
        if (!flag || user == null || TextUtils.isEmpty(user.getUserId())) {
            hideLoading();
            mView.uploadUserInfoCallback(false, "", "");
            return;
        }
        LoginTokenModel.requestLoginToken(mobile, mSmsCode, "", "", new CommonRequestCallback<String>() {
            @Override
            public void onResponse(boolean success, String content, String errorMessage) {
                if (success) {
                    SharedPrefenencesUtils.getInstance(getContext()).saveData("com.evvodex.project.LOGIN", true);
                    final String userID = user.getUserId();

                    LoginImUtil.getInstance().loginIM(userID, new LoginImUtil.LoginImCallback() {
                        @Override
                        public void onLoginIMCallback(boolean success, String errorMessage) {
                            // The IM result is not checked: loading is hidden, the IM message is
                            // requested and the view gets success with the user id either way.
                            hideLoading();
                            reqeustImMessage(userID);
                            mView.uploadUserInfoCallback(true, userID, "");
                        }
                    });
                } else {
                    hideLoading();
                    mView.uploadUserInfoCallback(false, "", "");
                }
            }
        });
    }

    public void updateCommitRegisterByMobile(String telephone) {
        mModel.updateCommitRegisterByMobile(telephone);
    }

    private void reqeustImMessage(String uadid) {
        mChatBaseModel.ktpIMSendMessage(true, uadid, null);
    }
}
