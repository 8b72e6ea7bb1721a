/*
 * Declares an attendance and wage overview screen. The View receives organisation and monthly
 * attendance lists, count maps, search results, project statistics, wage rows, worker attendance,
 * header data and errors. The Presenter declares five methods whose names and parameters match
 * View methods, and no request methods.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.AttendanceOrgList;
import com.evvodex.project.bean.HomeInfoBean;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.UserMonthAttendance;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.bean.WorkAttendanceBean;

import java.util.HashMap;
import java.util.List;

public interface WorkAttendanceListContract {

    interface View extends BaseView{
        /**
         * Three related results arrive in one call: the organisation list, users' monthly
         * attendance and a map from a string key to a list of integer counts.
         */
        void requestDataCallback(List<AttendanceOrgList.ContentBean.OrganListBean> orgList
                , List<UserMonthAttendance.ContentBean.OrganListBean> monthAttendanceList
                , HashMap<String, List<Integer>> resPuserMonthCountMapperMap);

        /**
         * Takes the same map shape alone, so counts can be refreshed without resending the two
         * lists.
         */
        void requesAttendanceUserCountByOrg(HashMap<String, List<Integer>> resPuserMonthCountMapperMap);

        void searchUsersCallback(List<UserMonthAttendance.ContentBean.OrganListBean> searchContentList);

        void getProjectStatic(ProjectStatisticsBean.Content content);

        void getWageList(List<WageTableChildBean> list);

        void getWageWorkerList(WorkAttendanceBean.Content content);

        void getHeadData(HomeInfoBean.Content body);

        void callBackError(String err);
    }

    interface Presenter{
        void callBackError(String err);
        void getProjectStatic(ProjectStatisticsBean.Content content);
        void getWageList(List<WageTableChildBean> list);
        void getWageWorkerList(WorkAttendanceBean.Content content);
        void getHeadData(HomeInfoBean.Content body);
    }
}
