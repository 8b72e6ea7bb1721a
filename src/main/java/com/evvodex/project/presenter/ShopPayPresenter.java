/*
 * Sends an order payment with its pay type to ShopPayModel and forwards the paid order id to the
 * view when the model reports success.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.ShopPayContract;
import com.evvodex.project.model.ShopPayModel;

/**
 * 商家支付
 */

public class ShopPayPresenter extends BasePresenter<ShopPayContract.View> implements ShopPayContract.Presenter {
    private ShopPayContract.View mView;
    private ShopPayModel mModel;

    public ShopPayPresenter(ShopPayContract.View view) {
        mView = view;
        mModel = new ShopPayModel(this);
    }

    public void payOrder(String orderId, String payType) {
        mModel.payOrder(orderId, payType);
    }

    /**
     * Called by the model; the order id passes through unchanged.
     */
    @Override
    public void paySuccess(String orderId) {
        mView.paySuccess(orderId);
    }
}
