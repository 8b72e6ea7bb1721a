/*
 * Drives a phone-number change in three steps: show the image-code URL, request an SMS code with
 * the phone and image code, then submit the phone and SMS code. Loading is shown before each model
 * request and hidden when the model reports back. A successful change also refreshes the IM user
 * info through ChatBaseModel.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ChangeUserPhoneContract;
import com.evvodex.project.model.ChangeUserPhoneModel;
import com.evvodex.project.model.ChatBaseModel;

public class ChangeUserPhonePresenter extends BasePresenter<ChangeUserPhoneContract.View> implements ChangeUserPhoneContract.Presenter {

    private ChangeUserPhoneContract.View mView;
    private ChangeUserPhoneModel mModel;
    private ChatBaseModel mChatBaseModel;

    public ChangeUserPhonePresenter(ChangeUserPhoneContract.View view) {
        this.mView = view;
        this.mModel = new ChangeUserPhoneModel(this);
        this.mChatBaseModel = new ChatBaseModel<>(this);
    }

    @Override
    public void requestImageCode() {
        // The URL is returned straight away, so no loading indicator is shown for this step.
        mView.showImageCode(mModel.getRequestImageUrl());
    }

    @Override
    public void sendSmsCode(String phone, String imageCode) {
        mView.showLoading();
        mModel.sendSmsCode(phone, imageCode);
    }

    @Override
    public void changeUserPhone(String phone, String smsCode) {
        mView.showLoading();
        mModel.changeUserPhone(phone, smsCode);
    }

    @Override
    public void sendSmsCodeResult(boolean isSuccess, String message) {
        mView.sendSmsCodeResult(isSuccess, message);
        mView.hideLoading();
    }

    /**
     * This overload, taking a boolean and a message, is the model's result callback. It is
     * distinct from the two-String request method above.
     */
    @Override
    public void changeUserPhone(boolean isSuccess, String message) {
        if (isSuccess) {
            // IM info is refreshed only on success, using the current user id, before the view is
            // told.
            mChatBaseModel.updateUserIMInfo(UserInfoManager.getInstance().getUserId());
        }
        mView.changeUserPhone(isSuccess, message);
        mView.hideLoading();
    }
}
