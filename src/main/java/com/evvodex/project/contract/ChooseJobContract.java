/*
 * Declares a job choice step. The view and presenter share callbacks for the choice result and a
 * registered User, and chooseJob takes a flag for cancelling a task.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.User;

public interface ChooseJobContract {
    interface View extends BaseView {
        void chooseJobCallback(boolean result);
        void registerSuccess(User user);
    }

    interface Presenter {
        void chooseJobCallback(boolean result);
        void chooseJob(boolean isCancelTask);
        void registerSuccess(User user);
    }

}
