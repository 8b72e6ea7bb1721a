/*
 * Shows a paged, cached list of credit event records for the current user and project, with a
 * filter bar that narrows the request. The filter bar callbacks for search text, sort tabs and
 * filter selections write into the protected filter fields and then call refresh().
 * sendRequestData() passes the keyword, date range, score range and event types to the presenter
 * along with the page cursor. Responses are parsed from JSON or read back from the cache into
 * mCreditEventRecordPBean, and getResponseList() takes the row list from it. The date range is
 * reset to the app-wide start and end months on every resume.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.CreditEventRecordListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.CreditEventRecordPBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.CreditEventRecordListContract;
import com.evvodex.project.presenter.CreditEventRecordListPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 记分记载列表页面
 */
public class CreditEventRecordListFragment extends BaseRecycleViewFragment<CreditEventRecordListPresenter, CreditEventRecordListContract.View>
        implements CreditEventRecordListContract.View, FilterTabView.OnSearchTextChangedListener, OnFilterSelectedListener, OnPopTabSetListener {


    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    /**
     * Null until the first search text change, and passed to the request unchanged.
     */
    protected String mKeyWord;
    /**
     * Request date bounds, built through DateUtil from year-month values; the all-conditions
     * filter empties both.
     */
    protected String mStartTime;
    protected String mEndTime;
    /**
     * Holds the tab id of the last type-10 item in a selection, and the all-conditions item resets
     * it to empty.
     */
    protected String mEventTypes = "";//事件类型id
    /**
     * Both score bounds come from a "lower,upper" tab id and stay strings; nothing here checks
     * them as numbers.
     */
    protected String mScoreLower = "";//下限
    protected String mScoreUpper = "";//上限
    protected String mSortDate = "";// 排序 1：降序 2：升序
    protected String mSortScore = "";// 排序 1：降序 2：升序

    /**
     * The last page that was parsed or read from the cache. getResponseList() reads its content,
     * so it has to be set before that call.
     */
    protected CreditEventRecordPBean mCreditEventRecordPBean;


    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    protected CreditEventRecordListPresenter onCreatePresenter() {
        return new CreditEventRecordListPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new CreditEventRecordListAdapter(getActivity(), false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showHideAnimatebySearch(mRecycleView);

        mFilterTabView.setTextHint(getString(R.string.hint_search_info));
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setFilterSelectedListener(this);
        mFilterTabView.setOnSearchTextChangedListener(this);
        mFilterTabView.setVisibility(View.GONE);
    }

    @Override
    protected void addHeaderView() {
        //覆盖父类，不添加头部
    }

    /**
     * Left empty; this screen starts no load of its own here.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutResId() {

        return R.layout.fragment_creditevent_recordlist;
    }

    @Override
    protected void sendRequestData() {
        LogUtil.i("请求 我的评分：" + isMy() + "   开始时间：" + mStartTime + "  结束时间：" + mEndTime);
        // Page number and limit come from mPage, the user and project ids come from the global
        // managers, and isMy() supplies the flag argument.
        mPresenter.requestList(UserInfoManager.getInstance().getUserId(), KtpApp.getProjectId(), mKeyWord, mStartTime, mEndTime, mPage.getP(), mPage.getLimit(), isMy(), mScoreLower, mScoreUpper, mEventTypes);
    }

    @Override
    public BaseBean readList(Serializable object) {
        // The cached object is cast directly to CreditEventRecordPBean and also becomes the source
        // for getResponseList().
        return mCreditEventRecordPBean = (CreditEventRecordPBean) object;
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        mCreditEventRecordPBean = CreditEventRecordPBean.parse(json, CreditEventRecordPBean.class);
        return mCreditEventRecordPBean;
    }


    @Override
    public List<?> getResponseList() {
        // Returns null when no page is held or the page has no content, so a missing body and a
        // missing list look the same here.
        return mCreditEventRecordPBean != null && mCreditEventRecordPBean.getContent() != null ? mCreditEventRecordPBean.getContent().getXy_list() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a date range picked in the filter is replaced by the app-wide
        // months when the screen comes back.
        fixYearMonth();
    }

    @Override
    public boolean isNeedInterceptTouchEvent() {
        return true;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Cache entries are kept apart per user and project; for example, user 7 in project 3
        // gives credit_event_record_list_7_3.
        return "credit_event_record_list_" + UserInfoManager.getInstance().getUserId() + "_" + KtpApp.getProjectId();
    }

    /**
     * The flag passed to the presenter's request; it is always false in this class.
     */
    public boolean isMy() {
        return false;
    }

    /**
     * Builds the filter bar rows from two date sort choices, two score sort choices and six event
     * types, then applies the default month range. Both sort rows use tab ids 1 and 2, which match
     * the 1 = descending and 2 = ascending codes noted on the sort fields.
     */
    protected void initTopData() {
        //日期排序
        List<FilterTabBean> tabList = new ArrayList();
        FilterTabBean bean = new FilterTabBean();
        bean.setTabId("1");
        bean.setTabName("日期近到远");
        tabList.add(bean);

        FilterTabBean bean1 = new FilterTabBean();
        bean1.setTabId("2");
        bean1.setTabName("日期远到近");
        tabList.add(bean1);

        //分数排序
        List<FilterTabBean> tabList1 = new ArrayList();
        FilterTabBean bean2 = new FilterTabBean();
        bean2.setTabId("1");
        bean2.setTabName("分数高到低");
        tabList1.add(bean2);

        FilterTabBean bean3 = new FilterTabBean();
        bean3.setTabId("2");
        bean3.setTabName("分数低到高");
        tabList1.add(bean3);

        //事件类型
        List<FilterTabBean> tabList2 = new ArrayList();
        // Type 10 marks these items as event types so onFilterSelected() can route them. Ids run 1
        // to 6 while labels run 0 to 5; for example, i = 2 gives id 3 with label 事件类型2.
        for (int i = 0; i < 6; i++) {
            FilterTabBean bean4 = new FilterTabBean();
            // 区别每个View
            bean4.setType(10);
            bean4.setTabId(String.valueOf(i + 1));
            bean4.setTabName("事件类型" + i);
            tabList2.add(bean4);
        }

        mFilterTabView.addFilterItem("日期排序", tabList, 0);
        mFilterTabView.addFilterItem("分数排序", tabList1, 0);
        mFilterTabView.setFilterItem(tabList2, 9);
        fixYearMonth();
    }

    /**
     * Sets the filter bar's month range and the request bounds from the same app-wide months: the
     * first day of the start month through the last day of the end month.
     */
    private void fixYearMonth() {
        mFilterTabView.setYearAndMonth(0, KtpApp.getStartYearMonth(), KtpApp.getEndYearMonth());
        mStartTime = DateUtil.getMonthFirstDate(KtpApp.getStartYearMonth());
        mEndTime = DateUtil.getMonthLastDate(KtpApp.getEndYearMonth());
    }

    @Override
    public boolean onBackPressed() {

        // An open filter popup consumes the back press and is closed, instead of the screen being
        // left.
        if (mFilterTabView.isShowing()) {
            mFilterTabView.dissmiss();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void afterSearchTextChanged(Editable text) {
        // Each text change sends a new request at once; there is no delay or batching here.
        mKeyWord = text.toString();
        refresh();
    }


    @Override
    public void onPopTabSet(int rowId, String tapName, Object value, String schoolData) {
        // Row 0 carries the date sort code and row 1 the score sort code; any other row is
        // ignored.
        if (rowId == 0) {
            mSortDate = value.toString();
            refresh();
        } else if (rowId == 1) {
            mSortScore = value.toString();
            refresh();
        }
    }

    @Override
    protected void onNetWorkRefresh(View emptyView) {
        super.onNetWorkRefresh(emptyView);
        refresh();

    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public void onFilterSelected(List<FilterTabBean> selectedItems) {
        // A null or empty selection changes nothing and sends no request.
        if (selectedItems == null || selectedItems.isEmpty()) return;
        // Records whether any item changed a filter, so the list reloads once per selection rather
        // than once per item.
        boolean isRefresh = false;
        for (FilterTabBean bean : selectedItems) {
            switch (bean.getType()) {
                case 10://事件类型
                    mEventTypes = bean.getTabId();
                    isRefresh = true;
                    break;
                // The tab id holds "startYear,startMonth,endYear,endMonth". For example, months 3
                // and 5 give the first day of month 3 through the last day of month 5. A value
                // with fewer than four parts throws ArrayIndexOutOfBoundsException.
                case 9://日期时间
                    String dateStr = bean.getTabId();
                    if (!TextUtils.isEmpty(dateStr)) {
                        String[] dateStrings = dateStr.split(",");
                        String selectedYear = dateStrings[0];
                        String selectedMonth = dateStrings[1];
                        String selectedYearEnd = dateStrings[2];
                        String selectedMonthEnd = dateStrings[3];
                        String start = selectedYear + "年" + selectedMonth + "月";
                        String end = selectedYearEnd + "年" + selectedMonthEnd + "月";
                        mStartTime = DateUtil.getMonthFirstDate(start);
                        mEndTime = DateUtil.getMonthLastDate(end);
                        isRefresh = true;
                    }
                    break;
                case 11://分数选择
                    String scoreStr = bean.getTabId();
                    if (!TextUtils.isEmpty(scoreStr)) {
                        // A tab id of "60,80" gives lower 60 and upper 80; a value without a comma
                        // makes strings[1] throw ArrayIndexOutOfBoundsException.
                        String[] strings = scoreStr.split(",");
                        mScoreLower = strings[0];
                        mScoreUpper = strings[1];
                        isRefresh = true;
                    }
                    break;
                // Clears the event type, date range and score range but keeps the keyword and sort
                // codes. Items later in the same selection can set values again.
                case 3://全部条件
                    mEventTypes = "";
                    mStartTime = "";
                    mEndTime = "";
                    mScoreLower = "";
                    mScoreUpper = "";
                    isRefresh = true;
                    break;
            }
        }
        if (isRefresh) refresh();
    }
}
