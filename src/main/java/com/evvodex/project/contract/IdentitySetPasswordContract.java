/*
 * Callbacks for setting a password: success with an IdentityCardBean, and login with a phone
 * number and password.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.User;

public interface IdentitySetPasswordContract {
    interface View extends BaseView {
        void setSuccess(IdentityCardBean identityCardBean);

        /**
         * Only the view declares this user-info callback; the presenter has no counterpart.
         */
        void requestUserInfoCallback(User user);

        void loginSuccess(String phoneNum, String password);
    }

    interface Presenter {
        void setSuccess(IdentityCardBean identityCardBean);

        void loginSuccess(String phoneNum, String password);
    }
}
