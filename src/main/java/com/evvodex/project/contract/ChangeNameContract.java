/*
 * Declares a nickname change in which the view and the presenter share one callback carrying only
 * a success flag.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface ChangeNameContract {
    interface View extends BaseView {
        void changeNickNameSuccess(boolean isSuccess);
    }

    interface Presenter {
        void changeNickNameSuccess(boolean isSuccess);
    }
}
