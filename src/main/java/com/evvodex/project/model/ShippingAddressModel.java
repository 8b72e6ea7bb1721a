/*
 * Manages the current user's shipping addresses. It fetches the list with a GET and sets the
 * default, deletes or saves an address with POSTs, each carrying the user id. Every request shows
 * the loading indicator and both callbacks hide it. onSuccess picks the presenter callback by
 * matching the reply URL. Every failure shows the same toast, whichever request failed.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ShippingAddressBean;
import com.evvodex.project.bean.ShippingAddressSaveBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ShippingAddressPresenter;
import com.evvodex.project.util.ToastUtil;

public class ShippingAddressModel extends BaseModel<ShippingAddressPresenter> {

    public ShippingAddressModel(ShippingAddressPresenter presenter) {
        super(presenter);
    }

    public void requestAddressList() {
        mPresenter.showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getShippingAddress(), requestParams);
    }

    public void setDefaultAddress(String addressId) {
        mPresenter.showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        requestParams.put("addressId", addressId);
        post(mPresenter.getContext(), KtpApi.setDefaultShippingAddress(), requestParams);
    }

    /**
     * Deletion is keyed by addressId together with the user id; the reply carries no data that is
     * used.
     */
    public void deleteAddress(String addressId) {
        mPresenter.showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        requestParams.put("addressId", addressId);
        post(mPresenter.getContext(), KtpApi.deleteShippingAddress(), requestParams);
    }


    /**
     * Builds the same request as the edit screen's save, but here the reply is parsed so that the
     * saved record goes back to the presenter.
     */
    public void saveAddress(String addressId, String customerName, String customerMobile, String customerAddress, String isDefault) {
        mPresenter.showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());

        // A blank addressId omits the key rather than sending an empty string.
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
        // The set-default and delete replies are plain acknowledgements, and their bodies are not
        // read.
        if (url.equals(KtpApi.setDefaultShippingAddress())) {
            mPresenter.setDefaultSuccess();
        } else if (url.equals(KtpApi.deleteShippingAddress())) {
            mPresenter.deleteSuccess();
        } else if (url.equals(KtpApi.saveShippingAddress())) {
            ShippingAddressSaveBean shippingAddressSaveBean = ShippingAddressSaveBean.parse(response, ShippingAddressSaveBean.class);
            // saveSuccess is called only when the parsed reply has content; otherwise the
            // presenter hears nothing beyond the indicator being hidden.
            if (shippingAddressSaveBean != null && shippingAddressSaveBean.getContent() != null) {
                mPresenter.saveSuccess(shippingAddressSaveBean.getContent());
            }
        } else if (url.equals(KtpApi.getShippingAddress())) {
            ShippingAddressBean shippingAddressBean = ShippingAddressBean.parse(response, ShippingAddressBean.class);
            // The list callback fires whenever the reply parses, even if getContent is null, so
            // callbackAddressList must accept null.
            if (shippingAddressBean != null) {
                mPresenter.callbackAddressList(shippingAddressBean.getContent());
            }
        }

    }


    @Override
    protected void onFailure(String url, String message) {
        super.onFailure(url, message);
        mPresenter.hideLoading();
        // The indicator is hidden first, then a fixed message is shown for every failing URL.
        ToastUtil.showMessage("服务器异常，请重试");
    }


}
