/*
 * A list view for choosing a bank card, receiving bank lists and default-setting success. Its
 * presenter declares both but does not extend the list presenter.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.BankBean;

import java.util.List;

public interface MyBankCardSelectContract extends ListRequestContract {
    interface View extends ListRequestContract.View {
        void getBankList(List<BankBean> bankBeanList);

        void setDefaultSuccess();
    }

    interface Presenter {
        void getBankList(List<BankBean> bankBeanList);

        void setDefaultSuccess();
    }
}
