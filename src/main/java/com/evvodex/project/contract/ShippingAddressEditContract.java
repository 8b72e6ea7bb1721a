/*
 * Presenter and view share one saveSuccess callback with no arguments.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface ShippingAddressEditContract {
    interface View extends BaseView{
        void saveSuccess();
    }

    interface Presenter{

        void saveSuccess();
    }
}
