/*
 * Declares a work record detail screen on the paging list contract. callbackDetail, taking the
 * record bean, and deleteSuccess, taking a flag, have identical signatures on View and Presenter.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.WorkRecordItemBean;

public interface WorkRecordDetailContract extends ListRequestContract{

    interface View extends ListRequestContract.View{

        void callbackDetail(WorkRecordItemBean workRecordItemBean);

        void deleteSuccess(boolean isDelete);
    }

    interface Presenter extends ListRequestContract.Presenter{

        void callbackDetail(WorkRecordItemBean workRecordItemBean);

        void deleteSuccess(boolean isDelete);

    }
}
