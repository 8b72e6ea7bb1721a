/*
 * Forwards the recruit and job-seeking form submissions and the project-class lookup to
 * IssueRecruitWorkerModel. The model's results return through requestWorkTypeCallback and
 * issueSuccess, which pass them on to the view. The presenter also builds a numeric range list,
 * from 1 to 1000, on a background thread with AsyncTask. It then hands that list to the view
 * through callbackRangeList on the main thread.
 */
package com.evvodex.project.presenter;

import android.os.AsyncTask;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.IssueRecruitWorkerContract;
import com.evvodex.project.model.IssueRecruitWorkerModel;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.List;

public class IssueRecruitWorkerPresenter extends BasePresenter<IssueRecruitWorkerContract.View>
        implements IssueRecruitWorkerContract.Presenter {

    private IssueRecruitWorkerContract.View mView;
    private IssueRecruitWorkerModel mModel;

    public IssueRecruitWorkerPresenter(IssueRecruitWorkerContract.View view) {
        mView = view;
        mModel = new IssueRecruitWorkerModel(this);
    }

    public void saveOrUpdateRecruit(boolean isModify, String pubUid, String orgId, String linkName, String endWorkTime, String mobile, String proClass, String projName, String personCounts, String minWages, String maxWages, String proAddress, String workType, String content) {
        mModel.saveOrUpdateRecruit(isModify, pubUid, orgId, linkName, endWorkTime, mobile, proClass, projName, personCounts, minWages, maxWages, proAddress, workType, content);
    }

    /**
     * This overload carries proClass and workType in addition to the fields of the shorter
     * overload below; both pass their arguments to the model in the order received.
     */
    public void saveOrUpdateFindJob(boolean isModify, String pubUid, String orgId, String linkName, String proClass, String workType, String minWages, String maxWages, String linkTel) {
        mModel.saveOrUpdateFindJob(isModify, pubUid, orgId, linkName, proClass, workType, minWages, maxWages, linkTel);
    }

    public void saveOrUpdateFindJob(boolean isModify, String pubUid, String orgId, String linkName, String minWages, String maxWages, String linkTel) {
        mModel.saveOrUpdateFindJob(isModify, pubUid, orgId, linkName, minWages, maxWages, linkTel);
    }

    public void getProClassList(String proType, String proClass) {
        mModel.getProClassList(proType, proClass);
    }

    @Override
    public void requestWorkTypeCallback(List<?> list) {

        mView.requestWorkTypeCallback(list);
    }

    @Override
    public void issueSuccess() {
        mView.issueSuccess();
    }

    public void callbackRangeList(List<FilterTabBean> list) {
        mView.callbackRangeList(list);
    }

    /**
     * Each call starts a new task, so calling twice builds and delivers the list twice.
     */
    public void getRangeTask() {
        new RangeTask(this).execute();
    }

    /**
     * An inner class that also keeps an explicit presenter reference. The result is delivered to
     * that presenter rather than to the outer instance.
     */
    private class RangeTask extends AsyncTask<Void, Void, List<FilterTabBean>> {
        private IssueRecruitWorkerPresenter mPresenter;

        public RangeTask(IssueRecruitWorkerPresenter presenter) {
            mPresenter = presenter;
        }

        @Override
        protected List<FilterTabBean> doInBackground(Void... params) {
            List<FilterTabBean> rangeList = new ArrayList<>();
            // The loop bound is exclusive, so it produces exactly 1000 entries named "1" through
            // "1000", each with an empty tab id.
            for (int i = 1; i < 1001; i++) {
                FilterTabBean bean = new FilterTabBean();
                bean.setTabId("");
                bean.setTabName("" + i);
                rangeList.add(bean);
            }
            return rangeList;
        }

        @Override
        protected void onPostExecute(List<FilterTabBean> rangeList) {
            super.onPostExecute(rangeList);
            mPresenter.callbackRangeList(rangeList);
        }
    }
}
