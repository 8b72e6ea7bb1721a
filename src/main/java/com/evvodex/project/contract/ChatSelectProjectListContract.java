/*
 * Declares a project picker. The presenter requests projects and jumps either to a named project's
 * friends or to the user's own friends, and the view receives ProjectItemBean lists.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.ProjectItemBean;

import java.util.List;

public interface ChatSelectProjectListContract {
    interface View extends ListRequestContract.View {
        void requestProjectCallback(List<ProjectItemBean> list);
    }

    interface Presenter {
        void requestProjectList();

        void jumpToProjectFriends(String name);

        void jumpToMyFriends();

    }
}
