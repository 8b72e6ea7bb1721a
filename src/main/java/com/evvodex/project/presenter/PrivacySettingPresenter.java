/*
 * Manages four privacy switches for the current user. Each change sends the full set of settings:
 * the changed value plus the other values taken from mUser. On success the cached User is updated;
 * on failure the view switch is flipped back. mUser starts as the app's stored user and is
 * replaced by callbackPersonalInfo, which the view calls after requestPersonalInfo.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.PrivacySettingContract;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.model.PrivacySettingModel;

public class PrivacySettingPresenter extends BasePresenter implements PrivacySettingContract.Presenter {

    private PrivacySettingContract.View mView;
    private OrgBaseModel mOrgBaseModel;
    /**
     * Local copy of the settings. Every request reads its unchanged values from here, so it must
     * reflect the last confirmed state.
     */
    private User mUser;

    private PrivacySettingModel mModel;

    public PrivacySettingPresenter(PrivacySettingContract.View view) {
        this.mView = view;
        this.mOrgBaseModel = new OrgBaseModel(this);
        // Starts from the app's stored user so the switches work before the personal-info request
        // returns.
        this.mUser = KtpApp.getInstance().getUser_2();
        this.mModel = new PrivacySettingModel(this);
    }



    public void requestPersonalInfo() {
        mModel.requestUserInfo(UserInfoManager.getInstance().getUserId());
    }

    public void showInNearby(boolean showInNearby) {
        // With no user nothing is sent, and the switch the user touched is not reverted either.
        if (mUser != null) {
            mOrgBaseModel.updataUserSetting("", showInNearby, mUser.isHideMobile(), mUser.isShowMobileToFriend(), mUser.isShowMobileInProject(), new OrgBaseModel.OrgRequestCallback<Boolean>() {
                @Override
                public void onResponse(boolean success, Boolean result, String str) {
                    // On success only the local copy changes, since the switch already shows the
                    // new state.
                    if (success) {
                        mUser.setShowInNearby(showInNearby);
                    } else {
                        mView.isShowNearby(!showInNearby);
                    }
                }
            });
        }
    }

    public void hideMobile(boolean hideMobile) {
        if (mUser != null) {
            // When hideMobile is false, both show flags are sent as false; when it is true, the
            // current values are kept. For example, turning hideMobile off while
            // showMobileToFriend is on sends false for it.
            mOrgBaseModel.updataUserSetting("", mUser.isShowInNearby(), hideMobile, hideMobile ? mUser.isShowMobileToFriend() : false, hideMobile ? mUser.isShowMobileInProject() : false, new OrgBaseModel.OrgRequestCallback<Boolean>() {
                @Override
                public void onResponse(boolean success, Boolean result, String str) {
                    if (success) {
                        mUser.setHideMobile(hideMobile);
                        // Mirrors the values sent, clearing both show flags locally and on their
                        // switches after hideMobile is turned off.
                        if (!hideMobile) {
                            mUser.setShowMobileInProject(false);
                            mUser.setShowMobileToFriend(false);
                            mView.isShowMobileInProject(false);
                            mView.isShowMobileToFriend(false);
                        }
                        mView.isHideMobile(hideMobile);
                    } else {
                        // Failure reverts only this switch; the other values in mUser were not
                        // touched.
                        mView.isHideMobile(!hideMobile);
                    }
                }
            });
        }
    }

    public void showMobileToFriend(boolean showMobileToFriend) {
        if (mUser != null) {
            // Only the friend flag changes; the rest comes from mUser, so a stale copy would
            // resend old values.
            mOrgBaseModel.updataUserSetting("", mUser.isShowInNearby(), mUser.isHideMobile(), showMobileToFriend, mUser.isShowMobileInProject(), new OrgBaseModel.OrgRequestCallback<Boolean>() {
                @Override
                public void onResponse(boolean success, Boolean result, String str) {
                    if (success) {
                        mUser.setShowMobileToFriend(showMobileToFriend);
                    } else {
                        mView.isShowMobileToFriend(!showMobileToFriend);
                    }
                }
            });
        }
    }

    public void showMobileInProject(boolean showMibleInProject) {
        if (mUser != null) {
            // Only the in-project flag changes; on failure its switch is set back to the old
            // value.
            mOrgBaseModel.updataUserSetting("", mUser.isShowInNearby(), mUser.isHideMobile(), mUser.isShowMobileToFriend(), showMibleInProject, new OrgBaseModel.OrgRequestCallback<Boolean>() {
                @Override
                public void onResponse(boolean success, Boolean result, String str) {
                    if (success) {
                        mUser.setShowMobileInProject(showMibleInProject);
                    } else {
                        mView.isShowMobileInProject(!showMibleInProject);
                    }
                }
            });
        }
    }

    /**
     * Expects a non-null user. It replaces the cached copy and sets all four switches from it.
     */
    public void callbackPersonalInfo(User user) {
        this.mUser = user;
        mView.isShowNearby(user.isShowInNearby());
        mView.isHideMobile(user.isHideMobile());
        mView.isShowMobileToFriend(user.isShowMobileToFriend());
        mView.isShowMobileInProject(user.isShowMobileInProject());
    }
}
