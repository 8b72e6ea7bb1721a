/*
 * Submits a payment for an order, identified by its trade number and pay type, for the current
 * user. The order string from the reply goes to the presenter through paySuccess. The loading
 * indicator wraps the request, and a failure only hides it.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ConfirmationOrderBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ShopPayPresenter;

public class ShopPayModel extends BaseModel<ShopPayPresenter> {

    public ShopPayModel(ShopPayPresenter presenter) {
        super(presenter);
    }

    public void payOrder(String outTradeNo, String payType) {
        mPresenter.showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        requestParams.put("outTradeNo", outTradeNo);
        requestParams.put("payType", payType);
        post(mPresenter.getContext(), KtpApi.payOrder(), requestParams);
    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.payOrder())) {
            ConfirmationOrderBean payBean = ConfirmationOrderBean.parse(response, ConfirmationOrderBean.class);
            // paySuccess needs both a parsed reply and its content. If either is missing, the
            // presenter gets no callback, and the indicator was already hidden above.
            if (payBean != null && payBean.getContent() != null) {
                mPresenter.paySuccess(payBean.getContent().getOrderStr());
            }
        }

    }


    @Override
    protected void onFailure(String url, String message) {
        super.onFailure(url, message);
        mPresenter.hideLoading();
    }
}
