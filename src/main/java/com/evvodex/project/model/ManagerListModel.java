/*
 * Filters the manager list's users by keyword and by position type, builds the position filter
 * tabs from the same users, and fetches project statistics. Searching and tab building run in
 * AsyncTasks that read the given list in the background and report to ManagerListPresenter on the
 * main thread. A new search cancels the previous one, so only the latest result reaches
 * callbackSearchList. Statistics go through the BaseModel request path, and this class's onSuccess
 * parses the reply as a ProjectStatisticsBean.
 */
package com.evvodex.project.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ManagerListPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.List;

public class ManagerListModel extends ListRequestModel<ManagerListPresenter> {

    /**
     * The only task kept here for cancelling; tab-building tasks are not tracked.
     */
    private SearchTask mSearchTask;

    public ManagerListModel(ManagerListPresenter presenter) {
        super(presenter);
    }


    /**
     * Leaves the position list null, which doInBackground reads as a keyword-only search.
     */
    public void search(List<User> userList, String keyWord) {
        cancelSearchTask();

        mSearchTask = new SearchTask(mPresenter, keyWord, userList);
        mSearchTask.execute();
    }

    public void search(List<User> userList, List<String> positionList) {
        cancelSearchTask();

        mSearchTask = new SearchTask(mPresenter, userList, positionList);
        mSearchTask.execute();
    }

    private void cancelSearchTask() {
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
            mSearchTask = null;
        }
    }


    /**
     * Static, so it holds only the presenter it was given and no reference to the outer model.
     */
    private static class SearchTask extends AsyncTask<Void, Void, List<User>> {

        private ManagerListPresenter mPresenter;

        private String mKeyWord;

        private List<User> mUserList;

        private List<String> mPositionList;

        public SearchTask(ManagerListPresenter presenter, String keyWord, List<User> list) {
            mPresenter = presenter;
            mKeyWord = keyWord;
            mUserList = list;
        }

        public SearchTask(ManagerListPresenter presenter, List<User> list, List<String> positionList) {
            mPresenter = presenter;
            mUserList = list;
            mPositionList = positionList;
        }

        @Override
        protected List<User> doInBackground(Void... params) {
            List<User> searchList = new ArrayList<>();

            // Neither filter is set, so the input list itself is returned, even if it is null.
            if (mKeyWord == null && mPositionList == null) {

                searchList = mUserList;
            } else if (mUserList != null && !mUserList.isEmpty()) {
                for (User user : mUserList) {

                    String userName = StringUtil.getNotNullString(user.getUserName());
                    String mobile = StringUtil.getNotNullString(user.getMobile());
                    String job = StringUtil.getNotNullString(user.getJob());

                    // Both filters are given, so a user must match the keyword and the position
                    // list. Either continue skips the single-filter checks below.
                    if (mPositionList != null && !mPositionList.isEmpty() && !TextUtils.isEmpty(mKeyWord)) {
                        // Matching is a case-sensitive substring test on the name, mobile number
                        // and job.
                        boolean isKeyWordMatch = userName.contains(mKeyWord) || mobile.contains(mKeyWord) || job.contains(mKeyWord);
                        // The position type must equal an entry of the list, as List.contains
                        // tests.
                        boolean isPositionTypeMatch = mPositionList.contains(user.getPositionType());
                        if (isKeyWordMatch && isPositionTypeMatch) {
                            searchList.add(user);

                            continue;
                        } else {
                            continue;
                        }
                    }

                    if (mPositionList == null && !TextUtils.isEmpty(mKeyWord)) {
                        if (userName.contains(mKeyWord) || mobile.contains(mKeyWord) || job.contains(mKeyWord)) {
                            searchList.add(user);

                        }
                        continue;
                    }

                    // Combinations outside these three checks add no one. A non-empty keyword with
                    // an empty, non-null position list returns an empty list, and so does an empty
                    // keyword with a null position list.
                    if (mPositionList != null && !mPositionList.isEmpty() && TextUtils.isEmpty(mKeyWord)) {
                        boolean isPositionTypeMatch = mPositionList.contains(user.getPositionType());
                        if (isPositionTypeMatch) {
                            searchList.add(user);
                        }
                    }
                }
            }

            return searchList;
        }

        @Override
        protected void onPostExecute(List<User> searchList) {
            super.onPostExecute(searchList);
            // Can receive null when the pass-through branch returned a null input list.
            mPresenter.callbackSearchList(searchList);
        }
    }


    public void loadFilterData(List<User> list) {
        // Each call starts a new task that is not tracked, so earlier ones are not cancelled.
        new LoadTypeTask(mPresenter).execute(list);
    }

    private static class LoadTypeTask extends AsyncTask<List, Void, List<FilterTabBean>> {

        private ManagerListPresenter mPresenter;

        public LoadTypeTask(ManagerListPresenter presenter) {
            mPresenter = presenter;
        }

        @Override
        protected List<FilterTabBean> doInBackground(List... params) {

            List<User> list = params[0];

            List<FilterTabBean> tabList = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                List<String> dataTypeList = new ArrayList<>();

                for (User user : list) {
                    String type = user.getPositionType();
                    String job = user.getJob();

                    // Keeps one tab per distinct position type, in first-seen order. The tab name
                    // is the job of the first user with that type.
                    if (dataTypeList.contains(type)) {
                        continue;
                    }
                    dataTypeList.add(type);

                    // Type "0" is labelled "其他" whatever job the first such user has.
                    if ("0".equals(type)) {
                        job = "其他";
                    }

                    FilterTabBean tabBean = new FilterTabBean();
                    tabBean.setType(1);
                    tabBean.setTabId(type);
                    tabBean.setTabName(job);

                    tabList.add(tabBean);
                }
            }

            return tabList;
        }

        @Override
        protected void onPostExecute(List<FilterTabBean> filterTabList) {
            super.onPostExecute(filterTabList);
            mPresenter.callbackFilterType(filterTabList);
        }
    }

    public void getProjectStatisticsList() {
        // Matched by hideLoading in both onSuccess and onFailure.
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getProjectStatisticsListUrl(), params);
    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        // The URL is not checked, so any success routed here is parsed as statistics. The content
        // is passed on only when both the bean and its content are non-null.
        ProjectStatisticsBean statisticsBean = ProjectStatisticsBean.parse(response, ProjectStatisticsBean.class);
        if (statisticsBean != null && statisticsBean.getContent() != null) {
            mPresenter.callBackContent(statisticsBean.getContent());
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        mPresenter.hideLoading();
    }

}
