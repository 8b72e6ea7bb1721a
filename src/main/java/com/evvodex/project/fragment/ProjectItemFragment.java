/*
 * Shows the project home screen as a pull-to-refresh list whose single header holds manager, team
 * and worker counts, a seven-day entry chart, today's per-team attendance ring and grid, a project
 * brief, a job notice and shortcut tabs. onActivityCreated builds the adapter and header, stores
 * today's year, month and day, asks for weather and calls sendData. When the user is logged in and
 * a project id is set, sendData asks the presenter for home info, attendance and notices, and the
 * presenter answers through the contract callbacks, which fill the header and stop the refresh
 * spinner. Login state, a per-user "IN" preference flag and EventBus events decide whether the
 * unlogged view, the join-a-project prompt or the data header is shown. The fragment stays
 * registered with EventBus from onActivityCreated until onDestroy.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.hyphenate.chat.EMConversation;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.ScanActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectItemAdapter;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.HomeInfoBean;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.bean.WeatherBean;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.common.FoucsLinearLayoutManager;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnMainStateChangedListener;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.OnTabClickListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.ToolbarHideMsgViewListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ProjectItemContract;
import com.evvodex.project.presenter.ProjectItemPresenter;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.util.ColorUtil;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.CurveChartView;
import com.evvodex.project.view.DateWeatherView;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.NoticeMultiItemView;
import com.evvodex.project.view.ProjectUnLoginView;
import com.evvodex.project.view.RingStatisticsView;
import com.evvodex.project.view.SettingItemView;
import com.evvodex.project.view.TabItemLayout;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the contract view for ProjectItemPresenter and as a listener for project, tab,
 * main-state and toolbar callbacks; header views pass this fragment as their click listener, so
 * their clicks all arrive in onClick.
 */
public class ProjectItemFragment extends ProjectBaseItemFragment<ProjectItemPresenter, ProjectItemContract.View>
        implements OnMainStateChangedListener, OnProjectChangedListener, OnTabClickListener, ToolbarHideMsgViewListener,
        ProjectItemContract.View {

    /**
     * Set by ButterKnife.bind in onViewCreated, so these four views are null before that call.
     */
    @BindView(R.id.recycleView)
    BaseRecyclerView mRecycleView;
    @BindView(R.id.srl_refresh)
    ComeUpWithBetterNameSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.project_unlogin_view)
    ProjectUnLoginView mUnLoginView;

    /**
     * Header fields below are looked up by hand in addHeaderView because they live in the inflated
     * header row, not in the fragment layout that ButterKnife binds.
     */
    private TextView mTvManagerNum;
    private TextView mTvTeamsNum;
    private TextView mTvTabRecruit;

    private TextView mTvNoJoinKtp;
    private TextView mTvNoJoinProject;
    private TextView mBtnLookKtpRecruitment;
    private TextView mBtnLookShareInfo;
    private Button mBtnLogin;
    private TextView mTvProjectPeopleNum;
    private TextView mTvArrangedItems;
    private ImageView mIvShow;
    /**
     * True while the project brief shows all its lines; it starts false, matching the one-line
     * brief set in getProjectStatic, and only the iv_show click flips it.
     */
    private boolean mIsShowContent = false;

    private NoticeMultiItemView mNoticeMultiItemView;
    private ImageView mIvRiskWarnRedPoint;
    private CurveChartView mCurveChartView;
    private ViewGroup mRlAttendance;
    private TextView mTvAttendanceTime;
    private TextView mTvTodayStatisticsTime;
    private DateWeatherView mDateWeatherView;
    /**
     * Today's date parts as strings built from ints, so a month of 3 is "3" and not "03"; set once
     * in onActivityCreated and sent with every attendance request.
     */
    private String mDay, mMonth, mYear;
    private TextView mTvToadyTeamsNum;//考勤统计已安排班组数
    private TextView mTvTodayAttendance;
    private LinearLayout llProjectAdv;
    private LinearLayout mLlHead;
    private FrameLayout mFlHead;
    private LinearLayout mLlTop;//头部的内容
    private LinearLayout mLlLoginContainer;//没有任何数据严时显示的登录，加入项目的提示
    private LinearLayout mLlHeaderData;
    private FlowLayoutView mFlowView;
    private SettingItemView svTodayAttendance;
    private RingStatisticsView rsView;
    /**
     * Usable width for the team grid, the screen width minus 32dp; each team cell takes a third of
     * it.
     */
    private int mSceenW;
    private Menu aMenu;
    private TextView mTvCreateProject;
    private ProjectItemAdapter mAdapter;
    private TabItemLayout mTabItemLayout;
    private List<TabItem> mTabItems;
    /**
     * Ends up true only when setLoginState finds the user both logged in and flagged as in a
     * project.
     */
    private boolean optionMenuOn = true;

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.PROJECT_ITEM);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_team;
    }

    @Override
    protected ProjectItemPresenter onCreatePresenter() {
        // The presenter gets this fragment as its contract view, so its results come back through
        // the callback methods below.
        return new ProjectItemPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound first, because the loading and unauthorized views set up next may depend
        // on the bound layout.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initLoading(view);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        // Worked example: a 1080px-wide screen at density 3 turns 32dp into 96px, giving 984px, so
        // each team cell is 328px wide.
        mSceenW = Device.getScreenWidth() - DensityUtils.dipTopx(getActivity(), 32);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "com.evvodex.project.IN" + userId preference marks that this user has joined a project.
        // It defaults to false.
        boolean isIn = (boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.IN" +
                UserInfoManager.getInstance().getUserId(), false);
        // Only a logged-in member gets the unauthorized view loaded here; addHeaderView later
        // calls setLoginState, which loads it again for the same user through showNoProJect(true).
        if (LoginAccountManager.getInstance().isLogin() && isIn) {
            loadUnAuthorizedView();
        }

        // Guarded because EventBus throws if the same subscriber is registered twice, which a
        // repeated onActivityCreated on this instance would otherwise do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Vertical list; setHasFixedSize tells the RecyclerView that adapter changes do not change
        // its own size.
        FoucsLinearLayoutManager foucsLinearLayoutManager = new FoucsLinearLayoutManager(getActivity());
        foucsLinearLayoutManager.setOrientation(FoucsLinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(foucsLinearLayoutManager);
        mRecycleView.setHasFixedSize(true);
        // The adapter must exist before addHeaderView runs, since that method adds the header to
        // mAdapter and its setLoginState call reaches hideAdapterLoadMore, which also uses
        // mAdapter.
        mAdapter = new ProjectItemAdapter(getActivity());
        // Tapping the list footer opens the same role-based wage page as the tab_wage shortcut.
        mAdapter.setClickFootListener(new BaseRecycleAdapter.OnClickFootListener() {
            @Override
            public void onClick() {
                toWagePage();
            }
        });

        mRecycleView.setAdapter(mAdapter);
        // Must run before the date label is set below, because mTvTodayStatisticsTime is only
        // assigned inside addHeaderView.
        addHeaderView();
        //获取当前的时间
        String currDate = DateUtil.getFormatCurrentTime("yyyy/MM/dd");
        // The same "yyyy/MM/dd" string is parsed three times to split out year, month and day for
        // the attendance request and the label.
        int year = DateUtil.getSpecificTime("year", currDate);
        int month = DateUtil.getSpecificTime("month", currDate);
        int day = DateUtil.getSpecificTime("day", currDate);
        mMonth = String.valueOf(month);
        mYear = String.valueOf(year);
        mDay = String.valueOf(day);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 重新加载数据
                freshProjectData();
            }
        });
        // Shows today in the 年/月/日 form with unpadded month and day.
        mTvTodayStatisticsTime.setText(String.format("%s年%s月%s日", mYear, mMonth, mDay));
        // Weather is requested before the project data; its answer comes back in
        // getWeatherCallback and fills the header's date-weather view.
        getWeather();
        sendData();
    }

    /**
     * Inflated with a null parent, so layout_* attributes on the header's root element are not
     * applied; the adapter places the row instead.
     */
    private void addHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_project_item_header, null, false);
        headerView.findViewById(R.id.ll_manger).setOnClickListener(this);
        headerView.findViewById(R.id.ll_banzu).setOnClickListener(this);
        headerView.findViewById(R.id.ll_people).setOnClickListener(this);
        headerView.findViewById(R.id.tab_project_weekly).setOnClickListener(this);
        headerView.findViewById(R.id.tab_my_file).setOnClickListener(this);
        mLlHeaderData = (LinearLayout) headerView.findViewById(R.id.ll_header_data);
        mFlHead = (FrameLayout) headerView.findViewById(R.id.fl_head);
        mBtnLogin = (Button) headerView.findViewById(R.id.btn_login);
        mTvNoJoinKtp = (TextView) headerView.findViewById(R.id.tv_no_join_ktp);
        mTvNoJoinProject = (TextView) headerView.findViewById(R.id.tv_no_join_project);
        mBtnLookKtpRecruitment = (TextView) headerView.findViewById(R.id.btn_look_ktp_recruitment);
        mBtnLookShareInfo = (TextView) headerView.findViewById(R.id.btn_look_share_info);
        mLlHead = (LinearLayout) headerView.findViewById(R.id.ll_head);
        mLlLoginContainer = (LinearLayout) headerView.findViewById(R.id.ll_login_container);
        mLlTop = (LinearLayout) headerView.findViewById(R.id.ll_top);
        headerView.findViewById(R.id.btn_login).setOnClickListener(this);
        mTvArrangedItems = (TextView) headerView.findViewById(R.id.tv_arranged_items);
        mIvShow = (ImageView) headerView.findViewById(R.id.iv_show);
        llProjectAdv = (LinearLayout) headerView.findViewById(R.id.ll_project_adv);
        mRlAttendance = (ViewGroup) headerView.findViewById(R.id.rl_attendance);
        mTvAttendanceTime = (TextView) headerView.findViewById(R.id.tv_attendance_time);
        mTvTodayStatisticsTime = (TextView) headerView.findViewById(R.id.tv_today_statistics_time);
        mCurveChartView = (CurveChartView) headerView.findViewById(R.id.line_chart_view);
        mTvToadyTeamsNum = (TextView) headerView.findViewById(R.id.tv_toady_teams_num);
        mTvTodayAttendance = (TextView) headerView.findViewById(R.id.tv_today_attendance);
        mTvProjectPeopleNum = (TextView) headerView.findViewById(R.id.tv_project_people_num);
        mFlowView = (FlowLayoutView) headerView.findViewById(R.id.flow_view);
        svTodayAttendance = (SettingItemView) headerView.findViewById(R.id.sv_today_attendance);
        headerView.findViewById(R.id.rl_today_statistics).setOnClickListener(this);
        headerView.findViewById(R.id.tab_receivable).setOnClickListener(this);
        rsView = (RingStatisticsView) headerView.findViewById(R.id.rsView);
        // Ring radius is a quarter of the full screen width, for example 270px on a 1080px screen.
        rsView.setRadius(Device.getScreenWidth() / 4);
        mTvManagerNum = (TextView) headerView.findViewById(R.id.tv_manager_num);
        mTvTeamsNum = (TextView) headerView.findViewById(R.id.tv_teams_num);
        mIvRiskWarnRedPoint = (ImageView) headerView.findViewById(R.id.iv_risk_warn_red_point);

        mTvTabRecruit = (TextView) headerView.findViewById(R.id.tab_recruit);
        mTvTabRecruit.setOnClickListener(this);
        headerView.findViewById(R.id.tab_kaoqin).setOnClickListener(this);
        headerView.findViewById(R.id.tab_wage).setOnClickListener(this);
        headerView.findViewById(R.id.tab_work_record).setOnClickListener(this);
        headerView.findViewById(R.id.tab_attendance_check_in).setOnClickListener(this);
        headerView.findViewById(R.id.tab_my_file).setOnClickListener(this);
        headerView.findViewById(R.id.tab_risk_warn).setOnClickListener(this);
        headerView.findViewById(R.id.tab_org_architecture).setOnClickListener(this);

        mTvProjectPeopleNum.setOnClickListener(this);

        mRlAttendance.setOnClickListener(this);
        svTodayAttendance.setOnClickListener(this);

        mBtnLookKtpRecruitment.setOnClickListener(this);
        mBtnLookShareInfo.setOnClickListener(this);
        mIvShow.setOnClickListener(this);
        // Current year and month, with the month unpadded because of the single M in the pattern.
        mTvAttendanceTime.setText(DateUtil.getFormatCurrentTime("yyyy年M月"));
        mNoticeMultiItemView = (NoticeMultiItemView) headerView.findViewById(R.id.notice_view);
        // The new-item dot is cleared before the recommendation page opens; requestNotifyCallback
        // turns it back on only when the find-job count grows past the saved value.
        mNoticeMultiItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNoticeMultiItemView.showNewDotView(false);
                RecruitRecommendFragment.lauch(getActivity());
            }
        });
        mTabItemLayout = (TabItemLayout) headerView.findViewById(R.id.tab_item_layout);
        // Runs right after mTabItemLayout is looked up, because initTabItemLayout skips all work
        // while that field is null.
        initTabItemLayout();
        mDateWeatherView = (DateWeatherView) headerView.findViewById(R.id.dateWeatherView);
        // The header is handed to the adapter only after every field is set, and setLoginState
        // runs last because it reads many of those fields.
        mAdapter.addHeaderView(headerView);
        setLoginState(LoginAccountManager.getInstance().isLogin());
    }

    /**
     * Builds nine tabs in a fixed order and gives them to the layout; each listener comes from
     * getTabClickListener, which is passed its own TabItem so it can tell which tab was tapped.
     */
    private void initTabItemLayout() {
        if (mTabItemLayout != null) {
            mTabItems = new ArrayList<>();
            TabItem tabAttendanceCheckIn = new TabItem(getString(R.string.attendance_check_in));
            tabAttendanceCheckIn.setClickListener(getTabClickListener(tabAttendanceCheckIn));
            mTabItems.add(tabAttendanceCheckIn);
            TabItem tabAttendanceHelpCheckIn = new TabItem(getString(R.string.attendance_help_check_in));
            tabAttendanceHelpCheckIn.setClickListener(getTabClickListener(tabAttendanceHelpCheckIn));
            mTabItems.add(tabAttendanceHelpCheckIn);
            TabItem tabWorkAttendanceCount = new TabItem(getString(R.string.work_attendance_count));
            tabWorkAttendanceCount.setClickListener(getTabClickListener(tabWorkAttendanceCount));
            mTabItems.add(tabWorkAttendanceCount);
            TabItem tabOrgArchitecture = new TabItem(getString(R.string.org_architecture));
            tabOrgArchitecture.setClickListener(getTabClickListener(tabOrgArchitecture));
            mTabItems.add(tabOrgArchitecture);
            TabItem tabWorkRecord = new TabItem(getString(R.string.work_record));
            tabWorkRecord.setClickListener(getTabClickListener(tabWorkRecord));
            mTabItems.add(tabWorkRecord);
            TabItem tabLaborCost = new TabItem(getString(R.string.labor_cost));
            tabLaborCost.setClickListener(getTabClickListener(tabLaborCost));
            mTabItems.add(tabLaborCost);
            TabItem tabProjectRiskWarn = new TabItem(getString(R.string.project_risk_warn));
            tabProjectRiskWarn.setClickListener(getTabClickListener(tabProjectRiskWarn));
            mTabItems.add(tabProjectRiskWarn);
            TabItem tabProjectStatistics = new TabItem(getString(R.string.project_statistics));
            tabProjectStatistics.setClickListener(getTabClickListener(tabProjectStatistics));
            mTabItems.add(tabProjectStatistics);
            TabItem tabMore = new TabItem(getString(R.string.more));
            tabMore.setClickListener(getTabClickListener(tabMore));
            mTabItems.add(tabMore);
            mTabItemLayout.setTabItemData(mTabItems);
        }
    }


    /**
     * 设置登录状态的显示
     *
     * @param isLogin
     */
    private void setLoginState(boolean isLogin) {
        // Three outcomes: logged out shows only the unlogged view; logged in without the IN flag
        // shows the white join-a-project prompt with the login button hidden and optionMenuOn
        // false; logged in with the flag shows the data header and refreshes the risk-warning dot.
        optionMenuOn = isLogin;
        if (isLogin) {
            // Same per-user key as in onActivityCreated; it is read again on each call, so the
            // current flag value decides the layout.
            boolean isIn = (boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.IN" +
                    UserInfoManager.getInstance().getUserId(), false);
            if (!isIn) {
                showNoProJect(false);
                mLlParent.setBackgroundColor(getResources().getColor(R.color.white));
                mTvNoJoinKtp.setTextColor(getResources().getColor(R.color.gary_8E8E92));
                SpannableStringBuilder spannableStringBuilder = getNoProjectTip();
                mTvNoJoinKtp.setText(spannableStringBuilder);

                mBtnLogin.setVisibility(View.GONE);
                optionMenuOn = false;

            } else {
                showNoProJect(true);
                initRiskWarnReadPoint();
            }

            // The scan and create-project buttons appear only for users who have not joined a
            // project.
            mBtnLookShareInfo.setVisibility(isIn ? View.GONE : View.VISIBLE);
            mBtnLookKtpRecruitment.setVisibility(isIn ? View.GONE : View.VISIBLE);
        } else {
            // The logged-out path only swaps the unlogged view and refresh layout; the header rows
            // keep whatever visibility they had before.
            showLoginState(false);
        }
    }


    /**
     * 显示没有登录项目的状态
     *
     * @param isShow
     */
    private void showNoProJect(boolean isShow) {
        // isShow true is the member case: it loads the unauthorized view and shows the top and
        // data rows; false shows the login container and not-joined text instead. Both cases hide
        // the unlogged view and show the refresh layout.
        if (isShow)
            loadUnAuthorizedView();
        mUnLoginView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mTvNoJoinProject.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mLlTop.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLlHeaderData.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLlLoginContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
        hideAdapterLoadMore(isShow);
    }

    /**
     * 隐藏重试和查看更多
     *
     * @param isShow
     */
    private void hideAdapterLoadMore(boolean isShow) {
        // Both adapter calls run on every showNoProJect call, so the footer is reset to no finish
        // text and no right icon after each change in membership state.
        mAdapter.setLoadFinishText(0);
        mAdapter.setHasRightIcon(false);
    }

    /**
     * 显示未登录状态
     *
     * @param isLogin
     */
    private void showLoginState(boolean isLogin) {
        // Exactly one of the unlogged view and the refresh layout is visible after this call.
        mUnLoginView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }


    private void initRiskWarnReadPoint() {
        // The null check on the dot covers calls that come before addHeaderView has assigned it,
        // such as an early onProjectChanged.
        if (LoginAccountManager.getInstance().isLogin() && mIvRiskWarnRedPoint != null) {
            // Reads the project's risk-warning conversation from the IM client by the contact id
            // derived from the project id, the same id the tab_risk_warn click opens; no
            // conversation counts as zero unread, which hides the dot.
            EMConversation emConversation = ImClient.getInstance().getConversation(IMUtil
                    .createProjectContactId(KtpApp.getProjectId()), EMConversation.EMConversationType.Chat, false);
            if (null != emConversation) {
                showRishWarnRedPoint(emConversation.getUnreadMsgCount());
            } else {
                showRishWarnRedPoint(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users get an empty left title in the title bar each time the screen resumes.
        if (!LoginAccountManager.getInstance().isLogin()) {
            getBaseActivity().getTitleBar().setLeftTitle("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show:
                // Toggle trace: when collapsed, the tap shows the up arrow and lets the brief use
                // all its lines, then the flag becomes true; the next tap restores the down arrow
                // and one line.
                if (!mIsShowContent) {
                    mIvShow.setImageResource(R.drawable.ic_arrow_v2_up);
                    mTvArrangedItems.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mIvShow.setImageResource(R.drawable.ic_arrow_v2_down);
                    mTvArrangedItems.setMaxLines(1);
                }
                mIsShowContent = !mIsShowContent;
                break;
            case R.id.btn_login:
            case R.id.tv_login:
                LoginActivity.launch(getActivity());
                break;
            // The people row and the worker-count text open the same worker search page.
            case R.id.ll_people:
            case R.id.tv_project_people_num:
                ProjectSearchWorkerFragment.lauch(getActivity(), true);
                break;
            case R.id.ll_banzu:
                ProjectStatisticsFragment.lauch(getActivity(), true);
                break;
            case R.id.ll_manger:
                ManagerListFragment.lauch(getActivity(), true);
                break;
            case R.id.tab_attendance_check_in:
                AttendanceCheckInFragment.luanch(getContext());
                break;
            case R.id.tab_kaoqin:
                WorkAttendanceDetailTabFragment.launch(getActivity());
                break;
            case R.id.tab_receivable:
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.RECEIVABLE_ACCOUNT, null);
                break;
            case R.id.tab_wage:
                toWagePage();
                break;
            case R.id.tab_work_record:
                WorkRecordFragment.launch(getActivity());
                break;
            case R.id.tab_recruit:
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.PROJECT_RECRUIT_TAB);
                break;
            case R.id.tab_my_file:
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.MYFILE);
                break;
            // Logs a statistics event, then opens the same attendance detail page as tab_kaoqin.
            case R.id.rl_attendance:
                StatService.onEvent(getActivity(), "wdxm-jctj", "进场统计");
                WorkAttendanceDetailTabFragment.launch(getActivity());
                break;
            case R.id.btn_look_ktp_recruitment:
                // Opens ScanActivity directly with an explicit intent and no extras.
                Intent LookKtpIntent = new Intent(getContext(), ScanActivity.class);
                startActivity(LookKtpIntent);
                break;
            case R.id.btn_look_share_info:
                ProjectCreateNewFragment.launch(getActivity());
                break;
            case R.id.tab_org_architecture:
                OrgArchitectureFragment.launch(getActivity(), null);
                break;
            case R.id.tab_risk_warn:
                // The contact id is built from the current project id, so the chat opened here is
                // the conversation whose unread count drives the red dot.
                String riskWarnId = IMUtil.createProjectContactId(KtpApp.getProjectId());
                ChatActivity.launchByRiskWarn(getContext(), riskWarnId, KtpApp.getProjectId(),
                        KtpApp.getProjectName(), true);
                break;
            case R.id.tab_project_weekly:
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.PROJECT_WEEKLY);
                break;
            case R.id.rl_today_statistics:
            case R.id.sv_today_attendance:
                // Both the statistics row and the attendance item log the same event before
                // opening the attendance page.
                StatService.onEvent(getActivity(), "wdxm-cqtj", "出勤统计");
                AttendanceDefaultProjectFragment.launch(getActivity());
                break;
        }
    }

    //点击薪酬
    public void toWagePage() {
        // Project role is checked first, then foreman; if neither holds, the tap does nothing.
        // Also used by the list footer click.
        if (KtpApp.isProject()) {
            ViewUtil.showSimpleBack(getContext(), SimpleBackPage.WAGE_MANAGER);
        } else if (KtpApp.isForeMan()) {
            ViewUtil.showSimpleBack(getContext(), SimpleBackPage.WAGE_FOREMAN_MANAGER);
        }
    }

    @Override
    public void onProjectChanged() {
        // A new project id needs fresh header data and a fresh unread count for that project's
        // risk-warning conversation.
        sendData();
        initRiskWarnReadPoint();
    }

    @Override
    public void onTabClick() {
        sendData();
    }

    @Override
    public void onCertChanged(boolean isCert) {
        // Passes the certification flag on to the base class's one-argument loadUnAuthorizedView.
        loadUnAuthorizedView(isCert);
    }

    @Override
    public void getAttendenceStatisticsCallback(WorkAttendanceBean.Content data) {
        // An empty enter count shows as "0"; the team grid and ring are redrawn only when a
        // foreman list comes back, so a null list leaves the previous grid in place.
        if (data != null) {
            mTvTodayAttendance.setText(TextUtils.isEmpty(data.getEnterCount()) ? "0" : data.getEnterCount());
            List<WorkAttendanceBean.ForeMan> foreManList = data.getForeManList();
            if (foreManList != null)
                showAttendanceMap(foreManList);
        }
    }

    @Override
    public void requestHomeInfoCallback(HomeInfoBean.Content content) {
        if (null != content) {
            // Each count is formatted from a string resource and only its final character is
            // resized to 16 through setSpanSize; for a formatted string of length 3 the span
            // covers index 2 to 3.
            String managerCount = getString(R.string.num_people, content.getManagerCount());
            mTvManagerNum.setText(setSpanSize(managerCount, managerCount.length() - 1, managerCount.length(), 16));
            String classCount = getString(R.string.num_team, content.getClassCount());
            mTvTeamsNum.setText(setSpanSize(classCount, classCount.length() - 1, classCount.length(), 16));
            String workerAllCount = getString(R.string.num_people, content.getWorkerAllCount());
            mTvProjectPeopleNum.setText(setSpanSize(workerAllCount, workerAllCount.length() - 1, workerAllCount.length(), 16));
            // The chart takes the seven-day comma-separated entry counts and uses the total worker
            // count as its y-axis maximum.
            bindHeaderCharView(content.getApproach7Day(), content.getWorkerAllCount());
        }
        // Runs even when content is null, so a failed or empty answer still stops the spinner.
        hideRefreshing();
    }

    private void hideRefreshing() {
        // Null-checked so the call does nothing if the refresh layout is not bound.
        if (null != mSwipeRefreshLayout)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void callBackError(String error) {
        // Errors only stop the spinner; data already shown stays on screen.
        hideRefreshing();
    }

    @Override
    public void getProjectStatic(ProjectStatisticsBean.Content data) {
        String projectBrief = data.getProjectBrief();
        // A non-empty brief shows the block collapsed to one line and lets mFlHead wrap its
        // content; an empty brief hides the block and leaves mFlHead's height as it was.
        if (!TextUtils.isEmpty(projectBrief)) {
            llProjectAdv.setVisibility(View.VISIBLE);
            mTvArrangedItems.setText(projectBrief);
            mTvArrangedItems.setMaxLines(1);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFlHead.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFlHead.setLayoutParams(lp);
        } else {
            llProjectAdv.setVisibility(View.GONE);
        }
        hideRefreshing();
    }

    /**
     * 发送请求
     */
    private void sendData() {
        // Logged in with a project id fires three presenter requests whose answers arrive in the
        // callbacks above; logged in without one posts OnRefreshProrjectListEvent, whose matching
        // finish event is handled in onRequestProrjectListFinishEvent; logged out only stops the
        // spinner.
        if (LoginAccountManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(KtpApp.getProjectId())) {
                mPresenter.requestHomeInfo();
                // Sends the user id and today's unpadded date parts, with an empty string as the
                // last argument.
                mPresenter.getAttendenceStatistics(UserInfoManager.getInstance().getUserId(), mYear, mMonth,
                        mDay, "");
                mPresenter.requestNotify();
            } else {
                EventBus.getDefault().post(new ChatEventBean.OnRefreshProrjectListEvent());
            }
        } else {
            hideRefreshing();
        }
    }

    /**
     * 展示班组出勤人数统计图
     *
     * @param list
     */
    private void showAttendanceMap(List<WorkAttendanceBean.ForeMan> list) {
        // Sorts teams by monthly count from high to low, since compare returns s2's count minus
        // s1's; counts 3, 10 and an empty value become 10, 3, 0. Empty counts are treated as 0.
        Collections.sort(list, new Comparator<WorkAttendanceBean.ForeMan>() {
            @Override
            public int compare(WorkAttendanceBean.ForeMan s1, WorkAttendanceBean.ForeMan s2) {
                int num1 = Integer.parseInt(TextUtils.isEmpty(s2.getMonthJinchangPo()) ? "0" : s2.getMonthJinchangPo());
                int num2 = Integer.parseInt(TextUtils.isEmpty(s1.getMonthJinchangPo()) ? "0" : s1.getMonthJinchangPo());
                return num1 - num2;
            }
        });
        int total = list.size();
        mTvToadyTeamsNum.setText(getString(R.string.sum_to_teams, total));
        // One colour per team is taken from ColorUtil by list size; colour i goes to the i-th team
        // after sorting.
        List<Integer> srcColor = ColorUtil.getColorNewArray(total);
        // Old cells are removed so repeated callbacks do not pile up duplicate team cells.
        if (mFlowView.getChildCount() > 0) {
            mFlowView.removeAllViews();
        }
        int realTeamNum = 0;
        List<Float> list1 = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            WorkAttendanceBean.ForeMan item = list.get(i);
            // A null item gets no cell and adds nothing to the ring values, but it still uses up
            // its index in the colour list.
            if (item != null) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_attendance_statistics_teams, null);
                TextView tv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
                TextView tv_round = (TextView) view.findViewById(R.id.tv_round);
                TextView tv_teams_num = (TextView) view.findViewById(R.id.tv_teams_num);
                GradientDrawable myGrad = (GradientDrawable) tv_round.getBackground();
                String sum = item.getMonthJinchangPo();
                sum = TextUtils.isEmpty(sum) ? "0" : sum;
                // Counts only teams whose count is not "0"; for example five teams with two at
                // zero give 3.
                if (!"0".equals(sum)) {
                    realTeamNum++;
                }
                // The parsed count is added to the ring values in the same order as the cells.
                list1.add(Float.parseFloat(sum));
                tv_team_name.setText(item.getPoName());
                tv_teams_num.setText(sum + "人");
                // Zero-count teams are drawn in gray with a light gray dot; the rest get their
                // colour from the list that is also handed to the ring.
                if (TextUtils.isEmpty(sum) || "0".equals(sum)) {
                    tv_team_name.setTextColor(getResources().getColor(R.color.gray_b8b8b8));
                    tv_teams_num.setTextColor(getResources().getColor(R.color.gray_b8b8b8));
                    myGrad.setColor(getResources().getColor(R.color.gray_eeeeee));
                } else {
                    myGrad.setColor(srcColor.get(i));
                    tv_team_name.setTextColor(getResources().getColor(R.color.gray_666666));
                    tv_teams_num.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                FlowLayoutView.LayoutParams layoutParams = new FlowLayoutView.LayoutParams(
                        FlowLayoutView.LayoutParams.WRAP_CONTENT, FlowLayoutView.LayoutParams.WRAP_CONTENT);
                // A third of mSceenW per cell puts three teams on each row of the flow layout.
                layoutParams.width = mSceenW / 3;
                mFlowView.addView(view, layoutParams);
            }
        }
        // Replaces the total set above with the number of teams that have a non-zero count.
        mTvToadyTeamsNum.setText(getString(R.string.sum_to_teams, realTeamNum));
        // The ring gets the same values and colours as the grid; its item click listener does
        // nothing.
        rsView.initSrc(list1, srcColor, new RingStatisticsView.OnItemClickListener() {
            @Override
            public void click(int position) {
            }
        });
    }

    /**
     * 绑定进出场统计图形
     */
    private void bindHeaderCharView(String recordCount, String total) {
        // recordCount is a comma-separated list; fewer than seven values are padded with 0 and any
        // beyond seven are dropped, so "4,6" plots 4, 6, 0, 0, 0, 0, 0.
        String dayStr[] = StringUtil.getNotNullString(recordCount).split(",");
        int nums = dayStr.length;
        List<List<Float>> lists = new ArrayList<>();
        List<String> numPoints = new ArrayList<>();
        List<Float> datas = new ArrayList<>();
        List<String> popLabels = new ArrayList<>();
        int count = 7;
        // count runs from 7 down to 1, so the labels go from seven days ago up to yesterday,
        // oldest first, and value i is paired with the date 7 - i days back.
        for (int i = 0; i < 7; i++) {
            if (i < nums) {
                float num = StringUtil.parseToFloat(dayStr[i]);
                datas.add(num);
            } else {
                datas.add(0f);
            }
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, -count);
            // The x axis shows only the day of month, while the popup labels show the full year,
            // month and day.
            String dateStr = DateUtil.getFormatDateTime(cal.getTime(), "dd");
            String dateStrPop = DateUtil.getFormatDateTime(cal.getTime(), "yyyy年MM月dd日");
            count--;
            numPoints.add(dateStr);
            popLabels.add(dateStrPop);
        }
        lists.add(datas);

        float singleNum = 0;
        // An empty total leaves the chart maximum at 0.
        if (!TextUtils.isEmpty(total)) {
            singleNum = StringUtil.parseToFloat(total);
        }
        // Popup labels, axis division counts, 30dp of extra x-axis length, the maximum and the
        // points are all set before invalidate redraws the chart.
        mCurveChartView.setDataPopDateList(popLabels);
        mCurveChartView.setAppendX(true);
        mCurveChartView.setAppendXLength(DensityUtils.dipTopx(getContext(), 30));
        mCurveChartView.setMaxNumber(singleNum);
        mCurveChartView.setNumberOfY(5);
        mCurveChartView.setNumberOfX(7);
        mCurveChartView.setTitleXList(numPoints);
        mCurveChartView.setPointList(lists);
        mCurveChartView.invalidate();
    }


    /**
     * 登录或退出后统计数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEventBean.OnUpdateProjectUi event) {
        // On login, data is requested before the header switches to the member layout; on logout,
        // only the layout changes.
        if (event != null) {
            boolean isLogin = event.isLogin();
            if (isLogin) {
                sendData();
            }
            setLoginState(isLogin);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestProrjectListFinishEvent(ChatEventBean.OnRequestProrjectListFinishEvent event) {
        // Stops the spinner and re-applies setLoginState from the current login, which reads the
        // per-user IN flag again.
        hideRefreshing();
        setLoginState(LoginAccountManager.getInstance().isLogin());
    }

    /**
     * Sticky, so a count posted before this fragment registered is still delivered when it
     * registers; only counts for the current project id change the dot.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRiskWarnMessageUnreadCountEvent(ChatEventBean.OnRiskWarnMessageUnreadCountEvent event) {
        if (!TextUtils.isEmpty(event.getProjectId()) && event.getProjectId().equals(KtpApp.getProjectId())) {
            showRishWarnRedPoint(event.getWarnUnreadCount());
        }
    }

    private void showRishWarnRedPoint(int unreadCount) {
        if (mIvRiskWarnRedPoint != null) {
            // Any positive count shows the dot; zero or below hides it.
            if (unreadCount > 0) {
                mIvRiskWarnRedPoint.setVisibility(View.VISIBLE);
            } else {
                mIvRiskWarnRedPoint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated; the guard avoids unregistering a
        // subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        // Answers false to the base class's isCanShowDataErrorPage check.
        return false;
    }

    @Override
    protected void onNetWorkRefresh(View anchorView) {
        super.onNetWorkRefresh(anchorView);
        // After the base class handles the network retry, all header data is requested again.
        sendData();
    }

    @Override
    public void requestNotifyCallback(int findCount) {
        if (null != mNoticeMultiItemView) {
            // The last seen find-job count is kept under "key_now_find_job"; with a saved 4 and a
            // new 6 the dot shows and 6 is saved. An equal or lower count leaves the dot as it is
            // but is still saved.
            int flag = (int) SharedPrefenencesUtils.getInstance(getActivity()).getData("key_now_find_job", 0);
            if (findCount > flag) {
                mNoticeMultiItemView.showNewDotView(true);
            }
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("key_now_find_job", findCount);
            // The notice view gets the new count whether or not the dot changed.
            mNoticeMultiItemView.setFindJobData(findCount);
        }
    }

    @Override
    public void getWeatherCallback(WeatherBean weatherBean) {
        // The base class handles the weather first, then the result is bound into the header's
        // date-weather view.
        super.getWeatherCallback(weatherBean);
        bindWeatherView(mDateWeatherView, weatherBean);
    }
}
