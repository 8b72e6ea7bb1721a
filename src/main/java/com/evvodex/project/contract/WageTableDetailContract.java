/*
 * Declares a wage table detail screen where the same method, getWageWorkerList taking a
 * WageTableDetailBean.Content, appears on both View and Presenter to pass the loaded workers.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.WageTableDetailBean;

public interface WageTableDetailContract {

    interface View extends BaseView{
        void getWageWorkerList(WageTableDetailBean.Content content);
    }

    interface Presenter{
        void getWageWorkerList(WageTableDetailBean.Content content);
    }
}
