/*
 * Declares a warning settings list whose View, beyond paging callbacks, is told whether a setting
 * was saved.
 */
package com.evvodex.project.contract;

public interface WarnSettingContract extends ListRequestContract{

    interface View extends ListRequestContract.View{

        void setSuccess(boolean isSuccess);
    }

    interface Presenter{

    }
}
