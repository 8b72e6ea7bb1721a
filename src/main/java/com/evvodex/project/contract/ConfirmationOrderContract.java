/*
 * Declares order confirmation. The view and presenter share identical callbacks for the shipping
 * address list, the calculated freight and the created order id.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ShippingAddressBean;

import java.util.List;

public interface ConfirmationOrderContract {
    interface View extends BaseView {
        void callbackAddressList(List<ShippingAddressBean.Content> addressList);

        /**
         * Freight is a float, so amounts such as 0.1 are stored with binary rounding.
         */
        void callbackCalculateFreight(float freight);

        void callbackCreateOrder(String orderId);
    }

    interface Presenter {
        void callbackAddressList(List<ShippingAddressBean.Content> addressList);

        void callbackCalculateFreight(float freight);

        void callbackCreateOrder(String orderId);
    }
}
