/*
 * Shows a paged, filterable list of spot-check records for the current user and project. Input
 * from the filter tab view (search text, sort popups and filter popups) is written into the
 * request fields and followed by a refresh. sendRequestData builds each list request from those
 * fields plus the page position. A response arrives either as a typed bean through readList or as
 * raw text through parseList; both store it in mRequestData, and getResponseList has the presenter
 * extract the rows from it. The date range is set to the app-wide start and end months at setup
 * and again on every resume.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.SpCheckListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.SpCheckListBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.SpotManageCheckListContract;
import com.evvodex.project.presenter.SpotManageCheckListPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpotManageCheckListFragment extends BaseRecycleViewFragment
        <SpotManageCheckListPresenter, SpotManageCheckListContract.View> implements SpotManageCheckListContract.View, OnFilterSelectedListener, OnPopTabSetListener {

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    protected boolean isQuestMyList = false;

    //当前List对应的数据结构Bean
    private SpCheckListBean mRequestData;

    // 参数
    protected String mKeyword   = ""; // 搜索关键字
    /**
     * These filter fields start empty rather than null; onFilterSelected fills them from the
     * popups, and a type 3 selection empties them again.
     */
    protected String mClassIds = "";
    protected String mSortDate = "";
    protected String mSortScore = "";
    /**
     * fixYearMonth gives the start and end times values during initTopData and on each resume.
     */
    protected String mStartTime;
    protected String mEndTime;
    protected String mScoreLower = "";
    protected String mScoreUpper = "";

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    protected SpotManageCheckListPresenter onCreatePresenter() {
        return new SpotManageCheckListPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        SpCheckListAdapter listAdapter = new SpCheckListAdapter();
        listAdapter.setShowScorePerson(true);
        return listAdapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_creditevent_recordlist;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The page size is set before super.onViewCreated so it is already 20 when the base setup
        // runs.
        mPage.setLimit(20);
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showHideAnimatebySearch(mRecycleView);
        initTopData();
        mFilterTabView.setTextHint(getString(R.string.hint_search_info));
        mFilterTabView.setFilterSelectedListener(this);
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setOnSearchTextChangedListener(new FilterTabView.OnSearchTextChangedListener() {
            @Override
            public void onSearchTextChanged(EditText filter, String text) {}

            @Override
            public void afterSearchTextChanged(Editable s) {
                // Each edit stores the whole text as the keyword and refreshes, so every change to
                // the search box reloads the list.
                mKeyword = s.toString();
                refresh();
            }
        });
        // The class filter options come back through callbackFilterClassList.
        mPresenter.requestClassList();
    }

    @Override
    protected void addHeaderView() {//加个占位空View
        View placeholderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(placeholderView);
    }

    // 请求列表数据
    @Override
    protected void sendRequestData() {
        // Arguments follow the presenter's fixed order; page number and limit are sent as strings,
        // e.g. page 2 with limit 20 sends "2" and "20".
        mPresenter.requestList(isQuestMyList,mClassIds,mKeyword,mSortDate,
                mScoreLower,mScoreUpper,
                "",mStartTime,mEndTime,
                ""+mPage.getP(),""+mPage.getLimit());
    }

    @Override
    protected void loadData() {
    }

    /**
     * 直接强转某个Bean
     *
     * @param response
     */
    @Override
    public BaseBean readList(Serializable response) {
        // The cast expects an SpCheckListBean; any other object throws ClassCastException.
        mRequestData = (SpCheckListBean) response;
        return mRequestData;
    }

    /**
     * 将RAW数据解析为所需对象
     *
     * @param body
     */
    @Override
    public BaseBean parseList(String body) throws Exception {
        mRequestData = SpCheckListBean.parse(body, SpCheckListBean.class);
        return mRequestData;
    }

    @Override
    public List<?> getResponseList() {
        // Reads whatever readList or parseList stored last, so one of them must have run first.
        return mPresenter.dealResponseData(mRequestData);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Including the user id and project id keeps cached lists of different users and projects
        // apart.
        return "spot_manager_check_list_" + UserInfoManager.getInstance().getUserId() + "_" + KtpApp.getProjectId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the date range to the app-wide months, replacing any range picked
        // through a type 9 filter.
        fixYearMonth();
    }

    @Override
    public boolean isNeedInterceptTouchEvent() {
        return true;
    }

    protected void initTopData() {
        List<FilterTabBean> sortTabdate = new ArrayList<>();
        FilterTabBean item = new FilterTabBean();
        item.setTabId("1");
        item.setTabName("日期近到远");
        sortTabdate.add(item);
        FilterTabBean item1 = new FilterTabBean();
        item1.setTabId("2");
        item1.setTabName("日期远到近");
        sortTabdate.add(item1);
        List<FilterTabBean> sortTabScore = new ArrayList<>();
        FilterTabBean item2 = new FilterTabBean();
        item2.setTabId("1");
        item2.setTabName("分数高到低");
        sortTabScore.add(item2);
        FilterTabBean item3 = new FilterTabBean();
        item3.setTabId("2");
        item3.setTabName("分数低到高");
        sortTabScore.add(item3);
        // Both sort lists use tab ids 1 and 2; onPopTabSet tells the two popups apart by position,
        // not by id.
        mFilterTabView.addFilterItem("日期排序", sortTabdate, 0);
        mFilterTabView.addFilterItem("分数排序", sortTabScore, 0);

        fixYearMonth();
    }

    private void fixYearMonth() {
        // The start month becomes its first day and the end month its last day, so the range
        // covers both months in full.
        mFilterTabView.setYearAndMonth(0, KtpApp.getStartYearMonth(), KtpApp.getEndYearMonth());
        mStartTime = DateUtil.getMonthFirstDate(KtpApp.getStartYearMonth());
        mEndTime = DateUtil.getMonthLastDate(KtpApp.getEndYearMonth());
    }

    @Override
    public boolean onBackPressed() {
        // While a filter popup is open, back closes it and is consumed instead of leaving the
        // page.
        if (mFilterTabView.isShowing()) {
            mFilterTabView.dissmiss();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onFilterSelected(List<FilterTabBean> items) {
        // A null or empty selection returns early without a refresh.
        if (items == null || items.isEmpty())
            return;
        // Items are handled in order, so a type 3 item later in the same list clears values set by
        // earlier items.
        for (FilterTabBean filterTabBean : items) {
            int type = filterTabBean.getType();
            if (type == 4) {
                mClassIds = filterTabBean.getTabId();
            }else if (type == 9) {
                String tabId = filterTabBean.getTabId();
                if (!TextUtils.isEmpty(tabId)) {
                    // The tab id must hold four comma-separated parts: start year, start month,
                    // end year, end month. Fewer parts throw ArrayIndexOutOfBoundsException.
                    String[] strings = tabId.split(",");
                    String startyear = strings[0];
                    String startmonth = strings[1];
                    String endyear = strings[2];
                    String endmonth = strings[3];
                    mStartTime = DateUtil.getMonthFirstDate(startyear + "年" + startmonth + "月");
                    mEndTime = DateUtil.getMonthLastDate(endyear + "年" + endmonth + "月");
                }
            }else if (type == 11){
                String tabId = filterTabBean.getTabId();
                if (!TextUtils.isEmpty(tabId)) {
                    // The tab id holds the lower and upper bounds, e.g. "60,80" gives a lower
                    // bound of 60 and an upper bound of 80; a value without a comma throws.
                    String[] split = tabId.split(",");
                    mScoreLower = split[0];
                    mScoreUpper = split[1];
                }
            }else if (type == 3){
                // Type 3 clears the class, time and score filters but keeps the keyword and both
                // sort choices; the times become empty, not the app-wide defaults.
                mClassIds = "";
                mStartTime = "";
                mEndTime = "";
                mScoreLower = "";
                mScoreUpper = "";
            }
        }
        refresh();
    }

    @Override
    public void onPopTabSet(int position, String topStr, Object tabTxt,String TabValue) {
        // Position 0 is the date sort and 1 the score sort, in the order initTopData added them;
        // other positions only refresh, and tabTxt must not be null.
        if (position == 0) {
            mSortDate = tabTxt.toString();
        }else if (position == 1){
            mSortScore = tabTxt.toString();
        }
        refresh();
    }

    @Override
    public void callbackFilterClassList(List<FilterTabBean> scrollAll, List<FilterTabBean> present) {
        // Only the present list is used, placed in filter slot 8; scrollAll is ignored.
        mFilterTabView.setFilterItem(present, 8);
    }

    @Override
    protected void onNetWorkRefresh(View v) {
        super.onNetWorkRefresh(v);
        refresh();
    }
}
