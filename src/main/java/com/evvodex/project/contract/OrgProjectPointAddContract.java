/*
 * Declares adding or updating a project point. One presenter call covers both cases, selected by
 * isAdd, and isAddNext is passed with it as a second flag.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.OrgProjectPoint;

public interface OrgProjectPointAddContract {

    interface View extends BaseView{
        void addOrUpdateProjectPointCallback(boolean isSuccess, String msg);

        /**
         * Lets the presenter read the entered point name from the view.
         */
        String getPointName();
    }

    interface Presenter{
        void addOrUpdateProjectPoint(boolean isAdd, boolean isAddNext, OrgProjectPoint orgProjectPoint);
    }
}
