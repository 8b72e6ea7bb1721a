/*
 * The view and the presenter each declare checkSuccess, which receives the IdentityCardBean from
 * an identity card check.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.IdentityCardBean;

public interface IdentityCardContract {
    interface View extends BaseView {
        void checkSuccess(IdentityCardBean identityCardBean);
    }

    interface Presenter {
        void checkSuccess(IdentityCardBean identityCardBean);
    }
}
