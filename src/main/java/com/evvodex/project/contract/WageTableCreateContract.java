/*
 * Declares the screen that creates or changes a wage table. The Presenter's createWageTable takes
 * month, start and end dates, object id, plan id and remark, all as strings. Success or failure
 * comes back through createWageTableSuccess or error, which both sides declare.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.WageTableDetailBean;
import com.evvodex.project.bean.WageWorker;

public interface WageTableCreateContract {

    interface View extends BaseView{
        void createWageTableSuccess();
        /**
         * The View has separate worker-list callbacks for a WageTableDetailBean.Content and a
         * WageWorker, while the Presenter's getWageWorkerList takes only the WageWorker form.
         */
        void getWageWorkerList(WageTableDetailBean.Content content);
        void callbackWageWorkerList(WageWorker wageWorker);
        void error(String error);
        void changeWageTableSuccess();
    }

    interface Presenter{
        void createWageTableSuccess();
        void error(String error);
        void createWageTable(String month, String startDate, String endDate, String objId, String wageplanId, String remark);
        void getWageWorkerList(WageWorker wageWorker);
    }
}
