/*
 * Declares a screen whose View is told only that user info has loaded; the Presenter declares
 * nothing.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface WorkManagerContract {
    interface View extends BaseView{
        void loadUserInfoSuccess();
    }

    interface Presenter{

    }
}
