/*
 * Loads one order's detail by trade number, and deletes or cancels that order, reporting to
 * OrderDetailPresenter. Every request shows loading first, and every response hides it after the
 * base class handler runs. Success is routed by request URL to callbackOrder, deleteOrderSuccess
 * or cancelOrderSuccess. Failures show a retry toast for the matching operation and make no
 * presenter call.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.OrderDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.OrderDetailPresenter;
import com.evvodex.project.util.ToastUtil;

public class OrderDetailModel extends BaseModel<OrderDetailPresenter> {

    public OrderDetailModel(OrderDetailPresenter presenter) {
        super(presenter);
    }

    /**
     * All three requests identify the order by outTradeNo together with the current user id.
     */
    public void getOrderDetail(String outTradeNo) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("outTradeNo", outTradeNo);
        get(mPresenter.getContext(), KtpApi.getOrderDetail(), params);
    }

    /**
     * Same parameters as the detail request, but sent as a POST to the delete URL.
     */
    public void deleteOrder(String outTradeNo) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("outTradeNo", outTradeNo);
        post(mPresenter.getContext(), KtpApi.deleteOrderDetail(), params);
    }

    public void cancelOrder(String outTradeNo) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("outTradeNo", outTradeNo);
        post(mPresenter.getContext(), KtpApi.cancelMallOrder(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getOrderDetail())) {
            OrderDetailBean bean = OrderDetailBean.parse(result, OrderDetailBean.class);
            // If the body fails to parse, no callback runs and the screen keeps its previous
            // state, with loading already hidden.
            if (bean != null) {
                mPresenter.callbackOrder(bean.getContent());
            }
        } else if (url.equals(KtpApi.deleteOrderDetail())) {
            mPresenter.deleteOrderSuccess();
        } else if (url.equals(KtpApi.cancelMallOrder())) {
            mPresenter.cancelOrderSuccess();
        }
    }

    @Override
    protected void onFailure(String url, String result) {
        super.onFailure(url, result);
        mPresenter.hideLoading();
        // The toasts say that getting, deleting or cancelling the order failed and ask the user to
        // retry.
        if (url.equals(KtpApi.getOrderDetail())) {
            ToastUtil.showMessage("获取订单失败，请重试");
        } else if (url.equals(KtpApi.deleteOrderDetail())) {
            ToastUtil.showMessage("删除订单失败，请重试");
        } else if (url.equals(KtpApi.cancelMallOrder())) {
            ToastUtil.showMessage("取消订单失败，请重试");
        }
    }
}
