/*
 * Checks an identity card number with a GET request and passes the parsed result to the presenter.
 */
package com.evvodex.project.model;

import android.util.Log;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IdentityCardPresenter;

public class IdentityCardModel extends BaseModel<IdentityCardPresenter> {

    public IdentityCardModel(IdentityCardPresenter presenter) {
        super(presenter);
    }

    public void check(String idCardNo) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        // The card number is sent under the key u_sfz, without any format check here.
        params.put("u_sfz", idCardNo);
        get(mPresenter.getContext(), KtpApi.checkIdentityCard(), params);
    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        // The url is not checked, so every success reply is parsed as IdentityCardBean. This fits
        // because check is the only request this class sends. A null parse gives no callback,
        // although loading has already been hidden.
        IdentityCardBean identityCardBean = IdentityCardBean.parse(response,IdentityCardBean.class);
        if (identityCardBean!=null) {
            mPresenter.checkSuccess(identityCardBean);
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        // Logs the raw failure response before the base handling runs. No presenter callback
        // follows.
        Log.i("onSuccess:","onFailure:"+response);
        super.onFailure(url, response);
        mPresenter.hideLoading();
    }
}
