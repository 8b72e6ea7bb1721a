/*
 * The view and the presenter mirror three callbacks for adding a bank card: add success, the
 * system bank list, and uploaded picture ids as a string.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BankBean;

import java.util.List;

public interface NewAddBankCardContract {
    interface View extends BaseView {
        void addSuccess();

        void getSysBankListSuccess(List<BankBean> bankBeanList);

        void callbackPicToken(String imgIds);

    }

    interface Presenter {
        void addSuccess();

        void getSysBankListSuccess(List<BankBean> bankBeanList);

        void callbackPicToken(String imgIds);

    }
}
