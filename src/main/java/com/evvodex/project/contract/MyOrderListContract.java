/*
 * The view and the presenter share callbacks for order list success and failure and for delete and
 * cancel success. Only the presenter declares requestList, the contract's single request method.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.MyOrderInfo;

import java.util.List;

public interface MyOrderListContract {
    interface View extends ListRequestContract.View {
        void getMyOrderListSuccess(List<MyOrderInfo.Content> contents);

        void getMyOrderListFail();

        void deleteOrderSuccess();

        void cancelOrderSuccess();

    }
    interface Presenter {
        void getMyOrderListSuccess(List<MyOrderInfo.Content> contents);

        void getMyOrderListFail();

        void deleteOrderSuccess();

        void cancelOrderSuccess();

        void requestList();
    }
}
