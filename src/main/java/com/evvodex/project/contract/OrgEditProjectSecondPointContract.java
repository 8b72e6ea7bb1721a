/*
 * Declares renaming and deleting a project point by its id. Each action has a view callback that
 * receives success and a message.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface OrgEditProjectSecondPointContract {
    interface View extends BaseView {

        void updatePointCallback(boolean success, String message);

        void deletePointCallback(boolean success, String message);

    }

    interface Presenter{

        void updatePoint(String pointId, String pointName);

        void deletePoint(String pointId);
    }
}
