/*
 * Both sides declare only addShippingCartSuccess, reporting that an item was added to the cart.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface GoodsDeatilContract {
    interface View extends BaseView {
        void addShippingCartSuccess();
    }

    interface Presenter {
        void addShippingCartSuccess();
    }
}
