/*
 * Presenter and view share paySuccess, which passes the orderSn string.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface ShopPayContract {

    interface View extends BaseView{

        void paySuccess(String orderSn);
    }

    interface Presenter{

        void paySuccess(String orderSn);
    }
}
