/*
 * Connects an about-screen view to AboutModel. Load requests go to the model, which is built with
 * this presenter. The model reports results back through the callback methods, and each one casts
 * the stored view to the contract interface it needs. requestVideoInfo shows loading before it
 * asks for the video.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.contract.AboutContract;
import com.evvodex.project.model.AboutModel;

public class AboutPresenter<V extends BaseView> extends BasePresenter<V> {

    private AboutModel mModel;

    private V mView;

    public AboutPresenter(V view) {
        mView = view;
        mModel = new AboutModel(this);
    }

    public void loadIntroduce() {
        mModel.loadIntroduce();
    }

    public void loadAgreement() {
        mModel.loadAgreement();
    }

    public void requestVideoInfo() {
        showLoading();
        mModel.requestVideoInfo();
    }

    /**
     * The stored view must implement AboutContract.VideoView, or this cast throws a
     * ClassCastException.
     */
    public void callbackVideoUrl(String url) {
        ((AboutContract.VideoView) mView).callbackVideoUrl(url);
    }

    public void callbackIntroduceWordId(String wordId) {
        ((AboutContract.View) mView).callbackIntroduceWordId(wordId);
    }

    public void callbackAgreementWordId(String wordId) {
        ((AboutContract.View) mView).callbackAgreementWordId(wordId);
    }
}
