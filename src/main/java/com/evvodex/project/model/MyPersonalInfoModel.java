/*
 * Serves the personal info screen. The overridden requestUserInfoSuccess forwards a User to the
 * presenter, and uploadUserImage posts a new avatar URL for the current user. After a successful
 * avatar upload, the presenter is told first. Then a ChatBaseModel built on the same presenter
 * refreshes the user's IM info.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyPersonalInfoPresenter;
import com.evvodex.project.util.StringUtil;

/**
 * 个人信息Model层
 */
public class MyPersonalInfoModel extends UserInfoModel<MyPersonalInfoPresenter> {

    /**
     * A second model that shares this presenter. It is used only to push the IM profile update
     * after an avatar change.
     */
    private ChatBaseModel mChatBaseModel;

    public MyPersonalInfoModel(MyPersonalInfoPresenter presenter) {
        super(presenter);
        mChatBaseModel = new ChatBaseModel<>(presenter);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        // hideLoading runs for every successful response, including requests that came from the
        // UserInfoModel side.
        mPresenter.hideLoading();
        if (StringUtil.equalsNotNull(url, KtpApi.getUploadUserPicUrl())) {
            mPresenter.callbackEditPicSuccess();
            // The update uses the current user id from UserInfoManager, not any value from the
            // upload response.
            mChatBaseModel.updateUserIMInfo(UserInfoManager.getInstance().getUserId());
        }
    }

    @Override
    protected void requestUserInfoSuccess(User user) {
        mPresenter.callbackPersonalInfo(user);
    }

    /**
     * 编辑头像
     *
     * @param url 要修改的头像地址
     */
    public void uploadUserImage(String url) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("value", url);
        this.post(mPresenter.getContext(), KtpApi.getUploadUserPicUrl(), params);
    }

}
