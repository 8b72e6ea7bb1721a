/*
 * Declares wage table management on the paging list contract. Its View also receives a WageWorker,
 * the default BankBean and a User. The Presenter declares only the default bank callback.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.BankBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.WageWorker;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.List;

public interface WageTableManageContract extends ListRequestContract{

    interface View extends ListRequestContract.View{

        void getWageWorkerList(WageWorker wageWorkerList);
        void getDefaultBankSuccess(BankBean bankBean);

        void callbackUserInfo(User user);

        /**
         * Both filter tab lists arrive together, so the View can build its class and other filters
         * from one response.
         */
        void callbackFilterClassList(List<FilterTabBean> classList, List<FilterTabBean> otherList);
    }

    interface Presenter {
        void getDefaultBankSuccess(BankBean bankBean);
    }
}
