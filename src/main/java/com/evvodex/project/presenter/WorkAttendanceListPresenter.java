/*
 * Gathers a project's attendance data and relays model results to the view. Simple methods pass
 * foreman, project and home-info requests to WorkAttendanceListModel, and its callbacks are
 * forwarded unchanged. The heavier loads run on AsyncTasks. LoadAllDataTask fetches organizations,
 * monthly user attendance and per-organization counts off the main thread and stores them in
 * fields, which search later filters by worker name. Each task shows loading first and hides it
 * after finishing, and delivers results only while the view is attached.
 */
package com.evvodex.project.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.AttendanceOrgList;
import com.evvodex.project.bean.HomeInfoBean;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.UserMonthAttendance;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.contract.WorkAttendanceListContract;
import com.evvodex.project.model.WorkAttendanceListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkAttendanceListPresenter extends BasePresenter<WorkAttendanceListContract.View> implements WorkAttendanceListContract.Presenter {

    private WorkAttendanceListModel mModel;
    private WorkAttendanceListContract.View mView;
    /**
     * Holds the monthly attendance grouped by organization from the last LoadAllDataTask. search
     * reads it, so search does nothing until a load has filled it.
     */
    private List<UserMonthAttendance.ContentBean.OrganListBean> mAttendanceUsers;
    /**
     * Holds the organizations from the last load, narrowed to the foreman's own group when the
     * user is a foreman.
     */
    List<AttendanceOrgList.ContentBean.OrganListBean> mOrgLists;//组织机构
    /**
     * Holds the per-organization month counts from the last load, keyed by string with a list of
     * integers each, and passed to the view as is.
     */
    HashMap<String, List<Integer>> mAttendanceMonthStatistcs;

    public WorkAttendanceListPresenter(WorkAttendanceListContract.View view) {
        mModel = new WorkAttendanceListModel(this);
        mView = view;
    }

    public void getForeManAttendenceList(String startDate, String endDate, String page, String rpage, boolean isSign) {
        mModel.getForeManAttendenceList(startDate, endDate, page, rpage, isSign);
    }

    public void getProjectAttendence(String userId, String page, String rpage, String startDate, String endDate) {
        mModel.getForeManAttendenceList(userId, page, rpage, startDate, endDate);
    }

    public void requestHomeInfo() {
        mModel.requestHomeInfo();
    }

    @Override
    public void getWageWorkerList(WorkAttendanceBean.Content content) {
        mView.getWageWorkerList(content);
    }

    @Override
    public void getHeadData(HomeInfoBean.Content content) {
        mView.getHeadData(content);
    }

    @Override
    public void callBackError(String msg) {
        mView.callBackError(msg);
    }

    @Override
    public void getWageList(List<WageTableChildBean> list) {
        mView.getWageList(list);
    }

    @Override
    public void getProjectStatic(ProjectStatisticsBean.Content content) {
        mView.getProjectStatic(content);
    }

    /**
     * 加载出勤列表数据
     *
     * @param orgId
     * @param date
     */
    public void reuqestProjectData(String orgId, String date) {
        // Each call starts a new task. Its results land in the shared fields and reach the view in
        // onPostExecute on the main thread.
        new LoadAllDataTask(orgId, date).execute();
    }

    /**
     * The model methods used here return their data directly instead of through callbacks, so the
     * three fetches run in sequence in the background.
     */
    class LoadAllDataTask extends AsyncTask<Void, Void, Void> {
        private String orgId;
        private String date;

        public LoadAllDataTask(String orgId, String date) {
            this.orgId = orgId;
            this.date = date;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<AttendanceOrgList.ContentBean.OrganListBean> orgLists = mModel.getOrgList(KtpApp.getProjectId());
            List<AttendanceOrgList.ContentBean.OrganListBean> newOrgList = new ArrayList<>();
            // A foreman keeps only the first organization whose id, turned into a string, equals
            // the foreman's org id; for example, organization 42 matches "42". Other users keep
            // every organization. A null list leaves the result empty, never null.
            if (orgLists != null && KtpApp.isForeMan()) {
                String foremanOrgId = KtpApp.sProjectInfo.getOrgId();
                for (AttendanceOrgList.ContentBean.OrganListBean bean : orgLists) {
                    if (String.valueOf(bean.getOrganId()).equals(foremanOrgId)) {
                        newOrgList.add(bean);
                        break;
                    }
                }
            } else if (orgLists != null) {
                newOrgList.addAll(orgLists);
            }
            // The user and count fetches below use this.orgId passed by the caller, not the
            // filtered organization list built above.
            mOrgLists = newOrgList;
            mAttendanceUsers = mModel.getUserMonthAttendanceList(KtpApp.getProjectId(), this.orgId, date);
            mAttendanceMonthStatistcs = mModel.getAttendanceMonthUserCountByOrg(KtpApp.getProjectId(), this.orgId, date);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The view callback is skipped after the view detaches, but loading is hidden in every
            // case.
            if (isViewAttach()) {
                mView.requestDataCallback(mOrgLists, mAttendanceUsers, mAttendanceMonthStatistcs);
            }
            hideLoading();
        }
    }

    /**
     * An empty key sends null to the view instead of a result list, and a non-empty key filters in
     * the background. Before any load has filled mAttendanceUsers, nothing happens.
     */
    public void search(String s) {
        if (mAttendanceUsers != null) {
            if (TextUtils.isEmpty(s)) {
                mView.searchUsersCallback(null);
            } else {
                new AttendanceSearchTask(mAttendanceUsers, s).execute();
            }
        }
    }

    /**
     * Builds a filtered copy of the organization tree that holds only the workers whose real name
     * contains the key.
     */
    private class AttendanceSearchTask extends AsyncTask<Void, Void, List<UserMonthAttendance.ContentBean.OrganListBean>> {
        private List<UserMonthAttendance.ContentBean.OrganListBean> mSearchDatas;
        private String key;
        private List<UserMonthAttendance.ContentBean.OrganListBean> mSearchResult = new ArrayList<>();
        /**
         * Maps each organization id to its copy in mSearchResult, so matches from one organization
         * share a single entry and the result keeps the source order.
         */
        private HashMap<String, UserMonthAttendance.ContentBean.OrganListBean> mAddOrg;

        public AttendanceSearchTask(List<UserMonthAttendance.ContentBean.OrganListBean> list, String key) {
            mSearchDatas = list;
            this.key = key;
            mAddOrg = new HashMap<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected List<UserMonthAttendance.ContentBean.OrganListBean> doInBackground(Void... params) {
            if (mSearchDatas != null) {
                for (UserMonthAttendance.ContentBean.OrganListBean data : mSearchDatas) {
                    List<UserMonthAttendance.ContentBean.OrganListBean.WorkerListBean> worker = data.getWorkerList();
                    if (worker != null) {
                        for (UserMonthAttendance.ContentBean.OrganListBean.WorkerListBean bean : worker) {
                            // Matching is a case-sensitive substring test, and blank names never
                            // match. For example, key "A" over organization 7 with workers "A1"
                            // and "B2" yields one copy of organization 7 holding only "A1".
                            if (!TextUtils.isEmpty(bean.getRealName()) && bean.getRealName().contains(key)) {
                                String orgId = String.valueOf(data.getOrganId());
                                if (mAddOrg.containsKey(orgId)) {
                                    // Appends to the copy's own new list, so the source
                                    // organization's worker list is left unchanged.
                                    mAddOrg.get(orgId).getWorkerList().add(bean);
                                } else {
                                    // The copy carries the source's id, name and type, while the
                                    // worker beans themselves are shared with the source data.
                                    UserMonthAttendance.ContentBean.OrganListBean addedOrg = new UserMonthAttendance.ContentBean.OrganListBean();
                                    addedOrg.setOrganId(data.getOrganId());
                                    addedOrg.setOrganName(data.getOrganName());
                                    addedOrg.setOrganType(data.getOrganType());
                                    List<UserMonthAttendance.ContentBean.OrganListBean.WorkerListBean> children = new ArrayList<>();
                                    children.add(bean);
                                    addedOrg.setWorkerList(children);
                                    mSearchResult.add(addedOrg);
                                    mAddOrg.put(orgId, addedOrg);
                                }
                            }
                        }
                    }
                }
            }
            // Organizations without a match are left out, so a key that matches nobody returns an
            // empty list, not null.
            return mSearchResult;
        }

        @Override
        protected void onPostExecute(List<UserMonthAttendance.ContentBean.OrganListBean> s) {
            super.onPostExecute(s);
            if (isViewAttach()) {
                mView.searchUsersCallback(s);
            }
            hideLoading();
        }
    }

    /**
     * 获取指定班组月出勤人员数量
     *
     * @param orgId
     * @param date
     */
    public void requesAttendanceUserCountByOrg(String orgId, String date) {
        // Fetches only the counts for the given organization and date and sends them straight to
        // the view, leaving the stored fields as they were.
        new AsyncTask<Void, Void, HashMap<String, List<Integer>>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoading();
            }

            @Override
            protected HashMap<String, List<Integer>> doInBackground(Void... params) {
                return mModel.getAttendanceMonthUserCountByOrg(KtpApp.getProjectId(), orgId, date);
            }

            @Override
            protected void onPostExecute(HashMap<String, List<Integer>> lists) {
                super.onPostExecute(lists);
                if (isViewAttach()) {
                    mView.requesAttendanceUserCountByOrg(lists);
                }
                hideLoading();
            }
        }.execute();
    }
}
