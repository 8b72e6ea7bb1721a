/*
 * Posts a code for the logged-in user and tells the presenter when the server accepts it: setCode
 * builds the request, and onSuccess calls setSuccess only for that URL.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.CcbCodePresenter;

/**
 * 建行卡二维码
 *
 */
public class CcbCodeModel extends BaseModel<CcbCodePresenter>{

    public CcbCodeModel(CcbCodePresenter presenter) {
        super(presenter);
    }

    public void setCode(String code){
        RequestParams params = RequestParams.getDefaultParams();
        // user_id comes from UserInfoManager rather than from the caller.
        params.put("user_id", UserInfoManager.getInstance().getUserId());
        params.put("code", code);
        post(mPresenter.getContext(), KtpApi.setCcbCodeUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // Any other URL finishing here is left to the base handling alone.
        if (url.equals(KtpApi.setCcbCodeUrl())){
            mPresenter.setSuccess();
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
    }
}
