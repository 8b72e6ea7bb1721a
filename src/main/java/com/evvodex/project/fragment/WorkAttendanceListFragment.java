/*
 * Shows a month's attendance for an organisation or project as one flat list of rows with headers.
 * The adapter draws these rows, and the presenter supplies the data. On startup the month is
 * resolved from the arguments or from the current date, and sendData asks the presenter for that
 * month's data. requestDataCallback then fills in the chart data, the organisation tabs and the
 * worker rows. mAllList keeps the last full row list, so clearing the search restores it without a
 * new request. Changing the month in the adapter reloads everything, and changing a tab reloads
 * only that tab's chart counts.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.adapter.WorkAttendenceListAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.AttendanceOrgList;
import com.evvodex.project.bean.HomeInfoBean;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserMonthAttendance;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.WorkAttendanceListContract;
import com.evvodex.project.presenter.WorkAttendanceListPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SearchBannerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WorkAttendanceListFragment extends BaseFragment<WorkAttendanceListPresenter, WorkAttendanceListContract.View> implements WorkAttendanceListContract.View, SearchBannerView.OnSearchTextChangedListener {


    @BindView(R.id.search_banner)
    SearchBannerView mSearchBannerView;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;

    /**
     * Created in onActivityCreated, so any step that reaches it (initTopData, callbacks) must run
     * after that point.
     */
    private WorkAttendenceListAdapter mAdapter;

    /**
     * Kept as text because every request joins them as "year-month" with no zero padding, e.g.
     * month 3 gives "...-3".
     */
    private String mYear;
    private String mMonth;
    private String mKeyWord;

    /**
     * Rows from the last full load, with the parent header at index 0, then group headers each
     * followed by their users; search results are built in a separate list and never overwrite
     * this one.
     */
    private List<User> mAllList = new ArrayList<>();

    /**
     * Year and month travel as Bundle ints; a missing or 0 value makes initTopData fall back to
     * the current month.
     */
    public static void launch(Context context, int year, int month) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.YEAR", year);
        bundle.putInt("com.evvodex.project.MONTH", month);
        ViewUtil.showSimpleBack(context, SimpleBackPage.WORKATTENDANCELIST, bundle);
    }

    @Override
    protected WorkAttendanceListPresenter onCreatePresenter() {
        return new WorkAttendanceListPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_attendance_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the network-error view, whose retry lands in onNetWorkRefresh and resends the
        // request.
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        // On each ACTION_DOWN the soft keyboard is hidden, and returning false lets the
        // RecyclerView still scroll with the same gesture.
        mRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    View mView = getActivity().getWindow().peekDecorView();
                    if (mView != null && mView.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        // The adapter reports month picks and tab switches back here, and the listeners below
        // route them to a full reload or a chart-only reload.
        mAdapter = new WorkAttendenceListAdapter(getActivity(), mRecycleView);
        mAdapter.setOnMonthChangeListener(new WorkAttendenceListAdapter.OnMonthChangeListener() {
            @Override
            public void onMonthChangeListener(Calendar date) {
                loadDataByDate(date);
            }
        });
        mAdapter.setOnTabChangedListener(new WorkAttendenceListAdapter.OnTabChangedListener() {
            @Override
            public void onTabChanged(int position, String orgId) {
                requesAttanceUserCountByOrg(orgId);
            }
        });
        // Must run after the adapter exists because it pushes the resolved year and month into it.
        initTopData();
        mSearchBannerView.setOnSearchTextChangedListener(this);
        mRecycleView.setAdapter(mAdapter);

        // Project mode shows the expanded tree with search; otherwise only child rows are shown,
        // and the search banner and list padding are removed.
        if (KtpApp.isProject()) {
            mAdapter.expandAll();
        } else {
            mAdapter.onlyShowChild(true);
            mSearchBannerView.setVisibility(View.GONE);
            mRecycleView.setPadding(0, 0, 0, 0);
        }
        // First data request, made only once the adapter, listeners and month are all in place.
        sendData();
    }

    private void initTopData() {
        Bundle bundle = getArguments();
        int year = 0;
        int month = 0;

        // Bundle.getInt returns 0 for an absent key, so 0 means "not given" and triggers the
        // fallback below.
        if (bundle != null) {
            year = bundle.getInt("com.evvodex.project.YEAR");
            month = bundle.getInt("com.evvodex.project.MONTH");
        }
        if (year == 0 || month == 0) {
            // The current time is formatted in a year-month pattern and read back by DateUtil,
            // giving plain ints for year and month.
            String str = DateUtil.getFormatCurrentTime("yyyy年M月");
            year = DateUtil.getYearByFormatYM(str);
            month = DateUtil.getMonthByFormatYM(str);

        }
        mMonth = String.valueOf(month);
        mYear = String.valueOf(year);
        mAdapter.setYearMonth(year, month);
    }

    private void loadDataByDate(Calendar date) {
        if (date != null) {
            int year = date.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so a Calendar set to March yields 2 here and 3 after
            // the +1.
            int month = date.get(Calendar.MONTH) + 1;

            mYear = String.valueOf(year);
            mMonth = String.valueOf(month);
            // Request first, then the adapter gets the new month; both use the freshly set fields.
            sendData();
            mAdapter.setYearMonth(Integer.parseInt(mYear), Integer.parseInt(mMonth));
        }
    }

    @Override
    public void onSearchTextChanged(EditText editText, String searchInfo) {

    }

    @Override
    public void afterSearchTextChanged(Editable editable) {
        mKeyWord = editable.toString();
        search(mKeyWord);
    }

    private void search(String key) {
        // An empty keyword restores the cached full list locally with no request; any other
        // keyword goes to the presenter.
        if (TextUtils.isEmpty(key)) {
            mAdapter.setItems(mAllList);
        } else {
            mPresenter.search(key);
        }
    }

    @Override
    public void getHeadData(HomeInfoBean.Content bean) {


    }

    @Override
    public void getWageList(List<WageTableChildBean> list) {

    }

    @Override
    public void getWageWorkerList(WorkAttendanceBean.Content content) {
        // For null content mAllList is left as it was and simply redrawn below.
        if (content != null) {
            if (mAllList.size() > 0) {
                mAllList.clear();
            }
            // The parent header row carries the overall totals and is always the first row.
            User stat = new User(ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER);
            stat.setAttendanceCount(content.getWorkCount());
            stat.setAllCount(content.getWorkAll());
            stat.setAttendanceDays(content.getEnterCount());

            mAllList.add(stat);

            // In project mode each foreman becomes a group header followed by that foreman's
            // users, and the header's count is the user list size or "0" when that list is empty
            // or null.
            if (KtpApp.isProject()) {
                List<WorkAttendanceBean.ForeMan> foreManList = content.getForeManList();
                if (foreManList != null) {
                    mAdapter.setTeamList(foreManList);
                    for (WorkAttendanceBean.ForeMan foreman : foreManList) {
                        if (foreman != null) {
                            User team = new User(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
                            team.setUserName(foreman.getPoName());
                            mAllList.add(team);
                            List<User> uList = foreman.getGrList();
                            if (uList != null && uList.size() > 0) {
                                team.setAllCount(String.valueOf(uList.size()));
                                mAllList.addAll(uList);
                            } else {
                                team.setAllCount("0");
                            }
                        }
                    }
                }
            } else {
                // Outside project mode the workers are appended directly under the parent header
                // with no grouping.
                List<User> workerList = content.getWorkList();
                if (workerList != null && workerList.size() > 0) {

                    mAllList.addAll(workerList);
                }
            }
        }
        mAdapter.setItems(mAllList);
        mAdapter.expandAll();
    }

    public void bindUsers(List<UserMonthAttendance.ContentBean.OrganListBean> organList) {


        if (organList != null) {

            // Maps each organisation id (as text) to its worker count, plus the key "0" for the
            // total, so the adapter can label every tab; a repeated id keeps the last count.
            HashMap<String, Integer> orgUserCountMap = new HashMap<>();
            if (mAllList.size() > 0) {
                mAllList.clear();
            }
            int organUserTotalCount = 0;
            for (UserMonthAttendance.ContentBean.OrganListBean bean : organList) {


                List<UserMonthAttendance.ContentBean.OrganListBean.WorkerListBean> userList = bean.getWorkerList();

                if (userList != null) {

                    // Group headers are added only in project mode; otherwise users follow one
                    // another without grouping.
                    if (KtpApp.isProject()) {
                        User team = new User(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
                        team.setUserName(bean.getOrganName());
                        team.setAllCount(String.valueOf(userList.size()));
                        mAllList.add(team);
                    }


                    organUserTotalCount += userList.size();
                    //存入每个组织人数的map
                    orgUserCountMap.put(bean.getOrganId() + "", userList.size());
                    // Each server worker becomes a User; null entries are skipped, and numeric
                    // fields are turned into text by appending "".
                    List<User> uList = new ArrayList<>();
                    for (UserMonthAttendance.ContentBean.OrganListBean.WorkerListBean resBean : userList) {
                        if (resBean != null) {
                            User user = new User();
                            user.setUserName(resBean.getRealName());
                            user.setNickName(resBean.getNickname());
                            user.setSex(resBean.getSex() + "");
                            user.setUserFace(resBean.getAvater());
                            user.setUserId(resBean.getUserId() + "");
                            user.setAttendanceDays(resBean.getCount() + "");
                            uList.add(user);
                        }
                    }
                    mAllList.addAll(uList);
                }
            }
            // Example: two organisations with 3 and 5 workers give {idA:3, idB:5, "0":8}, and the
            // header shows 8.
            orgUserCountMap.put("0", organUserTotalCount);
            User stat = new User(ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER);
            stat.setAttendanceCount("");
            stat.setAllCount(organUserTotalCount + "");
            stat.setAttendanceDays("");
            // The header is inserted at index 0 after the loop, because the total is only known
            // once every organisation has been counted.
            mAllList.add(0, stat);
            //绑定每个tab的人数
            mAdapter.setmOrgUserCountMap(orgUserCountMap);
        }
        mAdapter.setItems(mAllList);
        mAdapter.expandAll();
    }

    @Override
    public void searchUsersCallback(List<UserMonthAttendance.ContentBean.OrganListBean> searchList) {

        // Search results reuse the first row of the full list, the parent header from the last
        // load, so the summary stays on top while searching.
        List<User> result = new ArrayList<>();
        if (mAllList.size() > 0) {
            result.add(mAllList.get(0));
        }
        if (searchList != null) {

            HashMap<String, Integer> orgUserCountMap = new HashMap<>();

            for (UserMonthAttendance.ContentBean.OrganListBean bean : searchList) {
                List<UserMonthAttendance.ContentBean.OrganListBean.WorkerListBean> userList = bean.getWorkerList();

                if (userList != null) {
                    // Unlike bindUsers, search results always get group headers, whatever the
                    // mode.
                    User team = new User(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
                    team.setUserName(bean.getOrganName());
                    team.setAllCount(String.valueOf(userList.size()));
                    result.add(team);

                    List<User> uList = new ArrayList<>();
                    for (UserMonthAttendance.ContentBean.OrganListBean.WorkerListBean resBean : userList) {
                        if (resBean != null) {
                            User user = new User();
                            user.setUserName(resBean.getRealName());
                            user.setNickName(resBean.getNickname());
                            user.setSex(resBean.getSex() + "");
                            user.setUserFace(resBean.getAvater());
                            user.setUserId(resBean.getUserId() + "");
                            user.setAttendanceDays(resBean.getCount() + "");
                            uList.add(user);
                        }
                    }
                    result.addAll(uList);
                }
            }
        }

        // Only the adapter gets the filtered list; mAllList stays intact for when the keyword is
        // cleared.
        mAdapter.setItems(result);
        mAdapter.expandAll();
    }

    public void requesAttanceUserCountByOrg(String orgId) {
        // Sends the tab's organisation id with the current month, formatted the same way as in
        // sendData.
        String month = String.format("%s-%s", mYear, mMonth);
        mPresenter.requesAttendanceUserCountByOrg(orgId, month);
    }

    @Override
    public void requesAttendanceUserCountByOrg(HashMap<String, List<Integer>> orgDateUserCountsMap) {
        if (mAdapter != null) {
            mAdapter.setAttendanceUserCount(orgDateUserCountsMap);
            // Only position 0 is refreshed, where the parent header row sits, rather than
            // redrawing the whole list.
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void getProjectStatic(ProjectStatisticsBean.Content bean) {

    }

    @Override
    public void callBackError(String errMsg) {

    }

    private void bindTabs(List<AttendanceOrgList.ContentBean.OrganListBean> organTabList) {
        if (mAdapter != null) {
            mAdapter.setOrgListTab(organTabList);
        }
    }

    private void bindLineChartView(HashMap<String, List<Integer>> orgDateUserCountsMap) {

        if (mAdapter != null) {
            mAdapter.setAttendanceUserCount(orgDateUserCountsMap);
        }

    }

    @Override
    public void requestDataCallback(List<AttendanceOrgList.ContentBean.OrganListBean> orgTabList, List<UserMonthAttendance.ContentBean.OrganListBean> userMonthAttendanceList, HashMap<String, List<Integer>> orgDateUserCountsMap) {
        // Chart counts and tabs go into the adapter before bindUsers, which hands over the rows
        // and expands them.
        bindLineChartView(orgDateUserCountsMap);
        bindTabs(orgTabList);
        bindUsers(userMonthAttendanceList);

    }

    @Override
    protected void onNetWorkRefresh(View refreshView) {
        super.onNetWorkRefresh(refreshView);
        sendData();
    }

    private void sendData() {

        String orgId;
        // Only a foreman with loaded project info sends an organisation id; every other case sends
        // a blank one.
        if (KtpApp.isForeMan()) {
            orgId = KtpApp.sProjectInfo != null ? KtpApp.sProjectInfo.getOrgId() : "";
        } else {
            orgId = "";
        }
        String yearMonth = String.format("%s-%s", mYear, mMonth);
        mPresenter.reuqestProjectData(orgId, yearMonth);
    }


    private Calendar parseDate(String timeSample) {
        Date date = null;
        Calendar calendar = null;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
        try {
            date = sf.parse(timeSample);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

}
