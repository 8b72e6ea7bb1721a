/*
 * Presenter and view share two callbacks. The default bank arrives as a BankBean, and deletion
 * success carries no arguments.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BankBean;

public interface ReceivableAccountContract {

    interface View extends BaseView{

        void getDefaultBankSuccess(BankBean bankBean);

        void deleteSuccess();
    }

    interface Presenter{

        void getDefaultBankSuccess(BankBean bankBean);

        void deleteSuccess();
    }
}
