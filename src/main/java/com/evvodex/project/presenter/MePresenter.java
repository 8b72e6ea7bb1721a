/*
 * Presenter for the user's own page. Each request method calls MeModel directly and each callback
 * passes the model's result to the view unchanged, with no processing in between. The data covers
 * the user info, the advertising banners, the jf value, another user's info and the CcbCode
 * content.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.CcbCodeBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MeContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.model.MeModel;

import java.util.List;

public class MePresenter extends BasePresenter<MeContract.View> implements MeContract.Presenter{

    private MeContract.View mView;
    private MeModel mModel;

    public MePresenter(MeContract.View view) {
        this.mView = view;
        this.mModel = new MeModel(this);
    }

    public void callbackOtherInfo(User other) {
        this.mView.callbackOtherInfo(other);
    }

    public void requestUserInfo() {
        // Always uses the logged-in user's id from UserInfoManager, while loadUserInfo takes any
        // id from the caller.
        this.mModel.requestUserInfo(UserInfoManager.getInstance().getUserId());
    }

    public void requestAdvertiseList() {
        this.mModel.requestAdvertiseList();
    }

    public void requestJfByUserId() {
        this.mModel.requestJfByUserId();
    }

    public void loadUserInfo(String userId) {
        this.mModel.loadUserInfo(userId);
    }

    public void getShowCcbCode() {
        this.mModel.getShowCcbCode();
    }

    public void callbackUserInfo(Data.UserInfo userInfo) {
        this.mView.callbackUserInfo(userInfo);
    }

    public void callbackAdveriseList(List<BannerItem> data) {
        this.mView.callbackAdveriseList(data);
    }

    public void callbackJf(int jf) {
        this.mView.callbackJf(jf);
    }

    public void callCcbCode(CcbCodeBean.Content content) {
        this.mView.callCcbCode(content);
    }
}
