/*
 * Drives the project home screen for a logged-in manager or foreman: a pull-to-refresh list whose
 * inflated header holds head-count figures, a seven-day curve chart, shortcut tabs and a
 * date-and-weather view, while a separate placeholder view replaces the list when nobody is logged
 * in. onActivityCreated builds the adapter and header, stores today's date parts, then requests
 * weather and home data. The presenter answers through the callback methods, which fill the header
 * and stop the refresh spinner. A per-user boolean preference decides whether the joined-project
 * layout or the no-project tip is shown. EventBus events, subscribed from onActivityCreated until
 * onDestroy, re-run the login and data logic.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.ScanActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ForeManItemAdapter;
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
import com.evvodex.project.contract.ProjectBaseItemContract;
import com.evvodex.project.presenter.ProjectBaseItemPresenter;
import com.evvodex.project.util.ColorUtil;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.CurveChartView;
import com.evvodex.project.view.DateWeatherView;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.ProjectUnLoginView;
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
 * Serves as the presenter's view, so results of the requests made in sendData come back through
 * the callback methods below; project changes, tab clicks, network retries and login updates all
 * lead back into sendData.
 */
public class ForeManItemFragment
        extends ProjectBaseItemFragment<ProjectBaseItemPresenter, ProjectBaseItemContract.View>
        implements OnMainStateChangedListener,
        OnProjectChangedListener,
        OnTabClickListener,
        ToolbarHideMsgViewListener,
        ProjectBaseItemContract.View {

    @BindView(R.id.srl_refresh)
    ComeUpWithBetterNameSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycleView)
    BaseRecyclerView mRecycleView;

    @BindView(R.id.project_unlogin_view)
    ProjectUnLoginView mUnLoginView;

    /**
     * Created in onActivityCreated before addHeaderView, which attaches the header to it; its
     * footer click opens the wages management tab.
     */
    private ForeManItemAdapter mAdapter;

    private LinearLayout mLlHead;
    private Menu aMenu;
    private boolean optionMenuOn = true;
    private Button mBtnLogin;
    private Button mBtnLookKtpRecruitment;
    private Button mBtnLookShareInfo;
    private LinearLayout mLlLoginContainer;
    private LinearLayout mLlTop;
    private DateWeatherView mDateWeatherView;
    private TextView mTvNoJoinProject;//未加入工程信息TextView

    private CurveChartView mCurveChartView;
    /**
     * Filled by requestHomeInfoCallback with count strings whose last character is drawn larger.
     */
    private TextView mTvProjectPeopleNum, mTvManagerNum, mTvTeamsNum, mTvAttendanceTime;
    private ViewGroup mRlAttendance;
    private boolean mIsShowContent = false;

    private TabItemLayout mTabItemLayout;

    private FrameLayout mFlHead;
    private TextView mTvNoJoinKtp;

    private TextView mTvCreateProject;

    /**
     * Today's year, month and day as unpadded numbers, set once in onActivityCreated and sent with
     * every attendance statistics request.
     */
    private String mYear;
    private String mMonth;
    private String mDay;

    /**
     * Opens this fragment through the shared simple-back host page.
     */
    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.FOREMAN_ITEM);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_team;
    }

    @Override
    protected ProjectBaseItemPresenter onCreatePresenter() {
        // The presenter keeps this fragment as its view, so its results arrive in the callback
        // methods of this class.
        return new ProjectBaseItemPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the three @BindView fields through the generated binding class; it has to run
        // before any of those fields is used.
        ButterKnife.bind(this, view);
        initLoading(view);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Per-user flag read with a default of false; true means the user has joined a project,
        // and only then is the authorized view loaded here.
        Object temp = SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.IN" + UserInfoManager.getInstance().getUserId(), false);
        if (LoginAccountManager.getInstance().isLogin() && (boolean) temp) {
            loadUnAuthorizedView();
        }
        // The guard keeps a repeated onActivityCreated from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        FoucsLinearLayoutManager linearLayoutManager = new FoucsLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setHasFixedSize(true);
        // The adapter has to exist before addHeaderView, which hands the header view to it.
        mAdapter = new ForeManItemAdapter(getActivity());
        mAdapter.setClickFootListener(new BaseRecycleAdapter.OnClickFootListener() {
            @Override
            public void onClick() {
                ViewUtil.showSimpleBack(getContext(), SimpleBackPage.WAGES_MANAGEMENT_TAB);
            }
        });
        mRecycleView.setAdapter(mAdapter);
        addHeaderView();
        // The date is formatted and then split back into integers, so leading zeros are dropped: a
        // month of "03" is stored as "3".
        String currentTime = DateUtil.getFormatCurrentTime("yyyy/MM/dd");
        int year = DateUtil.getSpecificTime("year", currentTime);
        int month = DateUtil.getSpecificTime("month", currentTime);
        int day = DateUtil.getSpecificTime("day", currentTime);
        mMonth = String.valueOf(month);
        mYear = String.valueOf(year);
        mDay = String.valueOf(day);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                freshProjectData();
            }
        });

        // Runs after addHeaderView so that mDateWeatherView is already set when getWeatherCallback
        // binds the result.
        getWeather();
        // Depends on mYear, mMonth and mDay having been set just above.
        sendData();
    }

    /**
     * Called from every result and error path so the pull-to-refresh spinner stops; the null check
     * covers calls while the bound field is null.
     */
    private void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void addHeaderView() {
        // Inflated without a parent and then added to the adapter as a list header, so it scrolls
        // together with the items.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_forman_item_header, null, false);

        // Every header click is routed to onClick, which dispatches on the view id.
        view.findViewById(R.id.tab_recruit).setOnClickListener(this);
        view.findViewById(R.id.ll_manger).setOnClickListener(this);
        view.findViewById(R.id.ll_banzu).setOnClickListener(this);
        view.findViewById(R.id.ll_people).setOnClickListener(this);
        view.findViewById(R.id.tab_my_file).setOnClickListener(this);

        mFlHead = (FrameLayout) view.findViewById(R.id.fl_head);
        mTvNoJoinKtp = (TextView) view.findViewById(R.id.tv_no_join_ktp);//未加入机客团提示
        mBtnLogin = (Button) view.findViewById(R.id.btn_login);//登录页面
        mBtnLookKtpRecruitment = (Button) view.findViewById(R.id.btn_look_ktp_recruitment);//查看机客团招聘
        mBtnLookShareInfo = (Button) view.findViewById(R.id.btn_look_share_info); //查看我的资料
        mTvNoJoinProject = (TextView) view.findViewById(R.id.tv_no_join_project);//未加入工程信息TextView

        mLlHead = (LinearLayout) view.findViewById(R.id.ll_head); //顶部title
        mLlLoginContainer = (LinearLayout) view.findViewById(R.id.ll_login_container);//未登录显示登录等按钮
        mLlTop = (LinearLayout) view.findViewById(R.id.ll_top);//头部title内容和曲线图标容器

        mBtnLogin.setOnClickListener(this);
        mBtnLookKtpRecruitment.setOnClickListener(this);
        mBtnLookShareInfo.setOnClickListener(this);

        /** 折线图 **/
        mCurveChartView = (CurveChartView) view.findViewById(R.id.line_chart_view);
        mTvProjectPeopleNum = (TextView) view.findViewById(R.id.tv_project_people_num); //工程人数
        mTvManagerNum = (TextView) view.findViewById(R.id.tv_manager_num); //管理人员
        mTvTeamsNum = (TextView) view.findViewById(R.id.tv_teams_num); //班组个数
        mRlAttendance = (ViewGroup) view.findViewById(R.id.rl_attendance);//考勤
        mTvAttendanceTime = (TextView) view.findViewById(R.id.tv_attendance_time);//考勤时间title

        view.findViewById(R.id.tab_receivable).setOnClickListener(this);
        view.findViewById(R.id.tab_kaoqin).setOnClickListener(this);
        view.findViewById(R.id.tab_wage).setOnClickListener(this);
        view.findViewById(R.id.tab_attendance_check_in).setOnClickListener(this);
        view.findViewById(R.id.tab_my_file).setOnClickListener(this);

        mTvProjectPeopleNum.setOnClickListener(this);
        mRlAttendance.setOnClickListener(this);

        // The attendance title shows the current year and month, with the month unpadded.
        mTvAttendanceTime.setText(DateUtil.getFormatCurrentTime("yyyy年M月"));

        mTabItemLayout = (TabItemLayout) view.findViewById(R.id.tab_item_layout);
        initTabItemLayout();

        mDateWeatherView = (DateWeatherView) view.findViewById(R.id.dateWeatherView);

        mAdapter.addHeaderView(view);
        // Runs last because setLoginState reads the header views found above.
        setLoginState(LoginAccountManager.getInstance().isLogin());
    }

    /**
     * Builds six tabs in display order, each given its own listener from getTabClickListener;
     * nothing happens if the header has no tab layout.
     */
    private void initTabItemLayout() {
        if (mTabItemLayout != null) {
            List<TabItem> tabItems = new ArrayList<>();
            TabItem attendCheckItem = new TabItem(getString(R.string.attendance_check_in));
            attendCheckItem.setClickListener(getTabClickListener(attendCheckItem));
            tabItems.add(attendCheckItem);

            TabItem attendHelpCheckItem = new TabItem(getString(R.string.attendance_help_check_in));
            attendHelpCheckItem.setClickListener(getTabClickListener(attendHelpCheckItem));
            tabItems.add(attendHelpCheckItem);

            TabItem attendanceCountItem = new TabItem(getString(R.string.work_attendance_count));
            attendanceCountItem.setClickListener(getTabClickListener(attendanceCountItem));
            tabItems.add(attendanceCountItem);

            TabItem wagesCostItem = new TabItem(getString(R.string.labor_cost));
            wagesCostItem.setClickListener(getTabClickListener(wagesCostItem));
            tabItems.add(wagesCostItem);

            TabItem workRecordItem = new TabItem(getString(R.string.work_record));
            workRecordItem.setClickListener(getTabClickListener(workRecordItem));
            tabItems.add(workRecordItem);

            TabItem foremanStatistics = new TabItem(getString(R.string.foreman_statistics));
            foremanStatistics.setClickListener(getTabClickListener(foremanStatistics));
            tabItems.add(foremanStatistics);
            mTabItemLayout.setTabItemData(tabItems);
        }
    }

    /**
     * 设置登入状态
     *
     * @param isLogin
     */
    private void setLoginState(boolean isLogin) {
        // optionMenuOn follows the login state but is cleared again below when the user has no
        // project.
        this.optionMenuOn = isLogin;
        if (isLogin) {
            // Same per-user flag as in onActivityCreated; the cast unboxes the stored value, which
            // defaults to false.
            Object temp = SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.IN" + UserInfoManager.getInstance().getUserId(), false);
            if (!(boolean) temp) {
                // No project: the tip text replaces the header content and the login button is
                // hidden, since the user is already logged in.
                showNoProJect(false);//显示未加入任何工程
                SpannableStringBuilder nokongfu = getNoProjectTip();
                mTvNoJoinKtp.setText(nokongfu);
                mBtnLogin.setVisibility(View.GONE);
                this.optionMenuOn = false;
            } else {
                showNoProJect(true);
            }
            // The share info and scan buttons are shown only to logged-in users who have not
            // joined a project.
            mBtnLookShareInfo.setVisibility((boolean) temp ? View.GONE : View.VISIBLE);
            mBtnLookKtpRecruitment.setVisibility((boolean) temp ? View.GONE : View.VISIBLE);
        } else {
            // Logged out: the placeholder view is shown and the whole list hidden.
            showLoginState(false);
        }
    }


    /**
     * 未加入任何工程，主界面则显示空页面提示，并且隐藏顶部工程title UI显示。
     *
     * @param joinProrjectTip 是否显示该条提示补充信息
     */
    private void showNoProJect(boolean joinProrjectTip) {
        // Only reached for logged-in users, so the login placeholder is hidden and the list shown.
        mUnLoginView.setVisibility(View.GONE);
        if (joinProrjectTip) {
            // Authorized content is loaded only when a project has been joined.
            loadUnAuthorizedView();
        }
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // Despite the parameter name, true means a project has been joined: the tip and login
        // container hide and the title and chart area show; false gives the reverse.
        mTvNoJoinProject.setVisibility(joinProrjectTip ? View.GONE : View.VISIBLE);
        mLlTop.setVisibility(joinProrjectTip ? View.VISIBLE : View.GONE);
        mLlHead.setVisibility(joinProrjectTip ? View.VISIBLE : View.GONE);
        mLlLoginContainer.setVisibility(joinProrjectTip ? View.GONE : View.VISIBLE);

        hideAdapterLoadMore(joinProrjectTip);
    }

    private void hideAdapterLoadMore(boolean isLogin) {
        // Clears the adapter's load-finish text and its right-hand icon.
        mAdapter.setLoadFinishText(0);
        mAdapter.setHasRightIcon(false);
    }

    /**
     * Switches between the login placeholder and the list; the two are always shown opposite each
     * other.
     */
    private void showLoginState(boolean isLogin) {
        mUnLoginView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * 项目经理进入的各个button点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Dispatches every header click by view id; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.btn_login: //登录
                LoginActivity.launch(getActivity());
                break;
            case R.id.ll_manger: //管理人员

                ManagerListFragment.lauch(getActivity(),true);
                break;
            case R.id.ll_banzu: //班组统计
                ProjectStatisticsFragment.lauch(getActivity(), true);
                break;
            case R.id.ll_people:
            case R.id.tv_project_people_num: // 工程人员
                ProjectSearchWorkerFragment.lauch(getActivity(),true);
                break;
            case R.id.tab_attendance_check_in: // 考勤打卡 再次内部显示切换
                AttendanceCheckInFragment.luanch(getContext());
                break;
            case R.id.tab_kaoqin: // 已完成的工作量考勤
                WorkAttendanceDetailTabFragment.launch(getActivity());
                break;
            case R.id.tab_receivable: // 应付账款
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.RECEIVABLE_ACCOUNT, null);
                break;
            case R.id.tab_wage: //工资
                /**********************项目经理 身份显示这个**********************/
                if (KtpApp.isProject()) {
                    // Project managers and foremen open different wage pages; any other role gets
                    // no navigation.
                    ViewUtil.showSimpleBack(getContext(), SimpleBackPage.WAGE_MANAGER);
                }/**********************机客团长 身份显示这个**********************/
                else if (KtpApp.isForeMan()) {
                    ViewUtil.showSimpleBack(getContext(), SimpleBackPage.WAGES_MANAGEMENT_TAB);
                }
                break;
            case R.id.tab_recruit:
                ProjectRecruitFragment.lauch(getActivity());
                break;
            case R.id.tab_my_file: // 纪实
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.MYFILE);
                break;
            case R.id.rl_attendance: // 左右箭头 到最近一个月考勤
                // The arrow row opens the same attendance detail page as the attendance tab.
                WorkAttendanceDetailTabFragment.launch(getActivity());
                break;
            case R.id.btn_look_ktp_recruitment:
                //打开二维码
                startActivity(new Intent(getContext(), ScanActivity.class));
                break;
            case R.id.btn_look_share_info://查看分享信息
                ProjectCreateNewFragment.launch(getActivity());
                break;
            case R.id.tab_org_architecture: //组织架构
                OrgArchitectureFragment.launch(getActivity(), null);
                break;
        }
    }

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

    @Override
    public void getAttendenceStatisticsCallback(WorkAttendanceBean.Content content) {
    }

    @Override
    public void requestHomeInfoCallback(HomeInfoBean.Content content) {
        // A null content skips the header update but still stops the spinner below.
        if (null != content) {
            String pople_number = getString(R.string.num_people, content.getManagerCount());
            // setSpanSize enlarges only the last character to 16 dip: for a three-character string
            // the span covers index 2 up to 3, so the formatted string must not be empty.
            mTvManagerNum.setText(setSpanSize(pople_number, pople_number.length() - 1, pople_number.length(), 16));//管理人员
            String team_number = getString(R.string.num_team, content.getClassCount());
            mTvTeamsNum.setText(setSpanSize(team_number, team_number.length() - 1, team_number.length(), 16));//班组

            // The total worker count reuses the people-count resource and also becomes the chart's
            // maximum below.
            String project_num = getString(R.string.num_people, content.getWorkerAllCount());
            mTvProjectPeopleNum.setText(setSpanSize(project_num, project_num.length() - 1, project_num.length(), 16));//工程人员

            bindHeaderCharView(content.getApproach7Day(), content.getWorkerAllCount());
        }
        hideRefreshing();
    }

    @Override
    public void callBackError(String status) {
        // Errors also stop the spinner so it does not keep spinning after a failed request.
        hideRefreshing();
    }

    @Override
    public void getProjectStatic(ProjectStatisticsBean.Content content) {
        // Project statistics are not shown here; the call only ends the refresh.
        hideRefreshing();
    }

    private void sendData() {
        if (LoginAccountManager.getInstance().isLogin()) {
            // Without a current project id nothing is requested; the project list refresh event is
            // posted instead, and the list-finished event handled below chooses the layout again.
            if (TextUtils.isEmpty(KtpApp.getProjectId())) {
                EventBus.getDefault().post(new ChatEventBean.OnRefreshProrjectListEvent());
                return;
            }
            mPresenter.requestHomeInfo();
            // Asks for today's attendance statistics of the current user; the last argument is
            // passed empty.
            mPresenter.getAttendenceStatistics(UserInfoManager.getInstance().getUserId(), mYear, mMonth, mDay, "");
        } else {
            // Logged out there is nothing to load, so only the spinner is stopped.
            hideRefreshing();
        }
    }

    /**
     * 显示工程考勤比例
     *
     * @param foreManList
     */
    private void showAttendanceMap(List<WorkAttendanceBean.ForeMan> foreManList) {
        // Sorts teams by monthly count in descending order, because the comparator subtracts the
        // first team's count from the second's: counts 3 and 5 give 5 - 3 = 2, so the team with 5
        // comes first. Blank counts are read as 0; a non-numeric count throws
        // NumberFormatException.
        Collections.sort(foreManList, new Comparator<WorkAttendanceBean.ForeMan>() {
            @Override
            public int compare(WorkAttendanceBean.ForeMan foreMan1, WorkAttendanceBean.ForeMan foreMan2) {
                int foreManMonth1 = Integer.parseInt(TextUtils.isEmpty(foreMan2.getMonthJinchangPo()) ? "0" : foreMan2.getMonthJinchangPo());
                int foreManMonth2 = Integer.parseInt(TextUtils.isEmpty(foreMan1.getMonthJinchangPo()) ? "0" : foreMan1.getMonthJinchangPo());
                return foreManMonth1 - foreManMonth2;
            }
        });
        int foreManCount = foreManList.size();
        // One colour per team, indexed by the team's position after sorting.
        List<Integer> colors = ColorUtil.getColorNewArray(foreManCount);
        List<Float> tempList = new ArrayList<>();
        float total = 0;
        for (int i = 0; i < foreManCount; i++) {
            WorkAttendanceBean.ForeMan foreMan = foreManList.get(i);
            if (foreMan != null) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_attendance_teams, null);
                TextView tvTeamsName = (TextView) view.findViewById(R.id.tv_team_name);//班级名字
                TextView tvBg = (TextView) view.findViewById(R.id.tv_round);//圆圈大小
                GradientDrawable drawable = (GradientDrawable) tvBg.getBackground();
                String countM = TextUtils.isEmpty(foreMan.getMonthJinchangPo()) ? "0" : foreMan.getMonthJinchangPo();

                // total counts the teams with a non-zero monthly count.
                if (!"0".equals(countM)) {
                    total++;
                }

                tempList.add(Float.parseFloat(countM));
                tvTeamsName.setText(foreMan.getPoName() + countM + "人");
                // Teams with no one this month are drawn in grey text on a light grey circle.
                if (TextUtils.isEmpty(countM) || "0".equals(countM)) {
                    tvTeamsName.setTextColor(getResources().getColor(R.color.gray_b8b8b8));
                    drawable.setColor(getResources().getColor(R.color.gray_eeeeee));
                } else {
                    // Each non-zero team takes the colour at its sorted position.
                    drawable.setColor(colors.get(i));
                    tvTeamsName.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                FlowLayoutView.LayoutParams layoutParams = new FlowLayoutView.LayoutParams(FlowLayoutView.LayoutParams.WRAP_CONTENT, FlowLayoutView.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(16, 12, 25, 12);
            }
        }
    }

    /**
     * 绑定HeaderView图表信息
     *
     * @param date
     */
    private void bindHeaderCharView(String date, String nCount) {
        // The comma-separated daily values are plotted in order, value i against the day 7 - i
        // days before today.
        String[] keyArr = StringUtil.getNotNullString(date).split(",");
        int itemCounts = keyArr.length;
        ArrayList<List<Float>> values = new ArrayList<>();//曲线图的点
        ArrayList<String> lineBottomText = new ArrayList<>();//X轴的刻度文字
        List<Float> data7 = new ArrayList<>();//七天对应的值
        List<String> dateList = new ArrayList<>();//点按提示日期内容
        // length counts down from 7 while i counts up, so point i is dated today minus (7 - i)
        // days: i = 0 is seven days ago and i = 6 is yesterday. Missing values become 0, so "3,5"
        // yields 3, 5 and five zeros.
        for (int i = 0, length = 7; i < 7; i++, length--) {
            if (i < itemCounts) {
                data7.add(StringUtil.parseToFloat(keyArr[i]));
            } else {
                data7.add(0f);
            }
            // A fresh calendar each pass makes every offset start from the current time, not from
            // the previous point.
            Calendar calendar = Calendar.getInstance();
            //roll和add的区别: roll只对当前时间段生效，add于calendar有关的都生效。例如 2018-02-01 这里减500天，add则加上相关的年月日等时间段。而roll只针对日生效
            calendar.add(Calendar.DAY_OF_YEAR, -length);//获取当前日期的前length天
            // The X labels carry only the day of month; the full date goes to the tap pop-up list.
            lineBottomText.add(DateUtil.getFormatDateTime(calendar.getTime(), "dd"));
            dateList.add(DateUtil.getFormatDateTime(calendar.getTime(), "yyyy年MM月dd日"));
        }
        values.add(data7);

        //当前项目参与总人数
        float n = 0;
        // The Y axis tops out at the project's total worker count, or 0 when that count is empty.
        if (!TextUtils.isEmpty(nCount)) {
            n = StringUtil.parseToFloat(nCount);
        }
        mCurveChartView.setDataPopDateList(dateList);
        mCurveChartView.setAppendX(true);
        mCurveChartView.setAppendXLength(DensityUtils.dipTopx(getContext(),30));
        mCurveChartView.setMaxNumber(n);
        mCurveChartView.setNumberOfY(5);
        mCurveChartView.setNumberOfX(7);
        mCurveChartView.setTitleXList(lineBottomText);
        mCurveChartView.setPointList(values);
        // All settings are applied first so the redraw uses the new seven points, labels and
        // maximum together.
        mCurveChartView.invalidate();
    }

    /**
     * 把显示内容中的某一个字体大小改为特殊字体
     *
     * @param content 内容
     * @param start   开始下标
     * @param end     结束下标
     * @param size    目标字体大小
     * @return
     */
    @Override
    public SpannableString setSpanSize(String content, int start, int end, int size) {
        // end is exclusive, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge
        // outside the span.
        SpannableString spannable = new SpannableString(content);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        //设置字体大小 true表示前面的字体大小单位为dip
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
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
     * 实名认证
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCertSuccessEvent(ChatEventBean.UserCertSuccessEvent event) {
        // Delivered on the main thread, so the view reload can touch views directly.
        loadUnAuthorizedView(false);
    }

    /**
     * 请求工程列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestProrjectListFinishEvent(ChatEventBean.OnRequestProrjectListFinishEvent event) {
        // A refreshed project list can change the per-user joined flag, so the layout is chosen
        // again.
        hideRefreshing();
        setLoginState(LoginAccountManager.getInstance().isLogin());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEventBean.OnUpdateProjectUi event) {
        // Data is requested first only on login; setLoginState then runs either way to switch
        // layouts.
        if (event != null) {
            boolean isLogin = event.isLogin();
            if (isLogin) {
                sendData();
            }
            setLoginState(isLogin);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onActivityCreated so the bus stops referencing this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // A network retry reissues the same requests as a pull-down refresh.
        sendData();
    }

    @Override
    public void getWeatherCallback(WeatherBean bean) {
        super.getWeatherCallback(bean);
        // mDateWeatherView comes from the list header built in addHeaderView.
        bindWeatherView(mDateWeatherView, bean);
    }
}
