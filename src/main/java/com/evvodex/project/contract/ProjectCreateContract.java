/*
 * Declares project creation and editing. View reports add and edit results and loaded project info
 * as ProjectInfoNew content. CreateView reports an add with ProjectCreateBean content. The
 * presenter is empty.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ProjectCreateBean;
import com.evvodex.project.bean.ProjectInfoNew;

public interface ProjectCreateContract {

    interface View extends BaseView{

        void addProjectCallBack(boolean isSuccess, ProjectInfoNew.ContentBean contentBean, String msg);

        void editProjectCallBack(boolean isSuccess, String msg);

        void getProjectInfoCallback(boolean isSuccess, ProjectInfoNew.ContentBean projectInfo, String msg);
    }

    interface Presenter{

    }

    interface CreateView extends BaseView{

        /**
         * Same name as View.addProjectCallBack but with no message and a different bean type, so a
         * class implementing both interfaces needs both overloads.
         */
        void addProjectCallBack(boolean isSuccess, ProjectCreateBean.ContentBean modelListBean);
    }
}
