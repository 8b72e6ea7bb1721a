/*
 * Declares a view that receives a chosen registration date as a string.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface CompanyInfoContract {
    interface View extends BaseView {
        void selectRegisterDate(String date);
    }

    interface Presenter {

    }
}
