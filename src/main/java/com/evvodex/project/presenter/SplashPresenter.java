/*
 * Handles the splash screen's device token. It requests a token only when none is stored, and
 * passes a given token to the model for the device update.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.SplashContract;
import com.evvodex.project.model.SplashModel;
import com.evvodex.project.util.Device;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    private SplashContract.View mView;
    private SplashModel mModel = new SplashModel(this);



    public SplashPresenter(SplashContract.View view) {
        mView = view;

    }

    @Override
    public void requestToken() {
        // A stored non-empty token skips the request entirely.
        if(TextUtils.isEmpty(Device.getInstance().getToken())){
            mModel.requestToken();
        }
    }

    @Override
    public void updateDevice(String token) {
        mModel.updateDevice(token);
    }
}
