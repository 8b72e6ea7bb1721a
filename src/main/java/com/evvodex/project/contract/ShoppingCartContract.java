/*
 * Declares the shopping cart list. Like ShippingAddressContract, it extends ListRequestContract.
 * Presenter and view share delete, save and cart list callbacks, and the list arrives as
 * ShoppingCartBean content.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.ShoppingCartBean;

import java.util.List;

public interface ShoppingCartContract extends ListRequestContract {

    interface View extends ListRequestContract.View{

        void deleteSuccess();

        void saveSuccess();

        /**
         * Uses the same name and type as the presenter method, so the list can be handed on as it
         * is.
         */
        void getShippingCartListSuccess(List<ShoppingCartBean.Content> list);
    }

    interface Presenter extends ListRequestContract.Presenter{

        void deleteSuccess();

        void saveSuccess();

        void getShippingCartListSuccess(List<ShoppingCartBean.Content> list);
    }
}
