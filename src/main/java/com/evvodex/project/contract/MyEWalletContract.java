/*
 * Empty view and presenter interfaces; BaseView supplies every view method.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface MyEWalletContract {
    interface View extends BaseView {

    }

    interface Presenter {

    }
}
