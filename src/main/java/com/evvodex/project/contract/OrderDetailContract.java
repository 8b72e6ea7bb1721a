/*
 * Pairs an order detail view with a presenter. Both declare the same three callbacks, so a
 * presenter result can be handed to the view under the matching name.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.OrderDetailBean;

public interface OrderDetailContract {
    interface View extends BaseView {

        void cancelOrderSuccess();

        /**
         * Takes the Content type nested in OrderDetailBean, not the whole bean.
         */
        void callbackOrder(OrderDetailBean.Content order);

        void deleteOrderSuccess();

    }

    interface Presenter {

        void cancelOrderSuccess();

        void callbackOrder(OrderDetailBean.Content order);

        void deleteOrderSuccess();

    }
}
