/*
 * Declares shipping address management. The outer interface extends ListRequestContract, and both
 * nested interfaces extend its list types. Each side has matching delete, set-default, save and
 * address-list callbacks.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.ShippingAddressBean;
import com.evvodex.project.bean.ShippingAddressSaveBean;

import java.util.List;

public interface ShippingAddressContract extends ListRequestContract {

    interface View extends ListRequestContract.View{

        void deleteSuccess();

        void setDefaultSuccess();

        /**
         * Save returns the saved content, while delete and set-default carry no arguments.
         */
        void saveSuccess(ShippingAddressSaveBean.Content content);

        void callbackAddressList(List<ShippingAddressBean.Content> addresses);
    }

    interface Presenter extends ListRequestContract.Presenter{

        void deleteSuccess();

        void setDefaultSuccess();

        void saveSuccess(ShippingAddressSaveBean.Content content);

        /**
         * Same signature as View.callbackAddressList, so the list can pass straight to the view.
         */
        void callbackAddressList(List<ShippingAddressBean.Content> addresses);
    }
}
