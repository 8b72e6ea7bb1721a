/*
 * Declares a worker wage list on the paging list contract, with one callback on each side that
 * passes the default BankBean.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.BankBean;

public interface WageListWorkerContract extends ListRequestContract{

    interface View extends ListRequestContract.View{
        void getDefaultBankSuccess(BankBean bankBean);
    }

    interface Presenter {
        void getDefaultBankSuccess(BankBean bankBean);
    }
}
