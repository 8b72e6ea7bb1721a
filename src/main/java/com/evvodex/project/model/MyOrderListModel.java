/*
 * Loads the current user's orders filtered by state, and deletes or cancels single orders,
 * reporting results to MyOrderListPresenter. Each response first goes through ListRequestModel's
 * onSuccess or onFailure, then hides the loading indicator, then branches on the request URL.
 * Delete and cancel show loading before they send, so their responses must reach the hideLoading
 * calls here, whether they succeed or fail.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.MyOrderInfo;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyOrderListPresenter;
import com.evvodex.project.util.ToastUtil;

public class MyOrderListModel extends ListRequestModel<MyOrderListPresenter> {

    public MyOrderListModel(MyOrderListPresenter presenter) {
        super(presenter);
    }

    /**
     * The list request shows no loading indicator, yet its response still calls hideLoading.
     */
    public void getMyOrderList(String state) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("state", state);
        get(mPresenter.getContext(), KtpApi.getMyOrderList(), params);
    }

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
        if (url.equals(KtpApi.getMyOrderList())) {
            // If parse returns null, getMyOrderListSuccess is not called and the presenter hears
            // nothing for this response.
            MyOrderInfo bean = MyOrderInfo.parse(result, MyOrderInfo.class);
            if (bean != null) {
                mPresenter.getMyOrderListSuccess(bean.getContent());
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
        // Each failure shows a retry toast for its operation. Only a failed list request also
        // calls getMyOrderListFail; delete and cancel failures stop at the toast.
        if (url.equals(KtpApi.getOrderDetail())) {
            ToastUtil.showMessage("获取订单失败，请重试");
        } else if (url.equals(KtpApi.deleteOrderDetail())) {
            ToastUtil.showMessage("删除订单失败，请重试");
        } else if (url.equals(KtpApi.cancelMallOrder())) {
            ToastUtil.showMessage("取消订单失败，请重试");
        } else if (url.equals(KtpApi.getMyOrderList())) {
            ToastUtil.showMessage("获取订单失败，请重试");
            mPresenter.getMyOrderListFail();
        }
    }
}
