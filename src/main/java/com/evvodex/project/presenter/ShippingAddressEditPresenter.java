/*
 * Passes an address save from the edit screen to ShippingAddressEditModel and relays the model's
 * success back to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.ShippingAddressEditContract;
import com.evvodex.project.model.ShippingAddressEditModel;

/**
 * 收货地址编辑
 */

public class ShippingAddressEditPresenter extends BasePresenter<ShippingAddressEditContract.View> implements ShippingAddressEditContract.Presenter {

    private ShippingAddressEditContract.View mView;
    private ShippingAddressEditModel mModel;

    public ShippingAddressEditPresenter(ShippingAddressEditContract.View view) {
        mView = view;
        mModel = new ShippingAddressEditModel(this);
    }

    /**
     * Hands all five fields unchanged to the model; no checks happen here.
     */
    public void saveAddress(String addressObject, String consignee, String phone, String cityAddress, String detailAddress) {
        mModel.saveAddress(addressObject, consignee, phone, cityAddress, detailAddress);
    }

    /**
     * Called by the model after a save and forwarded to the view.
     */
    @Override
    public void saveSuccess() {
        mView.saveSuccess();
    }
}
