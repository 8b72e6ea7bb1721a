/*
 * Loads the signed-in user's profile and pushes each field into the view, then lets the view
 * change privacy switches and the nickname through OrgBaseModel. callbackPersonalInfo stores the
 * profile in mUser. Every setting method and the QR-code launch read mUser and do nothing while it
 * is still null. Each settings request resends all four flags: the changed one comes from the
 * argument and the rest from mUser. On success mUser is updated; on failure the view's switch is
 * set back to the opposite value.
 */
package com.evvodex.project.presenter;

import android.content.Context;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyPersonalInfoContract;
import com.evvodex.project.fragment.MyQRCodeFramgent;
import com.evvodex.project.model.MyPersonalInfoModel;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.util.StringUtil;

public class MyPersonalInfoPresenter extends BasePresenter implements MyPersonalInfoContract.Presenter {

    private MyPersonalInfoContract.View mView;
    /**
     * Both models are built in field initializers with this presenter, so they exist before the
     * constructor assigns mView.
     */
    private MyPersonalInfoModel mModel = new MyPersonalInfoModel(this);
    private OrgBaseModel mOrgBaseModel = new OrgBaseModel(this);

    /**
     * Last profile stored by callbackPersonalInfo; the source of the unchanged flags on every
     * settings request.
     */
    private User mUser;

    public MyPersonalInfoPresenter(MyPersonalInfoContract.View view) {
        mView = view;
    }

    public void requestPersonalInfo() {
        mModel.requestUserInfo(UserInfoManager.getInstance().getUserId());
    }

    public void callbackPersonalInfo(User userInfo) {
        // Stored before binding, so later toggles build their requests from these values.
        mUser = userInfo;

        mView.showUserInfo(userInfo);
        mView.bindPersonalProfile(userInfo.getPersonalProfile());
        mView.bindUserName(userInfo.getUserName());
        mView.bindIDNum(userInfo.getIdentity());
        mView.bindPhone(userInfo.getMobile());
        mView.bindUserImage(userInfo.getUserFace(),userInfo.getSex());
        mView.bindUserAuthStatus(userInfo.isAuth());
        mView.bindUserType(userInfo.getUserType());
        // When KtpApp.getIdentity() returns 8, the department is shown in the position slot; any
        // other value shows getRealPosition().
        mView.bindPosition(KtpApp.getIdentity() == 8 ? userInfo.getDepartment() : userInfo.getRealPosition());

        mView.isShowNearby(userInfo.isShowInNearby());
        mView.isHideMobile(userInfo.isHideMobile());
        mView.isShowMobileToFriend(userInfo.isShowMobileToFriend());
        mView.isShowMobileInProject(userInfo.isShowMobileInProject());
    }

    public void uploadUserImage(String path) {
        // Paths that StringUtil.isEmpty reports as empty are dropped without telling the view.
        if (!StringUtil.isEmpty(path)){
            mModel.uploadUserImage(path);
        }
    }

    public void showInNearby(final boolean isShow) {
        if (mUser != null){
            mOrgBaseModel.updataUserSetting("",isShow,mUser.isHideMobile(),mUser.isShowMobileToFriend(),
                    mUser.isShowMobileInProject(), new OrgBaseModel.OrgRequestCallback<Boolean>() {
                        @Override
                        public void onResponse(boolean success, Boolean result, String errorMsg) {
                            if (success){
                                // On success only the local copy changes; the view is left as it
                                // is.
                                mUser.setShowInNearby(isShow);
                            }else {
                                mView.isShowNearby(!isShow);
                            }
                        }
                    });
        }
    }

    public void hideMobile(final boolean isHide) {
        if (mUser != null){
            // Turning isHide off sends false for both the friend and the project flag, while
            // turning it on keeps their current values. Example: with friend and project both
            // true, hideMobile(false) sends the current nearby flag, then false, false, false.
            mOrgBaseModel.updataUserSetting("",mUser.isShowInNearby(),isHide,
                    !isHide ? false : mUser.isShowMobileToFriend(), isHide ? mUser.isShowMobileInProject() : false,
                    new OrgBaseModel.OrgRequestCallback<Boolean>() {
                        @Override
                        public void onResponse(boolean success, Boolean result, String errorMsg) {
                            if (success){
                                mUser.setHideMobile(isHide);
                                // Keeps mUser and the view in line with the two flags that were
                                // just sent as false.
                                if (!isHide){
                                    mUser.setShowMobileInProject(false);
                                    mUser.setShowMobileToFriend(false);
                                    mView.isShowMobileInProject(false);
                                    mView.isShowMobileToFriend(false);
                                }
                                mView.isHideMobile(isHide);
                            }else {
                                // Same as !isHide, so the switch returns to the value it had
                                // before the change.
                                mView.isHideMobile(!isHide ? true : false);
                            }
                        }
                    });
        }
    }

    public void showMobileToFriend(final boolean isShow) {
        if (mUser != null) {
            mOrgBaseModel.updataUserSetting("", mUser.isShowInNearby(), mUser.isHideMobile(), isShow,
                    mUser.isShowMobileInProject(), new OrgBaseModel.OrgRequestCallback<Boolean>() {
                        @Override
                        public void onResponse(boolean success, Boolean result, String errorMsg) {
                            if (success) {
                                mUser.setShowMobileToFriend(isShow);
                            } else {
                                mView.isShowMobileToFriend(!isShow);
                            }
                        }
                    });
        }
    }

    public void showMobileInProject(final boolean isShow) {
        if (mUser != null) {
            mOrgBaseModel.updataUserSetting("", mUser.isShowInNearby(), mUser.isHideMobile(), mUser.isShowMobileToFriend(),
                    isShow, new OrgBaseModel.OrgRequestCallback<Boolean>() {
                        @Override
                        public void onResponse(boolean success, Boolean result, String errorMsg) {
                            if (success) {
                                mUser.setShowMobileInProject(isShow);
                            } else {
                                mView.isShowMobileInProject(!isShow);
                            }
                        }
                    });
        }
    }

    public void updateNickName(final String nickName) {
        if (mUser != null) {
            // The new nickname goes with the four current flags, so no privacy setting changes.
            mOrgBaseModel.updataUserSetting(nickName, mUser.isShowInNearby(), mUser.isHideMobile(), mUser.isShowMobileToFriend(),
                    mUser.isShowMobileInProject(), new OrgBaseModel.OrgRequestCallback<Boolean>() {
                        @Override
                        public void onResponse(boolean success, Boolean result, String errorMsg) {
                            if (success) {
                                // On failure nothing is stored and the view gets no callback.
                                mUser.setNickName(nickName);
                            }
                        }
                    });
        }
    }

    public void toMyQRCodeFragment(Context activity) {
        // Does nothing until a profile has been loaded.
        if (mUser != null){
            MyQRCodeFramgent.launch(activity,mUser);
        }
    }

    public void callbackEditPicSuccess() {
        // Passes the picture-edit result straight to the view.
        mView.callbackEditPicSuccess();
    }


}
