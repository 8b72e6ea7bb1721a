/*
 * Shows a project's attendance as an expandable list with one summary row followed by one group
 * row per foreman. onActivityCreated sets up the list and adapter and then calls requestHomeInfo.
 * getHeadData resets the shared mAllList to the summary row and calls sendData. getWageWorkerList
 * then appends the foreman rows and hands mAllList to the adapter. Picking another month in the
 * adapter goes through loadDataByDate, which drops the old foreman rows and requests again, while
 * a project change, tab click or network refresh restarts the chain from requestHomeInfo.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.AttendanceDefaultProjectAdapter;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.AttendanceOrgList;
import com.evvodex.project.bean.HomeInfoBean;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserMonthAttendance;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.common.OnMainStateChangedListener;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.OnTabClickListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WorkAttendanceListContract;
import com.evvodex.project.presenter.WorkAttendanceListPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's view, so the presenter's results arrive through the callbacks below;
 * only getHeadData and getWageWorkerList change the list.
 */
public class AttendanceDefaultProjectFragment extends BaseFragment<WorkAttendanceListPresenter, WorkAttendanceListContract.View> implements OnMainStateChangedListener, OnProjectChangedListener, OnTabClickListener, WorkAttendanceListContract.View {

    @BindView(R.id.search_banner)
    SearchBannerView mSearchBannerView;
    @BindView(R.id.recycleView)
    BaseRecyclerView mRecycleView;

    private AttendanceDefaultProjectAdapter mAdapter;

    /**
     * Date parts are kept as strings because sendData passes them to the presenter as they are;
     * loadDataByDate overwrites them on each month change.
     */
    private String mKeyWord, mYear, mMonth, mDay;

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.ATTENDANCE_DEFAULT_PROJECT);
    }

    private final int REQUEST_CODE_TIME = 0x00000012;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_attendance_default_project;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills mSearchBannerView and mRecycleView through the generated binding class; both stay
        // null until this call.
        ButterKnife.bind(this, view);
        initLoading(view);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadUnAuthorizedView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);

        // The banner is hidden but still given a hint and a click listener that opens worker
        // search in attendance mode.
        mSearchBannerView.setVisibility(View.GONE);
        mSearchBannerView.setHint(getString(R.string.search_worker_attendance));
        mSearchBannerView.setOnSearchBannerClickListener(new SearchBannerView.OnSearchBannerClickListener() {
            @Override
            public void onSearchBannerClick(View view) {
                ProjectSearchWorkerFragment.lauch(getActivity(), ProjectSearchWorkerFragment.SearchWorkerType.Attendance);
            }
        });

        /* 默认选中当前日期 */
        String time = DateUtil.getFormatCurrentTime("yyyy年M月");

        int intTime = DateUtil.getSpecificTime("year", time);
        int intTime1 = DateUtil.getSpecificTime("month", time);
        int intTime2 = DateUtil.getSpecificTime("day", time);

        mMonth = String.valueOf(intTime1);
        mYear = String.valueOf(intTime);
        mDay = String.valueOf(intTime2);

        mAdapter = new AttendanceDefaultProjectAdapter(getActivity(), mRecycleView);
        mAdapter.setYearMonthDay(intTime, intTime1, intTime2);
        mRecycleView.setAdapter(mAdapter);

        // When the user changes month in the adapter, the list reloads for the Calendar it passes.
        mAdapter.setOnMonthChangeListener(new AttendanceDefaultProjectAdapter.OnMonthChangeListener() {
            @Override
            public void onMonthChangeListener(Calendar c) {
                loadDataByDate(c);
            }
        });

        // Order matters: the home-info reply builds the summary row first, and only then is the
        // foreman request sent, so that row stays at index 0.
        mPresenter.requestHomeInfo();   /* 获得首页的数据 */
    }

    private void sendData() {
        mPresenter.getProjectAttendence(UserInfoManager.getInstance().getUserId(), mYear, mMonth, mDay, mKeyWord);
    }

    /**
     * mAllList is what the adapter shows: index 0 is the TYPE_PARENT_HEADER summary and the rest
     * are foreman rows; mRemoveList holds the foreman rows from the latest reply so they can be
     * removed on a month change.
     */
    private List<User> mAllList = new ArrayList<>();
    private List<User> mRemoveList = new ArrayList<>();

    @Override
    public void getWageWorkerList(WorkAttendanceBean.Content content) {
        if (content != null && KtpApp.isProject()) {
            mAdapter.setTodayAttendance(content.getEnterCount());

            List<WorkAttendanceBean.ForeMan> teamList = content.getForeManList();

            if (teamList != null) {

                // Only mRemoveList is cleared here; old foreman rows in mAllList must already have
                // been removed by getHeadData or loadDataByDate, or they would be listed twice.
                if (mRemoveList.size() > 0) {
                    mRemoveList.clear();
                }
                mAdapter.setTeamList(teamList);
                for (WorkAttendanceBean.ForeMan foreMan : teamList) {
                    // Null foremen get no row, but the full teamList, nulls included, still goes
                    // to the adapter.
                    if (foreMan != null) {
                        User user = new User(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
                        user.setPoId(foreMan.getPoId());
                        user.setUserName(foreMan.getPoName());
                        user.setAllCount(foreMan.getMonthJinchangPo());
                        mAllList.add(user);
                        mRemoveList.add(user);
                    }
                }
            }
        }
        mAdapter.setItems(mAllList);
    }

    @Override
    public void getHeadData(HomeInfoBean.Content content) {
        if (mAllList.size() > 0) {
            mAllList.clear();
        }
        User user = new User(ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER);
        user.setAttendanceCount(content.getApproachYesterday());
        user.setAllCount(content.getWorkerAllCount());
        user.setAttendanceDays(content.getApproach7Day());
        mAllList.add(user);
        // Chained here so the foreman rows are requested only after the summary row exists.
        sendData();
    }

    @Override
    public void callBackError(String msg) {

    }

    @Override
    public void getWageList(List<WageTableChildBean> list) {

    }

    @Override
    public void getProjectStatic(ProjectStatisticsBean.Content content) {

    }

    @Override
    public void requestDataCallback(List<AttendanceOrgList.ContentBean.OrganListBean> organLists, List<UserMonthAttendance.ContentBean.OrganListBean> organListBeen, HashMap<String, List<Integer>> map) {

    }

    @Override
    public void searchUsersCallback(List<UserMonthAttendance.ContentBean.OrganListBean> users) {

    }

    @Override
    public void requesAttendanceUserCountByOrg(HashMap<String, List<Integer>> map) {

    }

    @Override
    protected WorkAttendanceListPresenter onCreatePresenter() {
        return new WorkAttendanceListPresenter(this);
    }

    /**
     * The old rows are removed only when more than the summary row is present and mRemoveList is
     * smaller than mAllList; for example, 4 rows against 3 tracked leaves just the summary row.
     */
    private void loadDataByDate(Calendar mCalendar) {
        if (mCalendar != null) {
            if (mAllList != null && mAllList.size() > 1) {
                if (mRemoveList.size() < mAllList.size()) {
                    mAllList.removeAll(mRemoveList);
                }
            }
            int mYears = mCalendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so March (2) becomes "3".
            int mMonths = mCalendar.get(Calendar.MONTH) + 1;
            int mDays = mCalendar.get(Calendar.DATE);

            mYear = String.valueOf(mYears);
            mMonth = String.valueOf(mMonths);
            mDay = String.valueOf(mDays);

            // Parsing back the strings just set gives the same three ints, keeping the adapter's
            // date equal to the request date.
            mAdapter.setYearMonthDay(Integer.parseInt(mYear), Integer.parseInt(mMonth), Integer.parseInt(mDay));
            sendData();
        }
    }

    @Override
    public void onProjectChanged() {
        mPresenter.requestHomeInfo();   /* 获得首页的数据 */
    }

    @Override
    public void onCertChanged(boolean isCertified) {
        // Shows or hides the unauthorized view to match the new certification state.
        loadUnAuthorizedView(isCertified);
    }

    @Override
    public void onTabClick() {
        mPresenter.requestHomeInfo();   /* 获得首页的数据 */
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        onTabClick();
    }
}
