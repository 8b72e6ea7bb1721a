/*
 * Shows a list of job-seeking posts fetched through JobLookingPresenter.getMyJobLookingList and
 * lets the user add, edit, stop or delete them. Each response is parsed or restored into a
 * JookLookingBean kept in jobLookingBean, and its content is the list the base fragment displays.
 * JobLookingAdapter reports row actions through RecruitListener; stop and delete go to the
 * presenter, and the stopSuccess and deleteSuccess callbacks refresh the list. Adding and editing
 * open IssueRecruitWorkerFragment for a result, and onActivityResult refreshes when it returns.
 * mIsRequest turns true once the first load finishes, which moves list requests from loadData to
 * sendRequestData.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.JobLookingAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.JobLooking;
import com.evvodex.project.bean.JookLookingBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.JobLookingContract;
import com.evvodex.project.presenter.JobLookingPresenter;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 我的找工信息
 */
public class MyJobLookingFragment extends BaseRecycleViewFragment<JobLookingPresenter, JobLookingContract.View> implements JobLookingAdapter.RecruitListener, OnWageTabRefreshListener, JobLookingContract.View {

    // 编辑
    private final int REQUEST_CODE_EDIT_RECRUIT = 104;
    // 详情
    private final int REQUEST_CODE_DETAIL = 105;
    /**
     * Null until readList or parseList runs, and getResponseList returns null while it is.
     */
    private JookLookingBean jobLookingBean;
    /**
     * False until executeOnLoadFinish first runs. While false, loadData requests; afterwards
     * loadData stops requesting and sendRequestData always does.
     */
    private boolean mIsRequest = false;
    /**
     * Request code for adding a post. Unlike the edit and detail codes, its result refreshes the
     * list whatever the result code.
     */
    private final int REQUEST_CODE_ISSUE_RECRUIT_TEAM = 102;
    /**
     * Deferred refresh flag, set through setNeedRefresh and consumed once by checkNeedRefresh.
     */
    private boolean mNeedRefresh;
    /**
     * Read from the INTENT_BOOLEAN argument. When true, sendRequestData requests even before the
     * first load has finished; both lauch overloads set it to true.
     */
    private boolean mLoad;
    /**
     * Title passed by the two-argument lauch. When non-empty, it replaces the activity title and
     * the add button is not added.
     */
    private String title;

    /**
     * Opens this fragment in a SimpleBack page with the load flag set and no title, so the add
     * button is shown.
     */
    public static void lauch(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_JOB_LOOKING, bundle);
    }

    /**
     * Same as the one-argument lauch but also passes a title; a non-empty title hides the add
     * button in onViewCreated.
     */
    public static void lauch(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
        bundle.putString("com.evvodex.project.INTENT_TEXT", title);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_JOB_LOOKING, bundle);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // The restored object is cast without a check, so anything other than a JookLookingBean
        // throws ClassCastException; the result is cached for getResponseList.
        jobLookingBean = (JookLookingBean) serializable;
        return jobLookingBean;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        // Parses the raw response into a JookLookingBean and caches it; any parse exception
        // propagates to the caller.
        jobLookingBean = JookLookingBean.parse(response, JookLookingBean.class);
        return jobLookingBean;
    }

    @Override
    public List<?> getResponseList() {
        return jobLookingBean != null ? jobLookingBean.getContent() : null;
    }

    @Override
    protected JobLookingPresenter onCreatePresenter() {
        return new JobLookingPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new JobLookingAdapter(getActivity());
    }

    /**
     * The click listener is set on the whole inflated view, not just the icon, so a tap anywhere
     * on it calls issueNew.
     */
    private void initMenuItems() {
        View menu = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView iv = (ImageView) menu.findViewById(R.id.iv_add);
        iv.setImageResource(R.drawable.icon_menu_add);
        iv.setVisibility(View.VISIBLE);
        getBaseActivity().getTitleBar().addRightView(menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueNew();
            }
        });
    }

    /**
     * 仅在 mIsRequest 为 false 时请求列表
     */
    @Override
    protected void loadData() {
        // Example: on first display mIsRequest is false, so this requests page mPage.getP() of
        // size mPage.getLimit(); after executeOnLoadFinish it does nothing.
        if (!mIsRequest) {
            mPresenter.getMyJobLookingList(mPage.getP(), mPage.getLimit());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated, so mLoad and title are already set when
        // the base setup runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("com.evvodex.project.INTENT_BOOLEAN")) {
                mLoad = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
            }
            if (bundle.containsKey("com.evvodex.project.INTENT_TEXT")) {
                title = bundle.getString("com.evvodex.project.INTENT_TEXT");
                // An empty title counts as no title: the activity title stays as it is and the add
                // button is still added below.
                if (!TextUtils.isEmpty(title)) {
                    getBaseActivity().setTitle(title);
                }
            }
        }
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        if (TextUtils.isEmpty(title)) {
            initMenuItems();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // After the base setup, registers this fragment as the adapter's RecruitListener. The cast
        // requires mAdapter to be a JobLookingAdapter, which is the type getListAdapter creates.
        super.onActivityCreated(savedInstanceState);
        ((JobLookingAdapter) mAdapter).setListener(this);
    }

    @Override
    protected void sendRequestData() {
        // Example: mIsRequest false with mLoad true still requests, while both false requests
        // nothing.
        if (mIsRequest || mLoad) {
            mPresenter.getMyJobLookingList(mPage.getP(), mPage.getLimit());
        }
    }

    @Override
    public boolean isNeedInterceptTouchEvent() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void checkNeedRefresh() {
        // Refreshes at most once per setNeedRefresh(true), because the flag is cleared right after
        // the refresh.
        if (mNeedRefresh) {
            refresh();
            mNeedRefresh = false;
        }
    }

    @Override
    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }

    @Override
    public void dismissPop() {
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // From here on, loadData no longer requests and sendRequestData does.
        mIsRequest = true;
    }

    @Override
    public void stopSuccess() {
        // Reloads so the stopped post's new state appears; deleteSuccess does the same after a
        // delete.
        refresh();
    }

    @Override
    public void deleteSuccess() {
        refresh();
    }

    @Override
    public void edit(JobLooking bean) {
        // The REQUEST_CODE_EDIT_RECRUIT code makes onActivityResult refresh when the edit page
        // returns RESULT_OK.
        IssueRecruitWorkerFragment.lauch(getActivity(), REQUEST_CODE_EDIT_RECRUIT, bean, 3);
    }

    @Override
    public void stop(int recruitId) {
        // The presenter takes the id as its decimal string.
        mPresenter.stopRecruit(String.valueOf(recruitId));
    }

    @Override
    public void delete(int recruitId) {
        mPresenter.deleteRecruit(String.valueOf(recruitId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit and detail results refresh only on RESULT_OK, while an add result refreshes on any
        // code. For example, 104 with RESULT_CANCELED does nothing, but 102 with RESULT_CANCELED
        // still refreshes.
        if (requestCode == REQUEST_CODE_EDIT_RECRUIT && resultCode == Activity.RESULT_OK) {
            refresh();
        } else if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            refresh();
        } else if (requestCode == REQUEST_CODE_ISSUE_RECRUIT_TEAM) {
            refresh();
        }
    }

    private void issueNew() {
        // A logged-out user is sent to login instead of seeing the sheet; nothing here reopens the
        // sheet afterwards.
        if (!LoginAccountManager.getInstance().isLogin()) {
            LoginActivity.launch(getContext());
        } else {
            ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("新增找工信息")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // Index 0 is the single extra button, so any other index falls through
                            // to the default case and does nothing.
                            switch (index) {
                                case 0:// 新增找工信息
                                    IssueRecruitWorkerFragment.lauch(getActivity(), REQUEST_CODE_ISSUE_RECRUIT_TEAM, 1);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onCancelButtonClick(ActionSheet actionSheet) {
                        }
                    }).show();
        }

    }

}
