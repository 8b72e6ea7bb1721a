/*
 * Hosts the app's main screen: a bottom tab host whose current tab fragment drives the toolbar
 * title, the message icon and a project filter popup. On login it records the user, starts pending
 * uploads, watches the message table for unread counts and asks MainPresenter for the project
 * list. callbackProjectList then picks the current project, stores it in KtpApp's static fields
 * and the per-user cache, rebuilds the filter popup and tells the project-aware fragments to
 * reload. EventBus events switch tabs, refresh the project list and update tab badges. On destroy
 * it unregisters its listeners and switches which component is enabled, based on DateUtil checks.
 */
package com.evvodex.project.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabWidget;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mobstat.StatService;
import com.iflytek.cloud.SpeechUtility;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.HomeTab;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.bean.ProjectSelectFilterTabBean;
import com.evvodex.project.common.AppManager;
import com.evvodex.project.common.JPushAliasManager;
import com.evvodex.project.common.LocationListener;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.OnMainStateChangedListener;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.OnTabClickListener;
import com.evvodex.project.common.ToolbarHideMsgViewListener;
import com.evvodex.project.common.ToolbarTitleListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MainContract;
import com.evvodex.project.fragment.MessageListFragment;
import com.evvodex.project.fragment.tab.ProjectTab;
import com.evvodex.project.logic.database.Content;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.MainPresenter;
import com.evvodex.project.sdk.im.HMSPushHelper;
import com.evvodex.project.service.UploadKaoqinService;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.OrgDataCache;
import com.evvodex.project.util.ProjectUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.util.config.IConfig;
import com.evvodex.project.view.BadgeView;
import com.evvodex.project.view.DiyMenuView;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.MainTabHost;
import com.evvodex.project.view.TitleBar;
import com.evvodex.project.view.popupwindow.OnPopDismissListener;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MainContract.View so MainPresenter can deliver project, certificate and coordinate
 * results, and acts as the filter popup's listener for selection and dismissal.
 */
public class MainActivity extends BaseActivity<MainPresenter, MainContract.View> implements MainContract.View,
        OnPopDismissListener, OnPopTabSetListener {

    private static final String TAG = "MainActivity";

    /**
     * Intent extra holding the tab index to open; initIntent reads it, and a missing extra keeps
     * the default of 0.
     */
    private static final String INTENT_INDEX = "intent_index";
    /**
     * Fully qualified component class names; updateIcon compares them with the stored
     * "current_component" value to decide which one to enable.
     */
    private static final String PACKAGE_NORMAL = "com.evvodex.project.activity.SplashActivity";
    private static final String PACKAGE_CHUNJIE = "com.evvodex.project.activity.ChunJieActivity";
    private static final String PACKAGE_GUOQING = "com.evvodex.project.activity.GuoQingActivity";
    private static final String PACKAGE_ZHONGQIU = "com.evvodex.project.activity.ZhongQiuActivity";

    /**
     * Opens the main screen on the first tab (index 0).
     */
    public static void launch(Context context) {
        launch(context, 0);
    }

    public static void launch(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_INDEX, index);
        context.startActivity(intent);
    }

    @BindView(android.R.id.tabhost)
    MainTabHost mTabHost;
    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;
    private LocationHelpUtil mLocationHelper;
    private DiyMenuView mMessageMenuView;

    /**
     * mFlag and mTimeout together drive the double-press back-to-quit check in checkBackAction; -1
     * means no back press has been timed yet.
     */
    private boolean mFlag = false;
    private long mTimeout = -1;
    /**
     * Projects from the last successful list request, keyed by project id; the cached or selected
     * id is looked up here before it is trusted.
     */
    private Map<String, ProjectInfo> mProjectMap;
    /**
     * Entries for the project filter popup; while null or empty, dontShowFilter keeps the popup
     * from opening.
     */
    private List<ProjectSelectFilterTabBean> mFilterList;
    /**
     * Index of the selected bottom tab; it picks the HomeTab, and through its name resource the
     * fragment tag, in most toolbar and event methods.
     */
    private int mTabIndex;
    /**
     * Project id asked for by the popup or a refresh event; while non-empty it takes precedence
     * over the cached id in callbackProjectList.
     */
    private String mSelectedProjectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Asks AppManager to finish the activities it tracks before this one runs its own setup,
        // so this screen becomes the new root.
        AppManager.getAppManager().finishAllActivity();
        super.onCreate(savedInstanceState);
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));

        // Location updates start for every user, but only initDataAfterLogin attaches a listener
        // that uses the result.
        mLocationHelper = new LocationHelpUtil(this);
        mLocationHelper.startLocation();

        setTitle("");
        mToolbar.initOverriTitleBarView();
        initIntent();
        // Views must be bound before mTabHost is used on the next line and before the login setup
        // touches the tab host.
        ButterKnife.bind(this);
        mTabHost.setCurrentTab(mTabIndex);

        // Post-login setup runs only for a logged-in account; the menu, tabs and filter listeners
        // below are set up either way.
        if (LoginAccountManager.getInstance().isLogin()) {
            initDataAfterLogin();
        }
        initLoading();
        initMenuItems();
        initTabs();
        LogUtil.d("deviceId ." + Device.getDeviceId(this));
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setOnPopDismissListener(this);
        mFilterTabView.setAnchorThis(true);

        ViewUtil.initNotificationStyle(this);
        AppUpdateActivity.checkAppVersion(this);
        // The preference config backs the cached project id and updateIcon's component lookup.
        mConfig = KtpApp.getInstance().getPreferenceConfig();

        // Registration enables the @Subscribe methods below, including delivery of an already
        // posted sticky unread-count event; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs the logged-in part of startup: stores the user id, resumes any pending upload, and
     * starts the project list request whose answer arrives in callbackProjectList.
     */
    private void initDataAfterLogin() {
        String userId = UserInfoManager.getInstance().getUserId();
        SharedPrefenencesUtils.getInstance(this).saveData("key_login_finish_user_id", userId);
        // Pending attendance locations are stored under a per-user key, so one user's leftover
        // data does not start uploads for another.
        String kaoqinLocation = (String) SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext())
                .getData("key_kaoqin_location" + userId, "");
        // 有未上传的考勤定位时启动上传服务
        if (!TextUtils.isEmpty(kaoqinLocation)) {
            try {
                startService(new Intent(this, UploadKaoqinService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestUserInfo();
        // Registers for the message URI and its descendants, so any change to stored messages
        // recounts the unread badge through mMessageChangeObserver.
        getContentResolver().registerContentObserver(Content.Message.CONTENT_URI, true, mMessageChangeObserver);
        mPresenter.requestProjectList();
        mTabHost.setCurrentTab(mTabIndex);
        chekckJPushAlias();
        // The first location fix is uploaded through the presenter, then the listener removes
        // itself and stops location, so coordinates go up once per login setup.
        mLocationHelper.setLocationListener(new LocationListener() {
            @Override
            public void locationResult(BDLocation location) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                mPresenter.upLoadCoordinate(String.valueOf(latitude), String.valueOf(longitude));
                // 只上传一次坐标
                if (mLocationHelper != null) {
                    mLocationHelper.setLocationListener(null);
                    mLocationHelper.stopLocation();
                }
            }
        });
        HMSPushHelper.getInstance().getHMSToken(this);
        // Posted sticky so subscribers that register later still receive the current IM unread
        // count.
        int unreadCount = IMUtil.getAllUnreadCount();
        EventBus.getDefault().postSticky(new ChatEventBean.UnReadMsgCoutEvent(unreadCount));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_container;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter onCreatePresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * Keeps the selected tab so it can be restored after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("key_tab_index", mTabIndex);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null
                && savedInstanceState.containsKey("key_tab_index")) {
            mTabIndex = savedInstanceState.getInt("key_tab_index");
        }
    }

    /**
     * Tapping the toolbar's left title opens the project filter popup, but only on the project tab
     * and when filter entries exist.
     */
    private View.OnClickListener mCenterTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!dontShowFilter()) {
                changeTitleBarWhenPopShow(1);
                mFilterTabView.showPopupWindow();
            }
        }
    };

    /**
     * Rebuilds the toolbar for the current tab. The name of the current tab comes first, replaced
     * by the project name and role when a project filter applies. A fragment implementing
     * ToolbarTitleListener can then override the center title, and the message icon is added or
     * removed last.
     */
    private void initTitleBar() {
        String bar_right;
        String bar_top;
        boolean dontShowFilter = dontShowFilter();
        HomeTab homeTab = mTabHost.getHomeTab(mTabIndex);
        bar_right = getString(homeTab.getResName());
        // With no filter or no project name the top line stays empty and bar_right keeps the tab's
        // name.
        if (dontShowFilter || TextUtils.isEmpty(KtpApp.getProjectName())) {//非项目
            bar_top = "";//项目名称
        } else {
            ProjectInfo projectInfo = KtpApp.sProjectInfo;
            String leftTitle = "";
            if (null != projectInfo) {
                leftTitle = ProjectUtil.getProjectRole(projectInfo.getProjectPrincipal(), projectInfo.getProjectUserType(), projectInfo.getPositionType());
                if (projectInfo.isIncubatorProject()) {
                    leftTitle += "·孵化中心";
                }
            }
            bar_top = KtpApp.getProjectName();
            // The role text is wrapped in full-width brackets; a role of "A" on an incubator
            // project becomes "【A·孵化中心】".
            bar_right = String.format("\u3010%s\u3011", leftTitle);
        }
        mToolbar.setCenterTitle("");
        // Only the project tab shows the three-part left title, with the project period "start -
        // end" when both dates are present and a fixed marker string otherwise.
        if (mTabIndex == ProjectTab.PROJECT.getIdx()) {
            if (!TextUtils.isEmpty(KtpApp.getProjectStartTime()) && !TextUtils.isEmpty(KtpApp.getProjectEndTime())) {
                mToolbar.setLeftTitle(bar_right, KtpApp.getProjectStartTime() + " - " + KtpApp.getProjectEndTime(), bar_top);
            } else {
                mToolbar.setLeftTitle(bar_right, "com.evvodex.project.no_time", bar_top);
            }

            if (!LoginAccountManager.getInstance().isLogin()) {
                mToolbar.setCenterTitle("项目");
            }
        } else {
            // Other tabs clear the left title and show the tab name centered, except the ME tab,
            // which gets an empty title.
            mToolbar.setLeftTitle("", null, "");
            bar_right = mTabIndex == ProjectTab.ME.getIdx() ? "" : bar_right;
            mToolbar.setCenterTitle(bar_right);
        }
        mToolbar.setLeftTitleClickListener(mCenterTitleClickListener);
        // Tapping anywhere on the toolbar closes an open filter popup.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFilterTabView.isShowing()) {
                    mFilterTabView.dissmiss();
                }
            }
        });
        // Requests a fresh options menu so it matches the newly selected tab.
        supportInvalidateOptionsMenu();
        // The tab fragment is found by a tag equal to its tab's name string; the same lookup is
        // used throughout this class.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(homeTab.getResName()));
        if ((fragment != null) && (fragment instanceof ToolbarTitleListener)) {
            String name = ((ToolbarTitleListener) fragment).getToolbarCenterTitle();
            if (!TextUtils.isEmpty(name)) {
                if (KtpApp.isProject() && mTabIndex == ProjectTab.PROJECT.getIdx()) {
                    if (!TextUtils.isEmpty(KtpApp.getProjectStartTime()) && !TextUtils.isEmpty(KtpApp.getProjectEndTime())) {
                        mToolbar.setLeftTitle(bar_right, KtpApp.getProjectStartTime() + " - " + KtpApp.getProjectEndTime(), bar_top);
                    } else {
                        mToolbar.setLeftTitle(bar_right, "com.evvodex.project.no_time", bar_top);
                    }
                } else {
                    mToolbar.setCenterTitle(name);
                }
            }
        }
        // Runs after the title is set so the message icon follows the current fragment's choice.
        addMessageMenuView(fragment);
    }

    /**
     * A fragment implementing ToolbarHideMsgViewListener decides whether the message icon shows;
     * otherwise isHideMessageMenuFragment decides by tab index.
     */
    private void addMessageMenuView(Fragment fragment) {
        // 每个模块可通知自己是否不显示消息icon
        boolean hideMessageMenu = false;
        if (fragment != null && fragment instanceof ToolbarHideMsgViewListener) {
            hideMessageMenu = ((ToolbarHideMsgViewListener) fragment).hideToolbarMessageView();
        } else {
            hideMessageMenu = isHideMessageMenuFragment();
        }
        if (!hideMessageMenu) {
            boolean childViewsContains = false;
            // Scans the toolbar's direct children first so the same view is never added twice
            // across repeated title rebuilds.
            for (int i = 0; i < mToolbar.getChildCount(); i++) {
                View child = mToolbar.getChildAt(i);
                if (child == mMessageMenuView) {
                    childViewsContains = true;
                    break;
                }
            }
            if (!childViewsContains) {
                mToolbar.addRightView(mMessageMenuView);
            }
        } else {
            // Removal only happens when the icon is attached, so hiding an icon that is already
            // hidden does nothing.
            if (mMessageMenuView != null) {
                if (mMessageMenuView.getParent() != null) {
                    mToolbar.removeView(mMessageMenuView);
                }
            }
        }
    }

    /**
     * Project, task manager and recruit tabs hide the message icon unless their fragment states
     * otherwise.
     */
    private boolean isHideMessageMenuFragment() {
        return mTabIndex == ProjectTab.PROJECT.getIdx() || mTabIndex == ProjectTab.TASKMANAGER.getIdx() || mTabIndex == ProjectTab.FIND_RECRUIT.getIdx();
    }

    /**
     * Sets up the tab host on the fragment container, then routes each tab's click to this
     * activity's onClick so tab switches go through fixClickTab.
     */
    private void initTabs() {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.initTabHost(this);
        TabWidget tabWidget = mTabHost.getTabWidget();
        // The position stored under R.id.tab_key_index is what onClick reads back to know which
        // tab was pressed.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {//为tab添加点击事件
            tabWidget.getChildAt(i).setTag(R.id.tab_key_index, i);
            tabWidget.getChildAt(i).setOnClickListener(this);
        }

        mTabHost.setCurrentTab(mTabIndex);
        initTitleBar();
    }

    /**
     * Creates the toolbar message icon once; addMessageMenuView later attaches or detaches this
     * same instance.
     */
    private void initMenuItems() {
        DiyMenuView messageMenuView = new DiyMenuView(this);
        mMessageMenuView = messageMenuView;
        messageMenuView.setImgResource(R.drawable.ic_menu_message_new);
        messageMenuView.setOnMenuClickListener(new DiyMenuView.OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                // Logged-in users open the message list; others get a login dialog whose login
                // action opens LoginActivity, while close does nothing.
                if (LoginAccountManager.getInstance().isLogin()) {
                    MessageListFragment.launch(v.getContext());
                } else {
                    DialogUtils.showLoginDialog(MainActivity.this, new OnDialogLoginListener() {
                        @Override
                        public void close() {

                        }

                        @Override
                        public void login() {
                            LoginActivity.launch(MainActivity.this, true, true);

                        }
                    });
                }
            }
        });
    }

    private void initOpenIM() {
        mPresenter.initOpenIM();
    }

    /**
     * Tab clicks arrive here with their index read from the view tag set in initTabs.
     */
    @Override
    public void onClick(View v) {
        fixClickTab(Integer.valueOf(v.getTag(R.id.tab_key_index).toString()));
    }

    /**
     * Passes a toolbar double-click on to the current tab's fragment when it implements
     * TitleBar.OnToolbarDoubleClick, then returns the base class result.
     */
    @Override
    public boolean onToolbarDoubleClick() {
        HomeTab homeTab = mTabHost.getHomeTab(mTabIndex);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(homeTab.getResName()));
        if ((fragment != null) && (fragment instanceof TitleBar.OnToolbarDoubleClick)) {
            TitleBar.OnToolbarDoubleClick click = (TitleBar.OnToolbarDoubleClick) fragment;
            click.onToolbarDoubleClick();
        }
        return super.onToolbarDoubleClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = true;
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            HomeTab homeTab = mTabHost.getHomeTab(mTabIndex);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(homeTab.getResName()));
            if ((fragment != null) && (fragment instanceof BaseFragment)) {
                if (((BaseFragment) fragment).onBackPressed()) {
                    return true;
                }
            }
            // checkBackAction returns true to swallow the first press after showing the quit hint;
            // when it returns false, the base class handles back.
            onKeyDown = checkBackAction() || super.onKeyDown(keyCode, event);
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    @Override
    protected void onResume() {
        super.onResume();
        int unreadCount = 0;
        if (LoginAccountManager.getInstance().isLogin()) {
            unreadCount = Data.Message.getUnreadCount(this);
        }
        // The badge shows the current count on every resume; the content observer updates it
        // when messages change.
        mMessageMenuView.showNumTips(unreadCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getContentResolver().unregisterContentObserver(mMessageChangeObserver);
        if (null != mLocationHelper) {
            mLocationHelper.stopLocation();
        }
        updateIcon();
    }

    /**
     * Created with a Handler of the thread that builds the activity, so onChange runs there and
     * can update the badge view directly.
     */
    private ContentObserver mMessageChangeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int unreadCount = Data.Message.getUnreadCount(MainActivity.this);
            mMessageMenuView.showNumTips(unreadCount);
        }
    };

    /**
     * True, meaning no filter, when there are no filter entries or the current tab is not the
     * project tab.
     */
    private boolean dontShowFilter() {
        return mFilterList == null || mFilterList.isEmpty() || mTabIndex != ProjectTab.PROJECT.getIdx();
    }

    /**
     * 1 means the popup is opening: the message icon and the fragment's options menu are hidden
     * and the toolbar switches to popup mode; any other value reverses this and rebuilds the
     * title.
     */
    private void changeTitleBarWhenPopShow(int show) {
        ViewUtil.visible(mMessageMenuView, show != 1);//右上角消息按钮
        HomeTab homeTab = mTabHost.getHomeTab(mTabIndex);//tab
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(homeTab.getResName()));//当前fragment
        if (fragment != null) {
            fragment.setHasOptionsMenu(show != 1);
        }
        if (show == 1) {
            mToolbar.showPopup(true);
        } else {
            mToolbar.showPopup(false);
            initTitleBar();
        }
    }

    /**
     * The first back press, or one more than 3000 ms after the last timed press, records the time,
     * shows the quit hint and returns true; a press within 3000 ms returns false. Example: presses
     * at 10000 and 12500 ms give true and then false, since 2500 <= 3000. mFlag is never reset.
     */
    private boolean checkBackAction() {
        boolean oldFlag = mFlag;
        mFlag = true;
        boolean diffOuttime = true;
        if (mTimeout != -1 && System.currentTimeMillis() - mTimeout <= 3000) {
            diffOuttime = false;
        }
        if (mFlag && (mFlag != oldFlag || diffOuttime)) {
            mTimeout = System.currentTimeMillis();
            ToastUtil.showMessage(R.string.tips_quit_double_click);
        } else if (mFlag) {
            return false;
        }
        return true;
    }

    /**
     * Switching only happens when the index actually changes. The tab's fragment then gets
     * onTabClick when the current project id differs from the one recorded at its last visit.
     */
    private void fixClickTab(int currentTab) {
        if (mTabIndex != currentTab) {
            // The badge at tab index 2 is cleared on every tab switch.
            BadgeView badgeView = mTabHost.getBadgeView(2);
            if (badgeView != null) {
                badgeView.hide();
            }
            mTabHost.setCurrentTab(currentTab);
            mTabIndex = currentTab;
            initTitleBar();
            HomeTab homeTab = mTabHost.getHomeTab(mTabIndex);
            boolean isRecruitFind = false;
            if (null != homeTab) {
                // Compares the tab's fragment class name with the recruit-find fragment and lets
                // the title bar show its override view only for that tab.
                isRecruitFind = "com.evvodex.project.fragment.HomeRecruitFindFragment".equals(homeTab.getClz().getName());
                getTitleBar().overrideViewVisibile(isRecruitFind);
                // Each HomeTab remembers the project id it last saw; updating it here means the
                // fragment is told to reload once per project change, not on every visit.
                String tag = homeTab.getTempId();
                if (!StringUtil.equalsNotNull(KtpApp.getProjectId(), tag)) {
                    homeTab.setTempId(KtpApp.getProjectId());
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(homeTab.getResName()));
                    if ((fragment != null) && (fragment instanceof OnTabClickListener)) {
                        OnTabClickListener click = (OnTabClickListener) fragment;
                        click.onTabClick();
                    }
                }
            }
        }
    }

    /**
     * Binds the push alias unless the per-user flag under "bind_jpush_alias" plus the user id is
     * true.
     */
    private void chekckJPushAlias() {
        String key = "bind_jpush_alias" + UserInfoManager.getInstance().getUserId();
        boolean binded = KtpApp.getInstance().getPreferenceConfig().getBoolean(key, false);
        if (!binded) {
            JPushAliasManager.bindAlias(this);
        }
    }

    /**
     * The popup passes the chosen project id as the object; the list is requested again and
     * callbackProjectList applies that id as the selection.
     */
    @Override
    public void onPopTabSet(int position, String title, Object object, String date) {
        KtpApp.getProjectId();
        String newId = (String) object;
        String msg = "onpoptabset lable: " + title + " params: " + object + " value: " + date;
        LogUtil.d(TAG, msg);
        refreshProjectList(newId);
    }

    /**
     * Sends a stats event, then calls onProjectChanged on the current tab fragment and, if they
     * are other instances, on the recruit and project fragments. A BaseFragment on the current tab
     * also has its error and empty views hidden.
     */
    private void onProjectChanged() {
        StatService.onEvent(this, "wdxm-xmqh", "项目切换");
        //刷新主页
        HomeTab homeTab = mTabHost.getHomeTab(mTabIndex);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(homeTab.getResName()));
        if ((fragment != null) && (fragment instanceof OnProjectChangedListener)) {
            OnProjectChangedListener onProjectChangedListener = (OnProjectChangedListener) fragment;
            onProjectChangedListener.onProjectChanged();
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.showDataErrorView(false);
                baseFragment.showNoContentView(false);
            }
        }

        //刷新招聘发布
        Fragment recruitFragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.find_job_recruit));
        // The identity checks keep the current fragment from being notified twice when it is also
        // the recruit or project fragment.
        if ((recruitFragment != null) && recruitFragment != fragment && (recruitFragment instanceof OnProjectChangedListener)) {
            OnProjectChangedListener onProjectChangedListener = (OnProjectChangedListener) recruitFragment;
            onProjectChangedListener.onProjectChanged();
        }


        //刷新项目
        Fragment projectFragment = getSupportFragmentManager().findFragmentByTag(getString(ProjectTab.PROJECT.getResName()));
        if ((projectFragment != null) && projectFragment != fragment && (projectFragment instanceof OnProjectChangedListener)) {
            OnProjectChangedListener onProjectChangedListener = (OnProjectChangedListener) projectFragment;
            onProjectChangedListener.onProjectChanged();
        }
    }

    /**
     * Refills the popup with the new entries, using the first entry's tab name as the title; a
     * null or empty list leaves the popup and title untouched.
     */
    private void initFilterTabView(List<ProjectSelectFilterTabBean> filterList) {
        if (null == filterList || filterList.isEmpty()) {
            return;
        }
        mFilterTabView.removeItem();
        mFilterTabView.addFilterItem(filterList.get(0).getTabName(), filterList, 15, 1);
        //取缓存
        String projectId = getCacheProjectId();
        // Preselects the current project's position when the cached id is in the project map,
        // otherwise the first entry.
        if (!TextUtils.isEmpty(projectId)
                && mProjectMap.containsKey(projectId)) {
            mFilterTabView.setClickedItem(0, KtpApp.sProjectInfo.getPosition());
        } else {
            mFilterTabView.setClickedItem(0, 0);
        }
        initTitleBar();
    }

    @Override
    public void onPopdismiss() {
        changeTitleBarWhenPopShow(0);
    }

    @Override
    public void callbackProjectList(ProjectInfo projectInfo, List<ProjectSelectFilterTabBean> filterList, Map<String, ProjectInfo> map, boolean isIncubator) {
        // In the incubator case the current project is cleared, the left title emptied and the
        // per-user flag stored as false; the map, filter and cache are left as they were.
        if (isIncubator) {
            initCurrentProject(null);
            mToolbar.setLeftTitle(null, "", "");
            SharedPrefenencesUtils.getInstance(this).saveData("com.evvodex.project.IN" + UserInfoManager.getInstance().getUserId(), false);
            EventBus.getDefault().post(new ChatEventBean.OnRequestProrjectListFinishEvent(true));
            return;
        }
        OrgDataCache.getInstance().setProjectInfos(new ArrayList<>(map.values()));
        mFilterTabView.setVisibility(View.VISIBLE);
        SharedPrefenencesUtils.getInstance(this).saveData("com.evvodex.project.IN" + UserInfoManager.getInstance().getUserId(), true);
        mProjectMap = map;
        mFilterList = filterList;
        String localCacheId = getCacheProjectId();
        // Selection order: the explicitly requested id, then the cached id, then the presenter's
        // projectInfo. Example: a requested id that is missing from the map falls back to
        // projectInfo even when the cached id exists. mSelectedProjectId stays set for later list
        // callbacks.
        if (!TextUtils.isEmpty(mSelectedProjectId)) {
            localCacheId = mSelectedProjectId;
        }
        ProjectInfo selectedProjectInfo;
        if (!TextUtils.isEmpty(localCacheId) && mProjectMap.containsKey(localCacheId)) {
            selectedProjectInfo = mProjectMap.get(localCacheId);
        } else {
            selectedProjectInfo = projectInfo;
        }

        initCurrentProject(selectedProjectInfo);
        saveCacheProjectId(selectedProjectInfo.getProjectId());
        initFilterTabView(mFilterList);
        onProjectChanged();
        requestUserInfo();
        EventBus.getDefault().post(new ChatEventBean.OnRequestProrjectListFinishEvent(true));
    }

    /**
     * sNormalProjectInfo always takes the new value, while sProjectInfo changes only outside the
     * incubator; sPositionType follows sProjectInfo, or "" when it is null.
     */
    private void initCurrentProject(ProjectInfo info) {
        KtpApp.sNormalProjectInfo = info;
        if (!KtpApp.getInstance().isInIncubator()) {
            KtpApp.sProjectInfo = info;
        }
        KtpApp.sPositionType = KtpApp.sProjectInfo != null ? KtpApp.sProjectInfo.getPositionType() : "";
    }

    @Override
    public void requestProjectListFail(String msg) {
        EventBus.getDefault().post(new ChatEventBean.OnRequestProrjectListFinishEvent(false));
    }

    @Override
    public void callbackUserCert(String state) {
        List<HomeTab> homeTabList = mTabHost.getHomeTabList();
        if (null != homeTabList && !homeTabList.isEmpty()) {
            Fragment fragment;
            boolean finish = !"2".equals(state);
            for (HomeTab homeTab :
                    homeTabList) {
                fragment = getSupportFragmentManager().findFragmentByTag(getString(homeTab.getResName()));
                if ((fragment != null) && fragment instanceof OnMainStateChangedListener) {
                    ((OnMainStateChangedListener) fragment).onCertChanged(finish);
                }
            }
        }
    }

    @Override
    public void uploadCoordinateSuccess() {

    }

    private IConfig mConfig;

    private void requestUserInfo() {
        mPresenter.requestUserInfo();
    }

    /**
     * The chosen project id is stored per user under "choose_project" plus the user id, and reads
     * as "" when absent.
     */
    private String getCacheProjectId() {
        String key = "choose_project" + UserInfoManager.getInstance().getUserId();
        return mConfig.getString(key, "");
    }

    /**
     * Nothing is written while mConfig is still null.
     */
    private void saveCacheProjectId(String projectId) {
        if (null != mConfig) {
            String key = "choose_project" + UserInfoManager.getInstance().getUserId();
            mConfig.setString(key, projectId);
        }
    }

    /**
     * EventBus matches no posted Boolean to this primitive parameter, so it is not called. A call
     * with true would repeat the post-login setup (IM, message observer, project list, tab and push
     * alias), and its IM login posts true again (LoginImUtil.loginImSuccess).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(boolean login) {
        Log.i("onEvent", "MainActivity:" + login);
        if (login) {
            initOpenIM();
            getContentResolver().registerContentObserver(Content.Message.CONTENT_URI, true, mMessageChangeObserver);
            mPresenter.requestProjectList();
            mTabHost.setCurrentTab(mTabIndex);
            chekckJPushAlias();
        }
    }

    /**
     * 未读消息数
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUnReadMsgCoutEvent(ChatEventBean.UnReadMsgCoutEvent event) {
        // The event type selects the badge: 1 toggles a dot on the task manager tab, 0 sets a
        // count on the ME tab, and 100 sets a count on the task manager tab. Other types are
        // ignored, and any exception is printed so a badge error does not propagate.
        if (null != event && mTabHost != null) {
            try {
                if (event.getType() == 1) {
                    BadgeView settingBadgeView = mTabHost.getBadgeView(ProjectTab.TASKMANAGER.getIdx());
                    int count = event.getUnReadCount();
                    // Type 1 never shows a dot while the task manager tab is selected, and needs a
                    // positive count and a logged-in user otherwise.
                    if (mTabIndex == ProjectTab.TASKMANAGER.getIdx()) {
                        if (settingBadgeView != null) {
                            settingBadgeView.hide();
                        }
                    } else {
                        if (count > 0 && LoginAccountManager.getInstance().isLogin()) {
                            if (settingBadgeView != null) {
                                settingBadgeView.setWidth(30);
                                settingBadgeView.setHeight(30);
                                settingBadgeView.show();
                            }
                        } else {
                            if (settingBadgeView != null) {
                                settingBadgeView.hide();
                            }
                        }
                    }
                } else if (event.getType() == 0) {
                    BadgeView settingBadgeView = mTabHost.getBadgeView(ProjectTab.ME.getIdx());
                    int count = event.getUnReadCount();
                    if (count > 0) {
                        if (settingBadgeView != null) {
                            // Counts above 99 are capped in the text: 150 shows "99+", while 42
                            // shows "42".
                            settingBadgeView.setText(count > 99 ? "99+" : String.valueOf(count));
                            settingBadgeView.show();
                        }
                    } else {
                        if (settingBadgeView != null) {
                            settingBadgeView.setText("");
                            settingBadgeView.hide();

                        }
                    }
                } else if (event.getType() == 100) {
                    // Type 100 uses the same 99+ cap, but on the task manager tab's badge.
                    BadgeView taskBadgeView = mTabHost.getBadgeView(ProjectTab.TASKMANAGER.getIdx());
                    int taskCount = event.getUnReadCount();
                    if (taskCount > 0) {
                        if (taskBadgeView != null) {
                            taskBadgeView.setText(taskCount > 99 ? "99+" : String.valueOf(taskCount));
                            taskBadgeView.show();
                        }
                    } else {
                        if (taskBadgeView != null) {
                            taskBadgeView.setText("");
                            taskBadgeView.hide();

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 刷新项目列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProrjectListEvent(ChatEventBean.OnRefreshProrjectListEvent onRefreshProrjectListEvent) {
        // Only a positive id is passed on; otherwise "" is passed, so callbackProjectList falls
        // back to the cached id.
        refreshProjectList(onRefreshProrjectListEvent != null && onRefreshProrjectListEvent.getSelecetProjectId() > 0 ? String.valueOf(onRefreshProrjectListEvent.getSelecetProjectId()) : "");
    }

    /**
     * Stores the requested selection before the request so the list callback can apply it; nothing
     * happens before the presenter exists.
     */
    private void refreshProjectList(String selectProjectId) {
        if (null == mPresenter) {
            return;
        }
        mSelectedProjectId = selectProjectId;
        mPresenter.requestProjectList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            HomeTab homeTab = mTabHost.getHomeTab(mTabIndex);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(homeTab.getResName()));
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the target component from DateUtil's checks (isZhongQiu first, then isGuoQing,
     * otherwise PACKAGE_NORMAL) and switches only when it differs from the stored
     * "current_component" name.
     */
    public void updateIcon() {
        String currentClassName = mConfig.getString("current_component", "");
        ComponentName currentName = new ComponentName(getBaseContext(), currentClassName);
        LogUtil.d(TAG, "currentName is " + currentName + "  currentClassName is " + currentClassName);
        if (DateUtil.isZhongQiu()) {
            if (!PACKAGE_ZHONGQIU.equals(currentClassName)) {
                ComponentName zhongqiuName = new ComponentName(getBaseContext(), PACKAGE_ZHONGQIU);
                changeComponent(zhongqiuName, currentName);
            }
        } else if (DateUtil.isGuoQing()) {
            if (!PACKAGE_GUOQING.equals(currentClassName)) {
                ComponentName guoqingName = new ComponentName(getBaseContext(), PACKAGE_GUOQING);
                changeComponent(guoqingName, currentName);
            }
        } else {
            if (!PACKAGE_NORMAL.equals(currentClassName)) {
                ComponentName normalName = new ComponentName(getBaseContext(), PACKAGE_NORMAL);
                changeComponent(normalName, currentName);
            }
        }
    }

    /**
     * Disables the current component before enabling the target one; DONT_KILL_APP keeps the
     * running process alive during both changes.
     */
    private void changeComponent(ComponentName mainName, ComponentName currentName) {
        PackageManager pm = getApplicationContext().getPackageManager();
        disableComponent(pm, currentName);
        enableComponent(pm, mainName);
    }

    /**
     * Skips the system call when the component is already enabled.
     */
    private void enableComponent(PackageManager pm, ComponentName name) {
        if (pm.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            pm.setComponentEnabledSetting(name,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Skips the system call when the component is already disabled.
     */
    private void disableComponent(PackageManager pm, ComponentName name) {
        if (pm.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * 选择底部菜单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSelectMainTabEvent(ChatEventBean.OnSelectMainTabEvent event) {
        // Switches to the requested tab, then finishes every tracked activity except MainActivity
        // so this screen is shown.
        if (event != null) {
            fixClickTab(event.getSelectTabIndex());
            AppManager.getAppManager().finishAllActivityExcept(MainActivity.class);
        }
    }

    /**
     * Reads the starting tab from the launch intent; without the extra, mTabIndex keeps its
     * current value.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        if (intent.hasExtra(INTENT_INDEX)) {
            mTabIndex = intent.getIntExtra(INTENT_INDEX, 0);
        }
    }

}
