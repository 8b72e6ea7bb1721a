/*
 * Searches workers by keyword, with the search banner driving each request. Every edit resets
 * paging to the first page, stores the keyword, passes it to the adapter and requests that page
 * with the current user id and a page size of 20. loadData does nothing, so results appear only
 * after typing or a refresh. A launch argument selects Attendance or Credit mode, with Credit as
 * the default, and the mode changes the banner hint and is given to the adapter. Another launch
 * option only changes the title.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectSearchWorkerAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ProjectSearchWorkerBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ProjectSearchWorkerContract;
import com.evvodex.project.presenter.ProjectSearchWorkerPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SearchBannerView;

import java.io.Serializable;
import java.util.List;

public class ProjectSearchWorkerFragment extends BaseRecycleViewFragment<ProjectSearchWorkerPresenter, ProjectSearchWorkerContract.View>
        implements ProjectSearchWorkerContract.View, SearchBannerView.OnSearchTextChangedListener {

    /**
     * Bundle key for the SearchWorkerType argument.
     */
    private static final String SEARCH_TYPE = "SEARCH_TYPE";

    public enum SearchWorkerType {
        Attendance, //查看考勤
        Credit//查看信用
    }

    @BindView(R.id.search_banner)
    SearchBannerView mSearchBannerView;
    private String mKeyWord;

    private SearchWorkerType mSearchWorkerType = SearchWorkerType.Credit;

    /**
     * Puts only the title flag into the bundle, so this launch always keeps the Credit mode.
     */
    public static void lauch(Activity activity, boolean title) { //项目人数跳转过来时，显示项目人数title
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", title);
        ViewUtil.showSimpleBack(activity, SimpleBackPage.PROJECT_SEARCH_WORKER, bundle);
    }

    /**
     * 启动
     *
     * @param searchWorkerType 查看劳务人员考勤，查看劳务人员信用查询信息
     */
    public static void lauch(Activity activity, SearchWorkerType searchWorkerType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_TYPE, searchWorkerType);
        ViewUtil.showSimpleBack(activity, SimpleBackPage.PROJECT_SEARCH_WORKER, bundle);
    }

    private ProjectSearchWorkerBean mProjectSearchWorkerBean;

    @Override
    public BaseBean readList(Serializable serializable) {
        return mProjectSearchWorkerBean = (ProjectSearchWorkerBean) serializable;
    }

    @Override
    public BaseBean parseList(String s) throws Exception {
        mProjectSearchWorkerBean = ProjectSearchWorkerBean.parse(s, ProjectSearchWorkerBean.class);
        return mProjectSearchWorkerBean;
    }

    @Override
    public List<?> getResponseList() {
        // Null-safe on both levels, and returns null when either the response or its content is
        // missing.
        if (mProjectSearchWorkerBean != null && mProjectSearchWorkerBean.getContent() != null)
            return mProjectSearchWorkerBean.getContent().getGr_list();

        return null;
    }

    @Override
    protected ProjectSearchWorkerPresenter onCreatePresenter() {
        return new ProjectSearchWorkerPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_search_worker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean isProjectNumber = arguments.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
            // The title is changed only when the flag was passed as true.
            if (isProjectNumber)
                getBaseActivity().setTitle("项目人数");

            // The key is checked first so the Credit default stays when no mode was passed.
            if (arguments.containsKey(SEARCH_TYPE)) {
                mSearchWorkerType = (SearchWorkerType) arguments.getSerializable(SEARCH_TYPE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The network error view is set up before the ButterKnife fields are bound.
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);

        mSearchBannerView.getEditText().setBackgroundColor(Color.WHITE);
        // Only Attendance mode changes the hint; Credit keeps the layout's default text.
        if (mSearchWorkerType == SearchWorkerType.Attendance)
            mSearchBannerView.setHint(getString(R.string.search_worker_attendance));
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ProjectSearchWorkerAdapter(getActivity(), mSearchWorkerType);
    }

    @Override
    protected void sendRequestData() {
        // The page size is fixed at 20, and the page number comes from mPage, which
        // afterSearchTextChanged resets.
        mPresenter.requestList(UserInfoManager.getInstance().getUserId(), mKeyWord, mPage.getP(), 20);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSearchBannerView.setOnSearchTextChangedListener(this);
    }

    /**
     * Left empty, so the screen requests nothing until the user types or a refresh runs.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void callbackSortlist(List<User> data) {
    }

    @Override
    public void onSearchTextChanged(EditText editText, String name) {

    }

    /**
     * Runs on every edit, so clearing the text also sends a request with an empty keyword.
     */
    @Override
    public void afterSearchTextChanged(Editable s) {
        //（1）列表请求携带p=1，初始化页码
        mPage.initPage();
        mKeyWord = s.toString();
        // The null check skips the adapter update if no adapter exists yet, but the request is
        // still sent.
        if (mAdapter != null)
            ((ProjectSearchWorkerAdapter) mAdapter).setSearchKeyword(mKeyWord);

        sendRequestData();
    }

    @Override
    public void onSearchBannerClick(View v) {
        super.onSearchBannerClick(v);
        LogUtil.d("onSearchBannerClick");
    }

    @Override
    protected void onNetWorkRefresh(View v) {
        super.onNetWorkRefresh(v);
        // After a network error, retrying reloads the list with the current keyword.
        refresh();
    }

    @Override
    public boolean isCanShowNoContentPage() {
        // Neither the no-content page nor the data-error page is shown for this search list.
        return false;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }
}
