/*
 * Declares the project user info screen. Content arrives as WorkerInfoBean content and errors as a
 * message. The presenter can also remove a person from a project group.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.WorkerInfoBean;

public interface ProjectUserInfoContract {

    interface View extends BaseView{

        void callBackError(String msg);//请求出错回调

        void callBackContent(WorkerInfoBean.Content ret);

        void deleteOrgClassPersonCallback(boolean isSuccess, String msg);//删除项目组人员回调msg
    }

    interface Presenter{

        void callBackError(String msg);

        /**
         * Has the same name and type as View.callBackContent, so the content can be handed to the
         * view as it is.
         */
        void callBackContent(WorkerInfoBean.Content ret);

        /**
         * 删除项目组中的人员
         * @param groupId 项目组ID
         * @param orgId 用户ID
         */
        void deleteOrgClassPerson(String groupId, String orgId);
    }
}
