/*
 * Declares the project point list for a group. The presenter loads points by group id and adds a
 * point by group name. The view gets the list, the add and delete results, and a title.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.OrgProjectPoint;

import java.util.List;

public interface OrgProjectPointContract {

    interface View extends ListRequestContract.View{

        void loadProjectPoinsCallback(List<OrgProjectPoint> orgProjectPoints);

        void addProjectPointCallback(boolean isSuccess, String msg);

        void deleteProjectPointCalback(boolean isSuccess, String msg);

        void setTitle(String groupName);
    }

    interface Presenter{

        /**
         * Loads by group id, while addProjectPoint takes the group name.
         */
        void loadProjectPoins(String groupId);

        void addProjectPoint(String groupName);
    }
}
