/*
 * Declares project statistics. The presenter callback takes ProjectStatisticsBean content, but the
 * view callback takes a persons bean and project detail content, so the data does not pass
 * straight through.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ProjectDetailInfo;
import com.evvodex.project.bean.ProjectGzPersons;
import com.evvodex.project.bean.ProjectStatisticsBean;

public class ProjectStatisticsContract {

    public interface View extends BaseView {

        void callBackError(String msg);

        void callBackContent(ProjectGzPersons persons, ProjectDetailInfo.ContentBean ret);

    }

    public interface Presenter {

        void callBackError(String msg);

        void callBackContent(ProjectStatisticsBean.Content ret);

    }
}
