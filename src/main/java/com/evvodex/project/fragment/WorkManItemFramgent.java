/*
 * Drives a worker's project home screen: a pull-to-refresh list whose single header holds the
 * attendance summary, a month calendar, weather, shortcut tabs and login or join prompts.
 * onViewCreated binds views, then onActivityCreated builds the adapter, inflates the header into
 * it and starts the weather and attendance requests, so that order must be kept. Login state and a
 * per-user boolean stored in shared preferences decide which header sections are visible, through
 * setLoginState. Requests go through the presenter, and results come back on contract callbacks
 * that fill the calendar and counters and stop the refresh spinner. EventBus events from elsewhere
 * re-trigger loading or re-apply the layout; registration is paired between onActivityCreated and
 * onDestroy.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.ScanActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WorkManItemAdapter;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.bean.WeatherBean;
import com.evvodex.project.bean.WorkAttendanceDetailBean;
import com.evvodex.project.common.FoucsLinearLayoutManager;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnMainStateChangedListener;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.OnTabClickListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.ToolbarHideMsgViewListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WorkManItemListContract;
import com.evvodex.project.presenter.WorkManItemPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.DateWeatherView;
import com.evvodex.project.view.MyAttendanceView;
import com.evvodex.project.view.ProjectUnLoginView;
import com.evvodex.project.view.TabItemLayout;
import com.evvodex.project.view.calendar.CalendarView;
import com.evvodex.project.view.calendar.DayManager;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 工人主控
 *
 */

public class WorkManItemFramgent extends ProjectBaseItemFragment<WorkManItemPresenter, WorkManItemListContract.View>
        implements OnMainStateChangedListener, OnProjectChangedListener, OnTabClickListener
        , ToolbarHideMsgViewListener, WorkManItemListContract.View {
    /**
     * Opens this screen as a SimpleBack page keyed by WORKMAN_ITEM, so callers need only a
     * Context.
     */
    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.WORKMAN_ITEM);
    }


    /**
     * The three annotated views are assigned by the generated binding when ButterKnife.bind runs
     * in onViewCreated.
     */
    @BindView(R.id.srl_refresh)
    ComeUpWithBetterNameSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycleView)
    BaseRecyclerView mRecycleView;
    @BindView(R.id.project_unlogin_view)
    ProjectUnLoginView mUnLoginView;
    /**
     * Header widgets from here down are looked up in addHeaderView, not bound, so they stay null
     * until onActivityCreated has run.
     */
    private TextView mTvNoJoinKtp;
    private TextView mTvTeamsNum;
    private TextView mTvManagerNum;
    private TextView mTvAttendanceTime;
    private Button mBtnLogin;
    private Button mBtnLookKtpRecruitment;
    private Button mBtnLookShareInfo;
    private MyAttendanceView mMyAttendanceView;

    private WorkManItemAdapter mAdapter;
    private DateWeatherView mDateWeatherView;
    private LinearLayout mLlHead;
    private View mCheckInContainer;
    private LinearLayout mLlTop;
    private LinearLayout mLlLoginContainer;
    private ViewGroup mRlAttendance;
    private CalendarView mCalendarView;
    private TabItemLayout mTabItemLayout;
    private FrameLayout mFlHead;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_team;
    }

    @Override
    protected WorkManItemPresenter onCreatePresenter() {
        return new WorkManItemPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before onActivityCreated, which uses mRecycleView and
        // mSwipeRefreshLayout without null checks.
        ButterKnife.bind(this, view);
        initLoading(view);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
    }

    /**
     * Set by setLoginState: it ends true only when the user is logged in and the per-user stored
     * flag is true.
     */
    private boolean optionMenuOn = true;
    private Menu aMenu;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatService.onEvent(getActivity(), "wdxm-rtj", "日统计");
        // The key is the fixed prefix plus the current user id, so each user has a separate flag;
        // a missing entry reads as false.
        boolean value = (boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.IN" + UserInfoManager.getInstance().getUserId(), false);
        if (LoginAccountManager.getInstance().isLogin() && value) {
            loadUnAuthorizedView();
        }

        // EventBus throws when the same subscriber registers twice, and this method can run again
        // on the same fragment instance, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        FoucsLinearLayoutManager linearLayoutManager = new FoucsLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mAdapter = new WorkManItemAdapter(getActivity());
        // Tapping the list footer opens the wage query page, the same target as the wage tab.
        mAdapter.setClickFootListener(new BaseRecycleAdapter.OnClickFootListener() {
            @Override
            public void onClick() {
                ViewUtil.showSimpleBack(getContext(), SimpleBackPage.WAGE_QUERY_TAG);
            }
        });

        mRecycleView.setAdapter(mAdapter);
        // Must follow adapter creation: addHeaderView hands the header to mAdapter and would fail
        // on null.
        addHeaderView();


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                freshProjectData();
            }
        });

        // The result arrives later in getWeatherCallback, which fills mDateWeatherView set up by
        // addHeaderView above.
        getWeather();
        sendData();
    }

    /**
     * mSwipeRefreshLayout is null before binding and after the binding's unbind clears it;
     * callbacks can land in either window.
     */
    private void hideRefreshing() {
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void addHeaderView() {
        // Inflated without a parent because the adapter, not this fragment, attaches the header to
        // the list.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_work_man_item_header, null, false);
        mFlHead = (FrameLayout) headerView.findViewById(R.id.fl_head);
        mTvNoJoinKtp = (TextView) headerView.findViewById(R.id.tv_no_join_ktp);
        mBtnLogin = (Button) headerView.findViewById(R.id.btn_login);
        mBtnLookKtpRecruitment = (Button) headerView.findViewById(R.id.btn_look_ktp_recruitment);
        mBtnLookShareInfo = (Button) headerView.findViewById(R.id.btn_look_share_info);
        mLlHead = (LinearLayout) headerView.findViewById(R.id.ll_head);
        mLlLoginContainer = (LinearLayout) headerView.findViewById(R.id.ll_login_container);
        mLlTop = (LinearLayout) headerView.findViewById(R.id.ll_top);
        // All header clicks route to this fragment's onClick, which dispatches on the view id.
        mBtnLogin.setOnClickListener(this);
        mBtnLookKtpRecruitment.setOnClickListener(this);
        mBtnLookShareInfo.setOnClickListener(this);
        headerView.findViewById(R.id.tab_my_file).setOnClickListener(this);
        mRlAttendance = (ViewGroup) headerView.findViewById(R.id.rl_attendance);
        mTvAttendanceTime = (TextView) headerView.findViewById(R.id.tv_attendance_time);
        mTvManagerNum = (TextView) headerView.findViewById(R.id.tv_manager_num);
        mTvTeamsNum = (TextView) headerView.findViewById(R.id.tv_teams_num);
        headerView.findViewById(R.id.tab_receivable).setOnClickListener(this);
        headerView.findViewById(R.id.tab_kaoqin).setOnClickListener(this);
        headerView.findViewById(R.id.tab_wage).setOnClickListener(this);
        headerView.findViewById(R.id.tab_attendance_check_in).setOnClickListener(this);
        headerView.findViewById(R.id.tab_my_file).setOnClickListener(this);
        mCalendarView = (CalendarView) headerView.findViewById(R.id.calendar_view);

        mCalendarView.setOnClickListener(this);
        mRlAttendance.setOnClickListener(this);
        // Shows the current month as the header label using the year-month pattern.
        mTvAttendanceTime.setText(DateUtil.getFormatCurrentTime("yyyy年M月"));
        mCheckInContainer = headerView.findViewById(R.id.checkin_contaiiner);
        mCheckInContainer.setOnClickListener(this);
        mTabItemLayout = (TabItemLayout) headerView.findViewById(R.id.tab_item_layout);
        initTabItemLayout();
        mDateWeatherView = (DateWeatherView) headerView.findViewById(R.id.dateWeatherView);
        mMyAttendanceView = (MyAttendanceView) headerView.findViewById(R.id.myAttendanceView);
        mMyAttendanceView.setOnClickListener(this);
        mAdapter.addHeaderView(headerView);
        mCalendarView.setCalendar(Calendar.getInstance());

        // Runs last because it reads and hides header views that are only assigned above.
        setLoginState(LoginAccountManager.getInstance().isLogin());
    }

    /**
     * Builds the four shortcut tabs in display order; each gets its own listener from
     * getTabClickListener, keyed by that TabItem.
     */
    private void initTabItemLayout() {
        if (mTabItemLayout != null) {
            List<TabItem> tabItems = new ArrayList<>();
            TabItem checkIn = new TabItem(getString(R.string.attendance_help_check_in));
            checkIn.setClickListener(getTabClickListener(checkIn));
            tabItems.add(checkIn);
            TabItem recordItem = new TabItem(getString(R.string.work_record));
            recordItem.setClickListener(getTabClickListener(recordItem));
            tabItems.add(recordItem);
            TabItem workItem = new TabItem(getString(R.string.work_attendance_count));
            workItem.setClickListener(getTabClickListener(workItem));
            tabItems.add(workItem);
            TabItem wageItem = new TabItem(getString(R.string.labor_cost));
            wageItem.setClickListener(getTabClickListener(wageItem));
            tabItems.add(wageItem);
            mTabItemLayout.setTabItemData(tabItems);
        }
    }

    /**
     * Opens personal attendance statistics for the current month, only after checkIsUserAuth
     * passes. Calendar.MONTH is zero-based, so March yields 2 and 3 is passed on.
     */
    public void toAttendanceDetail() {
        if (checkIsUserAuth()) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;

            AttendanceStatisticsMyFragment.launch(getContext(), UserInfoManager.getInstance().getUserId(), year, month);


        }

    }


    /**
     * With login, a false stored flag shows the no-project prompt, hides the login button and
     * forces optionMenuOn false, while a true flag shows the full header. Without login only the
     * unlogin view shows.
     */
    private void setLoginState(boolean isLogin) {
        optionMenuOn = isLogin;
        if (isLogin) {
            boolean value = (boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.IN" + UserInfoManager.getInstance().getUserId(), false);

            if (!value) {
                showNoProJect(false);
                SpannableStringBuilder ssb = getNoProjectTip();
                mTvNoJoinKtp.setText(ssb);
                mBtnLogin.setVisibility(View.GONE);
                optionMenuOn = false;
            } else {
                showNoProJect(true);
            }
            // The recruitment and share buttons appear only for a logged-in user whose stored flag
            // is false.
            mBtnLookShareInfo.setVisibility(value ? View.GONE : View.VISIBLE);
            mBtnLookKtpRecruitment.setVisibility(value ? View.GONE : View.VISIBLE);
        } else {
            showLoginState(false);
        }
    }

    /**
     * isJoin true shows the top and head sections and loads the unauthorized view; false shows
     * only the login container. Either way the list replaces the unlogin view.
     */
    private void showNoProJect(boolean isJoin) {
        if (isJoin) {
            loadUnAuthorizedView();
        }
        mUnLoginView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mLlTop.setVisibility(isJoin ? View.VISIBLE : View.GONE);
        mLlHead.setVisibility(isJoin ? View.VISIBLE : View.GONE);
        mLlLoginContainer.setVisibility(isJoin ? View.GONE : View.VISIBLE);
        hideAdapterLoadMore(isJoin);
    }

    /**
     * Sets the adapter's load-finish text to 0 and turns off its right icon.
     */
    private void hideAdapterLoadMore(boolean isMore) {
        mAdapter.setLoadFinishText(0);
        mAdapter.setHasRightIcon(false);
    }


    /**
     * Swaps the unlogin view and the refresh layout; only false is passed in this class.
     */
    private void showLoginState(boolean isLogin) {
        mUnLoginView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                LoginActivity.launch(getActivity());
                break;
            // The calendar, the attendance tab and the attendance row all open the same detail tab
            // page.
            case R.id.calendar_view:
            case R.id.tab_kaoqin:
            case R.id.rl_attendance:
                WorkAttendanceDetailTabFragment.launch(getActivity(), true);
                break;
            case R.id.tab_attendance_check_in://签到
                AttendanceCheckInFragment.luanch(getContext());
                break;
            case R.id.tab_receivable://资金管理
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.RECEIVABLE_ACCOUNT, null);
                break;
            case R.id.tab_wage:
                ViewUtil.showSimpleBack(getContext(), SimpleBackPage.WAGE_QUERY_TAG);
                break;
            case R.id.tab_my_file:
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.MYFILE);
                break;
            case R.id.btn_look_ktp_recruitment:
                Intent intent = new Intent(getContext(), ScanActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_look_share_info:
                ProjectCreateNewFragment.launch(getActivity());
                break;
            case R.id.myAttendanceView:
                toAttendanceDetail();
                break;
            // Check-in requires an authorised user; the stat event is logged only when the check
            // passes, just before startCheckIn.
            case R.id.checkin_contaiiner:
                if (checkIsUserAuth()) {
                    StatService.onEvent(getActivity(), "wdxm-dk", "打卡");
                    startCheckIn();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Project changes and tab re-selection both reload through sendData, which checks login and
     * project id itself.
     */
    @Override
    public void onProjectChanged() {
        sendData();
    }

    @Override
    public void onTabClick() {
        sendData();
    }

    @Override
    public void onCertChanged(boolean isCert) {
        loadUnAuthorizedView(isCert);
    }

    /**
     * Errors only stop the spinner; header contents keep their previous values.
     */
    @Override
    public void callBackError(String msg) {
        hideRefreshing();
    }


    /**
     * Rebuilds the calendar marks and totals from scratch each time, so marks from an earlier
     * response never linger. An empty or null list leaves zero hours and zero days.
     */
    @Override
    public void getWorkAttendanceListCallback(List<WorkAttendanceDetailBean.WorkAttendance> workAttendances) {
        DayManager dayManager = mCalendarView.getDayManager();
        dayManager.clearWorkDay();
        dayManager.clearLateDay();
        float hour = 0;
        float todayhour = 0;
        int bonusDay = 0, bonusLateDay = 0;
        if (workAttendances != null && !workAttendances.isEmpty()) {
            // The list position stands for the day of the month: element 0 marks day 1, element 4
            // marks day 5.
            for (int i = 0; i < workAttendances.size(); i++) {
                WorkAttendanceDetailBean.WorkAttendance attendance = workAttendances.get(i);
                String state = attendance.getState();
                // State "1" counts toward bonusDay and marks a work day; "3" marks a late day. Any
                // other state adds no mark but still adds hours below.
                if ("1".equals(state)) {
                    bonusDay++;
                    dayManager.addWorkDay(i + 1);
                } else if ("3".equals(state)) {
                    dayManager.addLateDay(i + 1);
                    bonusLateDay++;
                }
                // Matches today's entry by formatting the current date as year/month/day without
                // padding, so it must equal getDate() character for character.
                if (DateUtil.getFormatCurrentTime("yyyy/M/d").equals(attendance.getDate())) {
                    String hourStr = attendance.getHour();
                    // An empty hour becomes "0", and ".5" becomes "0.5" so the text never starts
                    // with a dot.
                    if (TextUtils.isEmpty(hourStr)) {
                        hourStr = "0";
                    } else if (hourStr.startsWith(".")) {
                        hourStr = "0" + hourStr;
                    }
                    hourStr = String.format("%s小时", hourStr);
                    // For "0.5小时" (length 5) the span covers positions 3 to 5, the two-character
                    // unit, at size 16.
                    mTvTeamsNum.setText(setSpanSize(hourStr, hourStr.length() - 2, hourStr.length(), 16));
                    // Parses the raw getHour value, not the padded display string.
                    todayhour = StringUtil.parseToFloat(attendance.getHour());
                }
                // Total hours add up every entry whatever its state.
                hour += StringUtil.parseToFloat(attendance.getHour());
            }
        }
        mMyAttendanceView.setData(todayhour, hour, bonusDay);
        String days = bonusDay + "日";
        // For 12 days the text "12日" has length 3, and the span covers only the last character, at
        // size 16.
        mTvManagerNum.setText(setSpanSize(days, days.length() - 1, days.length(), 16));
        mTvManagerNum.invalidate();
        mCalendarView.invalidate();
        // The calendar and counters live inside the adapter's header, so the adapter is told to
        // redraw.
        mAdapter.notifyDataSetChanged();
        hideRefreshing();
    }

    @Override
    public void getMyAttendanceCallback(float todayHour, float allHour, float allDay) {
        mMyAttendanceView.setData(todayHour, allDay, allHour);
    }

    /**
     * Logged in with a project id: attendance is requested from the presenter. Logged in without
     * one: a project-list refresh is requested, whose finish event re-applies the layout. Logged
     * out: only the spinner stops.
     */
    private void sendData() {
        boolean isLogin = LoginAccountManager.getInstance().isLogin();
        if (isLogin) {
            if (!TextUtils.isEmpty(KtpApp.getProjectId())) {
                mPresenter.getMyAttendance();
            } else {
                EventBus.getDefault().post(new ChatEventBean.OnRefreshProrjectListEvent());
            }
        } else {
            hideRefreshing();
        }
    }


    @Override
    public boolean hideToolbarMessageView() {
        return true;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * A successful certification reloads the unauthorized view with false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCertSuccessEvent(ChatEventBean.UserCertSuccessEvent event) {
        loadUnAuthorizedView(false);
    }

    /**
     * Fires once the project-list request finishes, possibly one started by sendData; it
     * re-applies the layout because the stored flag may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestProrjectListFinishEvent(ChatEventBean.OnRequestProrjectListFinishEvent event) {
        hideRefreshing();
        setLoginState(LoginAccountManager.getInstance().isLogin());
    }

    /**
     * Fetches data only when the event reports a login, but applies the login layout in both
     * cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEventBean.OnUpdateProjectUi ui) {
        if (null != ui) {
            boolean isLogin = ui.isLogin();
            if (isLogin) {
                sendData();
            }
            setLoginState(isLogin);
        }
    }

    /**
     * Balances the registration made in onActivityCreated so the bus does not keep delivering
     * events to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The network-retry action also reloads attendance data.
     */
    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        sendData();
    }

    /**
     * The base handler runs first, then the weather is drawn into the header's date-weather view.
     */
    @Override
    public void getWeatherCallback(WeatherBean weather) {
        super.getWeatherCallback(weather);
        bindWeatherView(mDateWeatherView, weather);
    }
}
