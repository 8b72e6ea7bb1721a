/*
 * Connects the order detail screen to OrderDetailModel. The view asks, by order number, to load,
 * delete or cancel an order. The model is built with this presenter and reports back through
 * callbackOrder, deleteOrderSuccess and cancelOrderSuccess, which only pass the result on to the
 * view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.OrderDetailBean;
import com.evvodex.project.contract.OrderDetailContract;
import com.evvodex.project.model.OrderDetailModel;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    private OrderDetailContract.View mView;
    private OrderDetailModel mModel;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        mView = view;
        mModel = new OrderDetailModel(this);
    }

    @Override
    public void callbackOrder(OrderDetailBean.Content content) {
        mView.callbackOrder(content);
    }

    @Override
    public void deleteOrderSuccess() {
        mView.deleteOrderSuccess();
    }

    @Override
    public void cancelOrderSuccess() {
        mView.cancelOrderSuccess();
    }

    public void getOrderDetail(String orderNum) {
        mModel.getOrderDetail(orderNum);
    }

    /**
     * Delete and cancel send only the order number, and the view learns of success through the
     * matching callback; this class has no callback for failure.
     */
    public void deleteOrder(String orderNum) {
        mModel.deleteOrder(orderNum);
    }

    public void cancelOrder(String orderNum) {
        mModel.cancelOrder(orderNum);
    }
}
