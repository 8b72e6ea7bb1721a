/*
 * Presenter and view share a single callbackSuccess with no arguments.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface PublicWelfareActInputInfoContract {
    interface View extends BaseView{
        void callbackSuccess();
    }

    interface Presenter{

        void callbackSuccess();
    }
}
