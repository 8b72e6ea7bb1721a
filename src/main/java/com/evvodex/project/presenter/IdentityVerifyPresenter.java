/*
 * Handles identity verification, matching, password setup, phone change and picture-upload tokens.
 * Each request method forwards its arguments unchanged to an IdentityVerifyModel built with this
 * presenter. The model's results come back through the overridden callbacks, which relay them to
 * the view. When verification succeeds, the current user's instant-messaging info is also
 * refreshed through ChatBaseModel.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.IdentityVerifyBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IdentityVerifyContract;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.model.IdentityVerifyModel;

public class IdentityVerifyPresenter extends BasePresenter<IdentityVerifyContract.View> implements IdentityVerifyContract.Presenter {

    private IdentityVerifyContract.View mView;

    private IdentityVerifyModel mModel;
    /**
     * Used only in identitySuccess to update the user's instant-messaging profile.
     */
    private ChatBaseModel mChatBaseModel;


    public IdentityVerifyPresenter(IdentityVerifyContract.View view) {
        mView = view;
        mModel = new IdentityVerifyModel(this);
        mChatBaseModel = new ChatBaseModel<>(this);
    }

    public void identityAuthentication(String name, String sex, String provine, String card, String mCallLine,
                                       String identityCardFrontPic, String identityCardBackPic,
                                       String identityCardBiologyPic, String identityCardBackPicLegal, String identityCardApposition, double latitudeStr) {
        // All eleven values are forwarded in order. The last one is a double despite its name, and
        // whatever the caller passes goes through unchanged.
        mModel.identityAuthentication(name, sex, provine, card, mCallLine, identityCardFrontPic,
                identityCardBackPic, identityCardBiologyPic, identityCardBackPicLegal,identityCardApposition, latitudeStr);

    }

    public void match(boolean isRegister, String commit) {
        // The result comes back through matchSuccess together with a phone value chosen by the
        // model.
        mModel.match(isRegister, commit);
    }

    public void setPassword(String password, String confirmPassword, String phone, String securityId) {
        mModel.setPassword(password, confirmPassword, phone, securityId);
    }

    public void getUpLoadPicToken() {
        mModel.getUpLoadPicToken();
    }

    public void saveIntegralFraction() {
        // No result callback for this request appears in this class.
        mModel.saveIntegralFraction();
    }

    @Override
    public void matchSuccess(IdentityVerifyBean identityVerifyBean, String phone) {
        mView.matchSuccess(identityVerifyBean, phone);
    }

    @Override
    public void identitySuccess() {
        // The view is told first, and then the instant-messaging profile is updated for the user
        // id current at that moment.
        mView.identitySuccess();
        mChatBaseModel.updateUserIMInfo(UserInfoManager.getInstance().getUserId());

    }

    public void changePhone(String oldPhone, final String newPhone) {
        // The outcome comes back later through callbackChangePhone as a single flag.
        mModel.changePhone(oldPhone, newPhone);
    }

    @Override
    public void identityFail(int code, String msg) {
        // The error code and message reach the view unchanged, so the view decides how to handle
        // each code.
        mView.identityFail(code, msg);
    }

    @Override
    public void setPassWordSuccess(IdentityCardBean identityCardBean) {
        mView.setPassWordSuccess(identityCardBean);
    }

    @Override
    public void callbackPicToken(String token) {
        // Delivers the token from getUpLoadPicToken. The request and its result are separate
        // asynchronous steps.
        mView.callbackPicToken(token);
    }

    @Override
    public void callbackChangePhone(boolean isSuccess) {
        mView.callbackChangePhone(isSuccess);
    }
}
