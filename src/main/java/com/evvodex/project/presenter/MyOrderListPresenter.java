/*
 * Presenter for the user's order list backed by the MyOrderListModel from newModel. Loading,
 * deleting and cancelling orders are calls on the inherited mModel cast to that type. The model's
 * success and failure callbacks go straight to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.MyOrderInfo;
import com.evvodex.project.contract.MyOrderListContract;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.MyOrderListModel;

import java.util.List;

public class MyOrderListPresenter extends ListRequestPresenter<MyOrderListContract.View> implements MyOrderListContract.Presenter{

    public MyOrderListPresenter(MyOrderListContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return new MyOrderListModel(this);
    }

    public void requestList(String[] args) {

    }

    @Override
    public void requestList() {

    }

    /**
     * The caller supplies the user id here rather than it being read from UserInfoManager.
     */
    public void getMyOrderList(String userId) {
        ((MyOrderListModel)this.mModel).getMyOrderList(userId);
    }

    @Override
    public void getMyOrderListSuccess(List<MyOrderInfo.Content> items) {
        this.mView.getMyOrderListSuccess(items);
    }

    /**
     * Delete and cancel each report through their own success callback below.
     */
    public void deleteOrder(String orderId) {
        ((MyOrderListModel)this.mModel).deleteOrder(orderId);
    }

    @Override
    public void deleteOrderSuccess() {
        this.mView.deleteOrderSuccess();
    }

    public void cancelOrder(String orderId) {
        ((MyOrderListModel)this.mModel).cancelOrder(orderId);
    }

    @Override
    public void cancelOrderSuccess() {
        this.mView.cancelOrderSuccess();
    }

    @Override
    public void getMyOrderListFail() {
        this.mView.getMyOrderListFail();
    }
}
