/*
 * Declares a record detail fetch whose success and failure callbacks are mirrored on the view and
 * the presenter. Success delivers the nested Content bean, and failure delivers a message.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.CreditEventRecordDetailBean;

public interface CreditEventRecordDetailContract {
    interface View extends BaseView {
        void getDetailFail(String msg);

        void getDetailSuccess(CreditEventRecordDetailBean.Content content);

    }

    interface Presenter {

        void getDetailFail(String msg);

        void getDetailSuccess(CreditEventRecordDetailBean.Content content);

    }
}
