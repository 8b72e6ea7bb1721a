/*
 * Registers a new user and handles the image verification code. register shows the loading
 * indicator and POSTs the name, the code, a fixed user type, the nickname and an optional picture
 * path. When it succeeds, the returned user is saved through UserInfoManager and set on the app
 * before the presenter is told. requestImageCode only builds the image-code URL for the caller to
 * load, while getImageCode fetches and decodes that image on a background thread and logs the
 * result. updateCommitRegisterByMobile sends a GET with a mobile number, and its response leads to
 * no presenter callback.
 */
package com.evvodex.project.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ChooseJobBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.RegisterPresenter;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;

import java.io.InputStream;

/**
 * @description 注册
 */
public class RegisterModel extends BaseModel<RegisterPresenter> {

    public RegisterModel(RegisterPresenter presenter) {
        super(presenter);
    }

    public String requestImageCode() {
        return OkHttpUtil.makeURL(KtpApi.getImageCodeUrl(), RequestParams.getDefaultParams());
    }

    public void getImageCode() {
        // The download runs on a new thread because network I/O on the Android main thread throws
        // NetworkOnMainThreadException.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = ImagePictureUtil.inputStream(OkHttpUtil.makeURL(KtpApi.getImageCodeUrl(), RequestParams.getDefaultParams()));
                Bitmap b = BitmapFactory.decodeStream(is);
                LogUtil.d("bitmap" + b);
                try {
                    is.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void register(String name, String nickname, String filePath, String validCode) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_name", name);
        params.put("yzm", validCode);
        params.put("u_type", "4");
        params.put("u_nicheng", nickname);
        // An empty or null path leaves u_pic out of the request entirely instead of sending an
        // empty value.
        if (!TextUtils.isEmpty(filePath)) {
            params.put("u_pic", filePath);
        }
        post(mPresenter.getContext(), KtpApi.getRegisterNewUrl(), params);
    }

    public void updateCommitRegisterByMobile(String mobile) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("mobile", mobile);
        get(mPresenter.getContext(), KtpApi.updateCommitRegisterByMobile(), params);
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);
        mPresenter.hideLoading();

        if (KtpApi.getRegisterNewUrl().equals(url)) {
            ChooseJobBean bean = ChooseJobBean.parse(content, ChooseJobBean.class);
            if (bean != null && bean.getUser() != null) {
                // The user is stored and set on the app before registerSuccess runs, so the
                // presenter can read it from either place.
                UserInfoManager.saveUserInfoWhenLogin(mPresenter.getContext(), bean.getUser());
                KtpApp.getInstance().setUser(bean.getUser());
                mPresenter.registerSuccess(true, bean.getUser());
            }
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        mPresenter.hideLoading();
    }
}
