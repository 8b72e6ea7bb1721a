/*
 * Supplies UserInfoModel's success hook for this presenter, handing the fetched User straight to
 * callbackPersonalInfo.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.User;
import com.evvodex.project.presenter.PrivacySettingPresenter;

public class PrivacySettingModel extends UserInfoModel<PrivacySettingPresenter> {

    public PrivacySettingModel(PrivacySettingPresenter presenter) {
        super(presenter);
    }

    @Override
    protected void requestUserInfoSuccess(User user) {
        mPresenter.callbackPersonalInfo(user);
    }
}
