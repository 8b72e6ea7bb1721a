/*
 * Shows a paged list of wage tables for the current user, filtered by status and a month range and
 * sorted from three drop-down menus. onActivityCreated puts the status and sort entries into the
 * filter tab view and then asks the presenter for the class list. That list comes back through
 * callbackFilterClassList, which rebuilds the filter panel with status, class and work-type
 * entries together. Filter and sort callbacks store each choice in a field and call refresh, and
 * sendRequestData reads the status, paging and month fields when the list is fetched. readList and
 * parseList keep the latest WageTableBean so getResponseList can hand its wage_list to the base
 * list fragment.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectWagesManagerAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.WageTableBean;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.bean.WageWorker;
import com.evvodex.project.common.OnMainStateChangedListener;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.OnTabClickListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WageTableManageContract;
import com.evvodex.project.presenter.WageTableManagePresenter;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：工资表列表
 */
public class ProjectWagesManagerFragment extends BaseRecycleViewFragment<WageTableManagePresenter, WageTableManageContract.View>
        implements OnMainStateChangedListener, OnProjectChangedListener, OnTabClickListener, WageTableManageContract.View, OnFilterSelectedListener, OnPopTabSetListener
{

    /**
     * Filled by ButterKnife.bind in onViewCreated and null before that, so every use of it runs
     * from onActivityCreated or later.
     */
    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    /**
     * Status id sent with each request: it starts as "0", takes the id of a chosen status entry
     * (filter type 8) and becomes "" on reset.
     */
    protected String mState = "0";
    protected String mClassIds = "";
    protected String mWorkTypeIds = "";
    protected List<FilterTabBean> mStatusFilterList;
    /**
     * Parallel resource arrays: entry i of mWageTypes is the label for the id at entry i of
     * mWageTypeIds.
     */
    protected String[] mWageTypes, mWageTypeIds;
    /**
     * Month-range bounds sent with the request; they stay null until a time filter (type 9) is
     * chosen and become "" on reset.
     */
    private String mStartYear;
    private String mStartMonth;
    private String mEndYear;
    private String mEndmonth;

    /**
     * Sort choices stored by onPopTabSet, one field per sort menu.
     */
    protected String mSortDate = "";
    protected String mSortMoney = "";
    protected String mSortPeple = "";


    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showHideAnimatebySearch(mRecycleView);
        mWageTypes = getResources().getStringArray(R.array.wage_types);
        mWageTypeIds = getResources().getStringArray(R.array.wage_type_ids);
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setFilterSelectedListener(this);
        // initTopData must run before requestClassList, because callbackFilterClassList copies
        // mStatusFilterList into the panel and needs that list to exist.
        initTopData();
        loadUnAuthorizedView();
        mPresenter.requestClassList();
    }

    @Override
    protected WageTableManagePresenter onCreatePresenter() {
        return new WageTableManagePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_wages_manager;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ProjectWagesManagerAdapter(getActivity());
    }

    protected void initTopData() {
        //初始化状态
        mStatusFilterList = new ArrayList<>();
        // Each status becomes a type-8 entry, the type that onFilterSelected reads back into
        // mState; if mWageTypeIds is shorter than mWageTypes, this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mWageTypes.length; i++) {
            FilterTabBean d = new FilterTabBean();
            d.setType(8);
            d.setTabId(mWageTypeIds[i]);
            d.setTabName(mWageTypes[i]);
            mStatusFilterList.add(d);
        }
        // In project mode the second status is dropped, so from three statuses only the first and
        // third remain; a list with one entry is left as it is.
        if (KtpApp.isProject()) {
            if (mStatusFilterList.size() > 1) {
                mStatusFilterList.remove(1);
            }
        }
        //日期类型
        List<FilterTabBean> dateList = new ArrayList<>();
        FilterTabBean dateBean = new FilterTabBean();
        dateBean.setTabId("1");
        dateBean.setTabName("按申请日期排序");
        dateList.add(dateBean);
        FilterTabBean dateBean2 = new FilterTabBean();
        dateBean2.setTabId("2");
        dateBean2.setTabName("按发放日期排序");
        dateList.add(dateBean2);
        FilterTabBean dateBean3 = new FilterTabBean();
        dateBean3.setTabId("3");
        dateBean3.setTabName("按劳务费月份排序");
        dateList.add(dateBean3);
        //金额类型
        List<FilterTabBean> moneyList = new ArrayList<>();
        FilterTabBean moneyBean = new FilterTabBean();
        moneyBean.setTabId("1");
        moneyBean.setTabName("金额高到低");
        moneyList.add(moneyBean);
        FilterTabBean moneyBean2 = new FilterTabBean();
        moneyBean2.setTabId("2");
        moneyBean2.setTabName("金额低到高");
        moneyList.add(moneyBean2);
        //人数类型
        List<FilterTabBean> peopleList = new ArrayList<>();
        FilterTabBean peopleBean = new FilterTabBean();
        peopleBean.setTabId("1");
        peopleBean.setTabName("发放人数高到低");
        peopleList.add(peopleBean);
        FilterTabBean peopleBean2 = new FilterTabBean();
        peopleBean2.setTabId("2");
        peopleBean2.setTabName("发放人数低到高");
        peopleList.add(peopleBean2);

        // The menus are added in date, amount, people order, which is the popIndex order 0, 1, 2
        // that onPopTabSet relies on.
        mFilterTabView.addFilterItem("日期排序", dateList, 0);
        mFilterTabView.addFilterItem("金额排序", moneyList, 0);
        mFilterTabView.addFilterItem("人数排序", peopleList, 0);
        // At first the panel shows only the status entries; callbackFilterClassList replaces them
        // once the classes and work types arrive.
        mFilterTabView.setFilterItem(mStatusFilterList, 6);
    }

    @Override
    protected void addHeaderView() {
        // Placeholder row at the top of the list, inflated without a parent.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(headerView);
    }

    /**
     * Resets tab 1 of the filter view to the app-wide start and end year-month and shows both as
     * its title, joined by " - ".
     */
    private void fixYearMonth() {
        if (mFilterTabView != null) {
            String newDate = KtpApp.getStartYearMonth() + " - " + KtpApp.getEndYearMonth();
            mFilterTabView.setYearAndMonth(1, KtpApp.getStartYearMonth(), KtpApp.getEndYearMonth());
            mFilterTabView.setTitle(1, newDate);
        }
    }

    @Override
    public void onPopTabSet(int popIndex, String selectName, Object tab, String selectId) {
        // The spinner shows at once; the stored sort value is tab.toString(), and a popIndex
        // outside 0 to 2 stores nothing but still reloads.
        mSwipeRefresh.setRefreshing(true);
        if (popIndex == 0) {
            mSortDate = tab.toString();
        } else if (popIndex == 1) {
            mSortMoney = tab.toString();
        } else if (popIndex == 2) {
            mSortPeple = tab.toString();
        }
        refresh();
    }

    @Override
    protected void sendRequestData() {
        // Only status, paging and the month bounds are sent; the bounds are still null if no time
        // filter has been chosen yet.
        mPresenter.getWageTableList(UserInfoManager.getInstance().getUserId(),
                mState,
                mPage.getP(),
                mPage.getLimit(),
                mStartYear,
                mStartMonth,
                mEndYear,
                mEndmonth);
    }

    /**
     * Latest parsed or cached page, shared by readList, parseList and getResponseList.
     */
    private WageTableBean mWageTableBean;

    @Override
    public BaseBean readList(Serializable o) {
        mWageTableBean = (WageTableBean) o;
        return mWageTableBean;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        mWageTableBean = WageTableBean.parse(response, WageTableBean.class);
        return mWageTableBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null, not an empty list, when nothing was parsed or the response has no content.
        if (mWageTableBean != null && mWageTableBean.getContent() != null) {
            return mWageTableBean.getContent().getWage_list();
        }
        return null;
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        // The adapter item is cast to WageTableChildBean; a null item opens nothing, otherwise the
        // detail screen gets the real name and the wage-list id.
        WageTableChildBean wageTableChildBean = (WageTableChildBean) mAdapter.getItem(position);
        if (wageTableChildBean != null) {
            WageTableDetailFragment.launch(getActivity(), wageTableChildBean.getUserRealname(), wageTableChildBean.getWlId());
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getCacheKeyPrefix() {
        // Keyed by user and by project, so a cached list for one user or project is never read
        // back for another.
        return "project_wages_manager_list_" + UserInfoManager.getInstance().getUserId() + "_" + KtpApp.getProjectId();
    }

    @Override
    public void onProjectChanged() {
        // A project change reloads the list, resets the month-range title and asks for the class
        // list again, which rebuilds the filter panel through callbackFilterClassList.
        refresh();
        fixYearMonth();
        mPresenter.requestClassList();
    }

    @Override
    public void onTabClick() {

        refresh();
    }


    @Override
    public void onCertChanged(boolean isCert) {
        loadUnAuthorizedView(isCert);
    }

    @Override
    public void callbackUserInfo(User user) {

    }

    @Override
    public void getWageWorkerList(WageWorker bean) {

    }

    @Override
    protected void onNetWorkRefresh(View target) {
        super.onNetWorkRefresh(target);
        refresh();
        fixYearMonth();
        mPresenter.requestClassList();
    }

    @Override
    public void callbackFilterClassList(List<FilterTabBean> classes, List<FilterTabBean> workTypes) {
        // The panel lists status entries first, then classes, then work types, each group in the
        // order given.
        List<FilterTabBean> allFilter = new ArrayList<>();
        allFilter.addAll(mStatusFilterList);
        allFilter.addAll(classes);
        allFilter.addAll(workTypes);
        mFilterTabView.setFilterItem(allFilter, 6);
    }

    @Override
    public void getDefaultBankSuccess(BankBean bean) {
        // do nothing
    }

    private Calendar parseDate(String date) {
        // Parses text in the "yyyy年MM月" pattern; on a parse failure it prints the trace and
        // returns null, which onFilterSelected treats as no change.
        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy年MM月");
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void onFilterSelected(List<FilterTabBean> filters) {
        // A null or empty selection returns early without a reload.
        if (filters == null || filters.isEmpty())
            return;
        // Entries are applied in list order. A later entry of the same type overrides an earlier
        // one, and a reset (type 3) clears everything set before it in the same list, while
        // entries after it still apply.
        for (FilterTabBean f : filters) {
            int type = f.getType();
            if (type == 8) {
                mState = f.getTabId();
            } else if (type == 4) {
                mClassIds = f.getTabId();
            } else if (type == 1) {
                mWorkTypeIds = f.getTabId();
            } else if (type == 9) {//时间
                String tabId = f.getTabId();
                if (!TextUtils.isEmpty(tabId)) {
                    // The tab id holds the start and end joined by "-", and only the first two
                    // parts are read; a side that fails to parse keeps its previous year and
                    // month.
                    String[] split = tabId.split("-");
                    if (split.length > 0) {
                        Calendar startDate = parseDate(split[0]);
                        if (startDate != null) {
                            mStartYear = String.valueOf(startDate.get(Calendar.YEAR));
                            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, with no
                            // padding; May becomes "5".
                            mStartMonth = String.valueOf(startDate.get(Calendar.MONTH) + 1);
                        }
                        if (split.length > 1) {
                            Calendar endDate = parseDate(split[1]);
                            if (endDate != null) {
                                mEndYear = String.valueOf(endDate.get(Calendar.YEAR));
                                mEndmonth = String.valueOf(endDate.get(Calendar.MONTH) + 1);
                            }
                        }


                    }

                }

            } else if (type == 3)//重置
            {
                // Reset empties every filter field, the status included.
                mState = "";
                mClassIds = "";
                mWorkTypeIds = "";
                mStartYear = "";
                mStartMonth = "";
                mEndYear = "";
                mEndmonth = "";
            }
        }
        refresh();
    }
}
