/*
 * Saves one shipping address for the current user with a single POST and tells the presenter when
 * the server accepts it. The loading indicator is shown before the request and hidden in both
 * callbacks.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ShippingAddressEditPresenter;

public class ShippingAddressEditModel extends BaseModel<ShippingAddressEditPresenter> {

    public ShippingAddressEditModel(ShippingAddressEditPresenter presenter) {
        super(presenter);
    }


    public void saveAddress(String addressId, String customerName, String customerMobile, String customerAddress, String isDefault) {
        mPresenter.showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());

        // A null or empty addressId leaves the key out of the request entirely instead of sending
        // an empty value.
        if (!TextUtils.isEmpty(addressId)) {
            requestParams.put("addressId", addressId);
        }

        requestParams.put("customerName", customerName);
        requestParams.put("customerMobile", customerMobile);
        requestParams.put("customerAddress", customerAddress);
        requestParams.put("isDefault", isDefault);
        post(mPresenter.getContext(), KtpApi.saveShippingAddress(), requestParams);
    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        // The reply body is not parsed; any successful reply for this URL triggers saveSuccess.
        if (url.equals(KtpApi.saveShippingAddress())) {
            mPresenter.saveSuccess();
        }

    }


    @Override
    protected void onFailure(String url, String message) {
        super.onFailure(url, message);
        // A failure only hides the indicator, and no callback tells the presenter that the save
        // did not happen.
        mPresenter.hideLoading();
    }
}
