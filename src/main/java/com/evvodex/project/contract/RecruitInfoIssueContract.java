/*
 * Declares publishing recruit info. Presenter and view share the two issue callbacks, each with a
 * success flag.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

import java.util.List;

public interface RecruitInfoIssueContract {

    interface View extends BaseView{

        /**
         * Uses a wildcard list, so the view must know the element type before it can use the
         * items.
         */
        void requestWorkTypeCallback(List<?> workTypes);

        void issueFindWorkerSuccess(boolean isSuccess);

        void issueFindWorkSuccess(boolean isSuccess);
    }

    interface Presenter{

        void issueFindWorkerSuccess(boolean isSuccess);

        void issueFindWorkSuccess(boolean isSuccess);
    }
}
