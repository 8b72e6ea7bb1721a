/*
 * Lists the recruitment postings for one job category as a paged list, built on a generic recycler
 * fragment base class. The base class decides when to call loadData or sendRequestData, and
 * mIsRequest picks which of the two sends the presenter request, so only one of them does for a
 * given state. Foreman users set the flag up front and get an add button; for everyone else the
 * flag turns on only after the first load finishes. Each response is parsed into
 * projectRecruitBean, and getResponseList hands its content back to the base class. Row actions,
 * popup filters and a successful result from a launched screen all end in refresh(), and a parent
 * tab container can defer a refresh with setNeedRefresh and checkNeedRefresh.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectRecruitAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ProjectRecruitBean;
import com.evvodex.project.bean.RecruitBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ProjectRecruitContract;
import com.evvodex.project.presenter.ProjectRecruitPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectRecruitFragment extends BaseRecycleViewFragment<ProjectRecruitPresenter, ProjectRecruitContract.View>
        implements ProjectRecruitAdapter.RecruitListener, OnWageTabRefreshListener, ProjectRecruitContract.View, OnPopTabSetListener {


    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    /**
     * Filter selections written by onPopTabSet; every change to one is followed by refresh().
     */
    private String mOrderby;
    private String mWordTypeId;
    private String mProvince;
    private String mCity;

    /**
     * Set by a parent container through setNeedRefresh and consumed once by checkNeedRefresh.
     */
    private boolean mNeedRefresh;
    /**
     * Category string passed with every list request: a fixed value for foreman users, otherwise
     * the "BUNDLE_KEY_CATALOG" int argument turned into text, and null if there are no arguments.
     */
    private String jobObj;
    /**
     * Selects the request path: while false only loadData requests, and once true only
     * sendRequestData does.
     */
    private boolean mIsRequest = false;

    public static void lauch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.PROJECT_RECRUIT);
    }


    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * Holds the latest parsed or restored response; getResponseList reads its content.
     */
    private ProjectRecruitBean projectRecruitBean;

    /**
     * Restores a cached response; the cast throws if the cached object is not a
     * ProjectRecruitBean.
     */
    @Override
    public BaseBean readList(Serializable serializable) {
        return projectRecruitBean = (ProjectRecruitBean) serializable;
    }

    @Override
    public BaseBean parseList(String s) throws Exception {
        projectRecruitBean = ProjectRecruitBean.parse(s, ProjectRecruitBean.class);
        return projectRecruitBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null until a response has been parsed or restored.
        return projectRecruitBean != null ? projectRecruitBean.getContent() : null;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_recruit;
    }

    @Override
    protected ProjectRecruitPresenter onCreatePresenter() {
        return new ProjectRecruitPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ProjectRecruitAdapter(getActivity());
    }

    @Override
    protected void loadData() {
        // Skipped once mIsRequest is true, so this path and sendRequestData never both send a
        // request.
        if (!mIsRequest) {
            mPresenter.getMyRecruitList(mPage.getP(), mPage.getLimit(), jobObj);
        }
    }

    /**
     * 初始化更多菜单
     */
    private void initMenuItems() {
        // Builds the title bar add button; it is called only for foreman users, and its click
        // opens issueNew.
        View mAvView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView mIvAdd = (ImageView) mAvView.findViewById(R.id.iv_add);
        mIvAdd.setImageResource(R.drawable.icon_menu_add);
        mIvAdd.setVisibility(View.VISIBLE);
        getBaseActivity().getTitleBar().addRightView(mAvView);
        mAvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueNew();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // jobObj and mIsRequest are set before super.onViewCreated, so they are already in place
        // if the base class starts a load from there.
        if (KtpApp.isForeMan()) {
            this.jobObj = "4";
            mIsRequest = true;
        } else {
            Bundle arguments = getArguments();
            // getInt returns 0 when the key is absent, so jobObj becomes "0" in that case.
            if (arguments != null)
                this.jobObj = String.valueOf(arguments.getInt("BUNDLE_KEY_CATALOG"));
        }
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated, which has the inflated layout.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        // The filter tab view is hidden for every user.
        mFilterTabView.setVisibility(View.GONE);

        if (KtpApp.isForeMan())
            initMenuItems();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The cast holds because getListAdapter always creates a ProjectRecruitAdapter; from here
        // on, its edit, stop and delete callbacks reach this fragment.
        super.onActivityCreated(savedInstanceState);
        ((ProjectRecruitAdapter) mAdapter).setListener(this);
    }


    @Override
    protected void sendRequestData() {
        // True from the start for foreman users, and for others only after executeOnLoadFinish.
        if (mIsRequest) {
            mPresenter.getMyRecruitList(mPage.getP(), mPage.getLimit(), jobObj);
        }
    }

    @Override
    public boolean isNeedInterceptTouchEvent() {
        return true;
    }

    private void initTopTab() {
        List<FilterTabBean> sortTabs = new ArrayList<>();
        //排序
        for (int i = 0; i < 2; i++) {
            FilterTabBean bean = new FilterTabBean();
            bean.setTabId(String.valueOf(i));
            if (i == 0) {
                bean.setTabName("最新发布");
            } else {
                bean.setTabName("离我最近");
            }

            sortTabs.add(bean);
        }

        //工种
        List<FilterTabBean> workTypeTabs = new ArrayList<>();
        FilterTabBean bean = new FilterTabBean();
        bean.setTabId("0");
        bean.setTabName("全部工种");
        workTypeTabs.add(bean);
        bean = new FilterTabBean();
        bean.setTabId("19");
        bean.setTabName("木工");
        workTypeTabs.add(bean);
        bean = new FilterTabBean();
        bean.setTabId("20");
        bean.setTabName("铁工");
        workTypeTabs.add(bean);
        bean = new FilterTabBean();
        bean.setTabId("21");
        bean.setTabName("混凝土");
        workTypeTabs.add(bean);
        bean = new FilterTabBean();
        bean.setTabId("22");
        bean.setTabName("外架");
        workTypeTabs.add(bean);
        bean = new FilterTabBean();
        bean.setTabId("23");
        bean.setTabName("粗装修");
        workTypeTabs.add(bean);
        bean = new FilterTabBean();
        bean.setTabId("24");
        bean.setTabName("其他");
        workTypeTabs.add(bean);
    }

    @Override
    public void onPopTabSet(int tabIndex, String tabName, Object value, String realValue) {
        // Tab 0 sets the sort order, tab 1 the work type and tab 2 the region; any other index
        // changes nothing but still refreshes.
        if (tabIndex == 0) {
            mOrderby = value.toString();
        } else if (tabIndex == 1) {
            mWordTypeId = value.toString();
        } else if (tabIndex == 2) {
            // The incoming realValue is replaced by value's text before it is split.
            realValue = value.toString();
            //region
            String[] reals = StringUtil.getNotNullString(realValue).split("-");
            mProvince = reals[0];
            mCity = "";
            if (reals.length == 2)
                mCity = reals[1];
            LogUtil.d("realregion: " + realValue + " province: " + mProvince + " city: " + mCity);
        }
        refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void checkNeedRefresh() {
        // Refreshes at most once per setNeedRefresh(true), then clears the flag.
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
        // After the first load finishes, later requests go through sendRequestData instead of
        // loadData.
        mIsRequest = true;
    }

    @Override
    public void stopSuccess() {
        ToastUtil.showMessage("停用成功");
        // Reloads the list so the stopped posting shows its new state.
        refresh();
    }

    @Override
    public void deleteSuccess() {
        ToastUtil.showMessage("删除成功");
        refresh();
    }

    ////////////////////////////// 编辑 //////////////////////////////
    private final int REQUEST_CODE_EDIT_RECRUIT = 104;
    /**
     * Passed to the detail screen; onActivityResult does not check which request code comes back.
     */
    private final int REQUEST_CODE_DETAIL = 105;

    @Override
    public void edit(RecruitBean recruitBean) {
        // Opens the posting editor for this item, and its result comes back with
        // REQUEST_CODE_EDIT_RECRUIT.
        IssueRecruitWorkerFragment.lauch(getActivity(), REQUEST_CODE_EDIT_RECRUIT, recruitBean);
    }

    @Override
    public void stop(String recruitId) {
        mPresenter.stopRecruit(recruitId);
    }

    @Override
    public void delete(String recruitId) {
        mPresenter.deleteRecruit(recruitId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK refreshes, whatever the request code, so edit, detail and issue results
        // are all handled alike.
        if (resultCode == Activity.RESULT_OK)
            refresh();
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // Looks up the clicked row's posting; the detail screen opens only when the adapter
        // returns an item.
        RecruitBean recruitBean = (RecruitBean) mAdapter.getItem(position);
        if (recruitBean != null)
            ProjectRecruitDetailFragment.lauch(getActivity(), recruitBean.getId(), REQUEST_CODE_DETAIL);
    }

    ////////////////////////////// 发布 //////////////////////////////
    private final int REQUEST_CODE_ISSUE_RECRUIT_WORKER = 101;

    private void issueNew() {
        // Users who are not logged in are sent to login and see no sheet.
        if (!LoginAccountManager.getInstance().isLogin()) { //未登录
            LoginActivity.launch(getContext());
            return;
        }

        String[] issueTab = new String[1];
        issueTab[0] = getString(R.string.issue_recruitment_construction_workers);

        // Shows an action sheet with a single option; index 0 opens the issue screen with mode
        // argument 0, and cancel or dismiss do nothing.
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(issueTab)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0: //发布招工信息
                                IssueRecruitWorkerFragment.lauch(getActivity(), REQUEST_CODE_ISSUE_RECRUIT_WORKER, 0);
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                })
                .show();
    }
}
