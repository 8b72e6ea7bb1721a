/*
 * Declares a no-argument setSuccess signal on both the view and the presenter.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface CcbCodeContract {
    interface View extends BaseView {
        void setSuccess();
    }

    interface Presenter {
        void setSuccess();
    }
}
