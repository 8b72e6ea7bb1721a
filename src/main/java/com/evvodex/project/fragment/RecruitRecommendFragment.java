/*
 * Shows a paged list of recommended recruitment posts. sendRequestData asks the presenter for the
 * page described by mPage. parseList or readList stores the result in mRecruitRecommendBean, and
 * getResponseList returns that bean's content records. Tapping a row opens the post's detail page
 * when the post has a non-empty id.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.HomeRecruitFindAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.JobIssueRecordBean;
import com.evvodex.project.bean.RecruitRecommendBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.presenter.HomeRecruitFindPresenter;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

public class RecruitRecommendFragment extends BaseRecycleViewFragment<HomeRecruitFindPresenter, ListRequestContract.View> {

    private RecruitRecommendBean mRecruitRecommendBean;

    /**
     * Opens this fragment through the shared single-back host page.
     */
    public static void lauch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.RECRUIT_RECOMMEND);
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // Keeps the restored bean so getResponseList reads from it just like a freshly parsed
        // response.
        mRecruitRecommendBean = (RecruitRecommendBean) serializable;
        return mRecruitRecommendBean;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {

        mRecruitRecommendBean = RecruitRecommendBean.parse(response, RecruitRecommendBean.class);
        return mRecruitRecommendBean;
    }

    @Override
    public List<?> getResponseList() {

        // Returns null when either the bean or its content is missing, instead of throwing.
        return mRecruitRecommendBean == null || mRecruitRecommendBean.getContent() == null
                ? null : mRecruitRecommendBean.getContent().getRecords();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sends a Baidu Mobile Stats event each time the view is created.
        StatService.onEvent(getActivity(), "zgzg-rmtj", "热门推荐");
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {

        HomeRecruitFindAdapter homeRecruitFindAdapter = new HomeRecruitFindAdapter();
        // Configures the shared recruitment adapter for the job-seeking variant.
        homeRecruitFindAdapter.setOnlyHasFindJob(true);
        return homeRecruitFindAdapter;
    }

    @Override
    protected HomeRecruitFindPresenter onCreatePresenter() {
        return new HomeRecruitFindPresenter(this);
    }

    @Override
    protected void sendRequestData() {

        // Page index and page size both come from mPage, so the list moves forward by changing
        // mPage, not by changing this call.
        mPresenter.requestRecruitRecommendList(mPage.getP(), mPage.getLimit());
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View itemView, int position) {

        super.onRecycleViewItemClick(parent, itemView, position);
        JobIssueRecordBean bean = (JobIssueRecordBean) mAdapter.getItem(position);
        if (bean != null) {
            String issueId = bean.getId();
            // Rows without an id open nothing. The user id and job type are passed along with the
            // id to the detail page.
            if (!TextUtils.isEmpty(issueId)) {

                OtherIssueRecruitDetailFragment.lauch(getActivity(), issueId, bean.getUserId(), 2, bean.getJobType());
            }
        }
    }
}
