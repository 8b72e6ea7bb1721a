/*
 * Routes shipping address list, default, delete and save requests to ShippingAddressModel. Each
 * model callback is relayed to the view unchanged through the four overridden callback methods.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.ShippingAddressBean;
import com.evvodex.project.bean.ShippingAddressSaveBean;
import com.evvodex.project.contract.ShippingAddressContract;
import com.evvodex.project.model.ShippingAddressModel;

import java.util.List;

/**
 * 收货地址
 */

public class ShippingAddressPresenter extends ListRequestPresenter<ShippingAddressContract.View> implements ShippingAddressContract.Presenter {

    /**
     * Built once per presenter, with this presenter as the target of its callbacks.
     */
    private ShippingAddressModel mModel = new ShippingAddressModel(this);

    public ShippingAddressPresenter(ShippingAddressContract.View view) {
        super(view);
    }

    public void requestAddressList() {
        mModel.requestAddressList();
    }

    /**
     * Takes the object id of the address to mark as default; success comes back through
     * setDefaultSuccess.
     */
    public void setDefaultAddress(String objectId) {
        mModel.setDefaultAddress(objectId);
    }

    public void deleteAddress(String addressObjectId) {
        mModel.deleteAddress(addressObjectId);
    }

    public void saveAddress(String addressObjectId, String consignee, String phone, String areaCityId, String detailAddress) {
        mModel.saveAddress(addressObjectId, consignee, phone, areaCityId, detailAddress);
    }

    @Override
    public void deleteSuccess() {
        mView.deleteSuccess();
    }

    @Override
    public void saveSuccess(ShippingAddressSaveBean.Content object) {
        mView.saveSuccess(object);
    }

    @Override
    public void setDefaultSuccess() {
        mView.setDefaultSuccess();
    }

    /**
     * Passes the list on exactly as received from the model.
     */
    @Override
    public void callbackAddressList(List<ShippingAddressBean.Content> addressObjectList) {
        mView.callbackAddressList(addressObjectList);
    }
}
