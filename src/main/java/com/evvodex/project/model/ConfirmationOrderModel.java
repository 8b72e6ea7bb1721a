/*
 * Supports order confirmation. It loads the user's shipping addresses, asks the server for freight
 * for an address and a goods string, and creates the order. Replies arrive in onSuccess and are
 * routed by URL. The address list, freight price and new order's outTradeNo each go to their own
 * presenter callback. Failures only hide loading and report nothing.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ConfirmationOrderBean;
import com.evvodex.project.bean.FreightBean;
import com.evvodex.project.bean.ShippingAddressBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ConfirmationOrderPresenter;

/**
 * @description: 确认订单
 */

public class ConfirmationOrderModel extends BaseModel<ConfirmationOrderPresenter> {

    public ConfirmationOrderModel(ConfirmationOrderPresenter presenter) {
        super(presenter);
    }

    public void requestAddressList() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getShippingAddress(), params);
    }

    /**
     * No loading indicator is shown here, although the reply handlers hide it.
     */
    public void requestFreight(String address, String goods) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("address", address);
        params.put("goods", goods);
        post(mPresenter.getContext(), KtpApi.calculateFreight(), params);
    }

    public void createOrder(String goods, float amount, float sendPrice, String customerName, String customerMobile, String
            customerAddress, String mark, String outTradeNo, String addressId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        // Amounts are sent as the text of the float; for example, 12.5f becomes "12.5" and 10f
        // becomes "10.0".
        params.put("amount", String.valueOf(amount));
        params.put("goods", goods);
        params.put("sendPrice", String.valueOf(sendPrice));
        params.put("customerName", customerName);
        params.put("customerMobile", customerMobile);
        params.put("customerAddress", customerAddress);
        // addressId, mark and outTradeNo are optional and are left out when null or empty.
        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId);
        }
        if (!TextUtils.isEmpty(mark)) {
            params.put("mark", mark);
        }
        if (!TextUtils.isEmpty(outTradeNo)) {
            params.put("outTradeNo", outTradeNo);
        }
        post(mPresenter.getContext(), KtpApi.createOrder(), params);
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getShippingAddress())) {
            ShippingAddressBean bean = ShippingAddressBean.parse(content, ShippingAddressBean.class);
            // The content is passed even if it is null, as long as the bean parsed.
            if (bean != null) {
                mPresenter.callbackAddressList(bean.getContent());
            }
        } else if (url.equals(KtpApi.calculateFreight())) {
            FreightBean bean = FreightBean.parse(content, FreightBean.class);
            if (bean != null && bean.getContent() != null) {
                mPresenter.callbackCalculateFreight(bean.getContent().getSendPrice());
            }
        } else if (url.equals(KtpApi.createOrder())) {
            ConfirmationOrderBean bean = ConfirmationOrderBean.parse(content, ConfirmationOrderBean.class);
            if (bean != null && bean.getContent() != null) {
                // The trade number comes from the server's reply, not from the outTradeNo
                // argument.
                String outTradeNo = bean.getContent().getOutTradeNo();
                mPresenter.callbackCreateOrder(outTradeNo);
            }
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        // Every failure, including a failed order creation, only hides loading; the presenter gets
        // no failure callback.
        mPresenter.hideLoading();
    }
}
