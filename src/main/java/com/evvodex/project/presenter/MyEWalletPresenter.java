/*
 * Opens the bank's web page for the logged-in user in two steps. getCcbBankUrl collects the user's
 * id, name and identity and asks MyEWalletModel for a URL. getCcbBankUrlCallback then launches the
 * companybank MainActivity with that URL. Loading is shown before the request and hidden in the
 * callback.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.ccb.companybank.MainActivity;
import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyEWalletContract;
import com.evvodex.project.model.MyEWalletModel;
import com.evvodex.project.util.StatServiceUtil;
import com.evvodex.project.util.ToastUtil;

public class MyEWalletPresenter extends BasePresenter {

    private MyEWalletContract.View mView;
    private MyEWalletModel mModel;

    public MyEWalletPresenter(MyEWalletContract.View view) {
        this.mView = view;
        this.mModel = new MyEWalletModel(this);
    }

    public void getCcbBankUrl() {
        KtpApp ktpApp = KtpApp.getInstance();
        String userId = UserInfoManager.getInstance().getUserId();
        // Name and identity stay empty strings when no User is cached; only the user id is
        // required to proceed.
        String userName = "";
        String identity = "";
        User currentUser = ktpApp.getUser_2();
        if(currentUser != null) {
            userName = currentUser.getUserName();
            identity = currentUser.getIdentity();
        }
        // With no user id, no request is made and loading is never shown.
        if (!TextUtils.isEmpty(userId)) {
            showLoading();
            mModel.getCcbBankUrl(userId, userName, identity);
        } else {
            ToastUtil.showMessage("用户未登录");
        }
    }

    public void getCcbBankUrlCallback(boolean success,String callBackUrl,String errorDesc) {
        hideLoading();
        if(success&&!TextUtils.isEmpty(callBackUrl)) {
            // A launch exception is recorded through StatServiceUtil rather than thrown; the user
            // sees no message in that case.
            try{
                MainActivity.launch(getContext(), "建行直销银行", callBackUrl, "");
            } catch (Exception e) {
                StatServiceUtil.recordCustomInfo("点击直销银行异常：" + e.toString());
            }
        } else {
            // A null errorDesc is turned into an empty string before the toast.
            ToastUtil.showMessage(TextUtils.isEmpty(errorDesc) ? "" : errorDesc);
        }
    }
}
