/*
 * Order-confirmation presenter that sends address-list, freight and order-creation requests to
 * ConfirmationOrderModel. Its three callbacks deliver the address list, the calculated freight and
 * the created order id to the view unchanged.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ShippingAddressBean;
import com.evvodex.project.contract.ConfirmationOrderContract;
import com.evvodex.project.model.ConfirmationOrderModel;

import java.util.List;

public class ConfirmationOrderPresenter extends BasePresenter<ConfirmationOrderContract.View> implements ConfirmationOrderContract.Presenter {
    private ConfirmationOrderContract.View mView;
    private ConfirmationOrderModel mModel;

    public ConfirmationOrderPresenter(ConfirmationOrderContract.View view) {
        mView = view;
        mModel = new ConfirmationOrderModel(this);
    }

    public void requestAddressList() {
        mModel.requestAddressList();
    }

    public void requestFreight(String addressId, String productId) {
        mModel.requestFreight(productId, addressId);
    }

    public void createOrder(String productId, float price, float num, String receiver, String phone, String province, String city, String country, String address) {
        // All shipping details go to the model as given; this presenter does no checking of price,
        // quantity or address fields.
        mModel.createOrder(productId, price, num, receiver, phone, province, city, country, address);
    }

    @Override
    public void callbackAddressList(List<ShippingAddressBean.Content> list) {
        mView.callbackAddressList(list);
    }

    @Override
    public void callbackCalculateFreight(float freight) {
        mView.callbackCalculateFreight(freight);
    }

    @Override
    public void callbackCreateOrder(String orderId) {
        // The order id comes from the model after creation and is forwarded unchanged.
        mView.callbackCreateOrder(orderId);
    }
}
