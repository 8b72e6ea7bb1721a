/*
 * Shows an incubator center screen whose layout depends on the user's application status, which is
 * requested at creation. When bindViewByCenterType receives the status, an admitted company or
 * worker (or a successful application) reveals the tab host and builds its tabs. Any other status
 * shows an application panel with a status banner. Tapping the company or worker image first
 * checks real-name verification, then launches the data-input screen for a result; a successful
 * result updates the cached status and the banner locally.
 */
package com.evvodex.project.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.IncubatorApplyStatusInfo;
import com.evvodex.project.bean.IncubatorRole;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.Common;
import com.evvodex.project.common.OnTabClickListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IncubatorCenterContract;
import com.evvodex.project.fragment.IncubatorDataInputFragment;
import com.evvodex.project.fragment.RealNameVerifyFragment;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.fragment.tab.IncubatorTab;
import com.evvodex.project.presenter.IncubatorCenterPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.BadgeView;
import com.evvodex.project.view.CircleImageView;
import com.evvodex.project.view.IncubatorTabHost;

public class IncubatorCenterActivity extends BaseActivity<IncubatorCenterPresenter, IncubatorCenterContract.View> implements
        IncubatorCenterContract.View {

    @BindView(R.id.realtabcontent)
    FrameLayout mRealtabcontent;
    @BindView(android.R.id.tabcontent)
    FrameLayout mTabcontent;
    @BindView(android.R.id.tabhost)
    IncubatorTabHost mTabHost;
    @BindView(R.id.main)
    LinearLayout mMain;
    @BindView(R.id.tab_container)
    RelativeLayout mTabContainer;
    @BindView(R.id.iv_user)
    CircleImageView mIvUser;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.user_container)
    RelativeLayout mUserContainer;
    @BindView(R.id.tv_auth)
    TextView mTvAuth;
    @BindView(R.id.iv_company_container)
    ImageView mIvCompanyContainer;
    @BindView(R.id.iv_worker_container)
    ImageView mIvWorkerContainer;
    @BindView(R.id.btn_view_incubator_center)
    TextView mBtnViewIncubatorCenter;
    @BindView(R.id.apply_container)
    RelativeLayout mApplyContainer;

    /**
     * Index of the selected tab. It starts at 0, is restored from saved state and changes when the
     * user taps a different tab.
     */
    private int mTabIndex;
    private static final int REQUEST_CODE_APPLY_COMPANY = 2;
    private static final int REQUEST_CODE_APPLY_WORKER = 3;
    private static final int FACE_AUTH_REQUEST = 1;

    /**
     * Status and role cached from the latest callback or successful application, read by
     * applyEnterCenter to block a second application while one is pending.
     */
    private int mApplyStatus;
    private int mApplyRole;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, IncubatorCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_incubator_center;
    }

    @Override
    protected IncubatorCenterPresenter onCreatePresenter() {
        return new IncubatorCenterPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.incubator_center);
        //记录是从孵化中心开始的
        SharedPrefenencesUtils.getInstance(this).saveData("key_intent_is_jump_hatch", true);
        // Neither the tabs nor the apply panel are configured until the reply reaches
        // bindViewByCenterType.
        mPresenter.getIncubatorApplyStatus(UserInfoManager.getInstance().getUserId());
    }

    private void initTabs() {
        // setup must come before tab creation: it ties the host to the support fragment manager,
        // with realtabcontent as the frame for tab fragments.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.initTabHost(this);

        TabWidget tabWidget = mTabHost.getTabWidget();
        // Each tab view stores its index as a tag and gets the shared listener, so every tab click
        // goes through fixClickTab.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setTag(R.id.tab_key_index, i);
            tabWidget.getChildAt(i).setOnClickListener(onTabClickListener);
        }

        mTabHost.setCurrentTab(mTabIndex);
        initTitleBar();
    }


    private View.OnClickListener onTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the Integer set in initTabs; for example, the third tab yields 2.
            final int index = Integer.valueOf(view.getTag(R.id.tab_key_index).toString());
            fixClickTab(index);
        }
    };


    private void initTitleBar() {
        IncubatorTab item = mTabHost.getTab(mTabIndex);
        if (item != null) {
            String resText = getString(item.getResName());
            mToolbar.setCenterTitle(resText);
        }
        supportInvalidateOptionsMenu();
    }

    private void fixClickTab(int tabIndex) {
        // Clicking the tab that is already selected does nothing, so it neither refreshes its
        // fragment nor retitles the toolbar.
        if (mTabIndex != tabIndex) {
            // The badge on the tab at position 2 is hidden whenever the selection moves.
            BadgeView badgeView = mTabHost.getBadgeView(2);
            if (badgeView != null) {
                badgeView.hide();
            }
            mTabHost.setCurrentTab(tabIndex);
            mTabIndex = tabIndex;
            initTitleBar();
            IncubatorTab item = mTabHost.getTab(mTabIndex);
            if (item != null) {
                // The title bar's override view is shown only when the tab's fragment class has
                // exactly this fully qualified name.
                getTitleBar().overrideViewVisibile("com.evvodex.project.fragment.HomeRecruitFindFragment".equals(item.getClz().getName()));

                // 判断两次是否同一个项目
                String tempId = item.getTempId();
                // Each tab remembers the project id it last saw. When StringUtil.equalsNotNull
                // reports the global project id as not equal to it, the tab stores the new id. If
                // the fragment found under the tab's title string implements OnTabClickListener,
                // it is told to refresh once.
                if (!StringUtil.equalsNotNull(KtpApp.getProjectId(), tempId)) {
                    item.setTempId(KtpApp.getProjectId());
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(item.getResName()));
                    if (fragment != null && fragment instanceof OnTabClickListener) {
                        ((OnTabClickListener) fragment).onTabClick();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_container:
                applyEnterCenter(0);
                break;
            case R.id.iv_worker_container:
                applyEnterCenter(1);
                break;
            case R.id.btn_view_incubator_center:
                WebViewFragment.launch(getContext(), getResources().getText(R.string.incubator_center_view).toString(),
                        Common.URL_INCUBATOR_CENTER);
                break;
        }
    }

    /**
     * 是否通过实名认证
     */
    private boolean isUserAuth() {
        boolean auth = false;
        User user = KtpApp.getInstance().getUser_2();
        // Returns true only for a verified user. Otherwise it shows a dialog and returns false at
        // once, so the caller stops and the user continues from the dialog.
        if (user != null && user.isAuth()) {
            auth = true;
        } else {
            DialogUtils.showAuthenticationDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    User u = KtpApp.getInstance().getUser_2();
                    // An auth state of "2" opens face liveness verification for a result; any
                    // other state, or no user, opens the real-name verification screen.
                    if (u!=null && "2".equals(u.getAuthState())){
                        FaceLivenessExpActivity.launchForResult(IncubatorCenterActivity.this, null, FACE_AUTH_REQUEST, true);
                    }else {
                        RealNameVerifyFragment.lauch(IncubatorCenterActivity.this, UserInfoManager.getInstance().getUserId());
                    }
                }
            });
        }
        return auth;
    }

    /**
     * 申请职业
     * @param style 0申请公司 1申请工人
     */
    private void applyEnterCenter(int style) {
        if (isUserAuth()){
            // A new application is allowed when no role is recorded or the status is anything but
            // Applying. Only a pending application shows the applying toast.
            if (mApplyRole == IncubatorRole.NONE.getRole() ||
                    mApplyStatus != IncubatorApplyStatusInfo.ApplyStatus.Applying.getStatus()){
                // The request code follows the style so onActivityResult knows which role was
                // applied for: 0 gives 2 (company) and 1 gives 3 (worker).
                IncubatorDataInputFragment.launch(this, style, style == 0 ? REQUEST_CODE_APPLY_COMPANY : REQUEST_CODE_APPLY_WORKER);
            }else {
                ToastUtil.showMessage(R.string.incubator_applying);
            }
        }
    }


    @Override
    public void bindViewByCenterType(int applyStatus, int role, IncubatorRole companyRole) {
        mApplyStatus = applyStatus;
        mApplyRole = role;
        // An existing company or worker role, or a Success status, counts as admitted. Tabs are
        // built only in this branch, so initTabs runs again if this callback repeats.
        if (companyRole == IncubatorRole.Company || companyRole == IncubatorRole.Worker
                || applyStatus == IncubatorApplyStatusInfo.ApplyStatus.Success.getStatus()) {
            //中心入驻成功
            mTabContainer.setVisibility(View.VISIBLE);
            mRealtabcontent.setVisibility(View.VISIBLE);
            mApplyContainer.setVisibility(View.GONE);
            initTabs();
        } else {
            mTabContainer.setVisibility(View.GONE);
            mRealtabcontent.setVisibility(View.GONE);
            mApplyContainer.setVisibility(View.VISIBLE);
            //状态为审核中或者审核失败的时候显示提示浮层
            if (mApplyRole == IncubatorRole.NONE.getRole() ||
                    (applyStatus != IncubatorApplyStatusInfo.ApplyStatus.Applying.getStatus() &&
                    applyStatus != IncubatorApplyStatusInfo.ApplyStatus.Fail.getStatus())){
                mTvAuth.setVisibility(View.GONE);
            }else {
                mTvAuth.setVisibility(View.VISIBLE);
                if (applyStatus == IncubatorApplyStatusInfo.ApplyStatus.Applying.getStatus()) {
                    if (role == IncubatorRole.Worker.getRole()) {
                        mTvAuth.setText(R.string.incubator_worker_applying);
                    } else if (role == IncubatorRole.Company.getRole()){
                        mTvAuth.setText(R.string.incubator_company_applying);
                    }
                } else {
                    if (role == IncubatorRole.Worker.getRole()) {
                        mTvAuth.setText(R.string.incubator_worker_apply_fail);
                    } else if (role == IncubatorRole.Company.getRole()) {
                        mTvAuth.setText(R.string.incubator_company_apply_fail);
                    }
                }
            }
            // Listeners are attached only here, since these views belong to the apply panel.
            mIvCompanyContainer.setOnClickListener(this);
            mIvWorkerContainer.setOnClickListener(this);
            mBtnViewIncubatorCenter.setOnClickListener(this);
            User user = KtpApp.getInstance().getUser_2();
            if (user != null) {
                mTvUserName.setText(getString(R.string.hi_nickname, TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName()));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved index is read back in onRestoreInstanceState and applied the next time
        // initTabs runs.
        if (outState != null) {
            outState.putInt("key_tab_index", mTabIndex);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("key_tab_index")) {
            this.mTabIndex = savedInstanceState.getInt("key_tab_index");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered first to the current tab's fragment. If it is a BaseFragment that
        // consumes the press, the activity skips its default handling.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            IncubatorTab tabItem = mTabHost.getTab(mTabIndex);
            if (tabItem != null) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(tabItem.getResName()));
                if (fragment != null && fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    if (baseFragment.onBackPressed()) {
                        return true;
                    }
                }
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK; any other result leaves the state unchanged.
        if (-1 == resultCode) {
            if (requestCode == REQUEST_CODE_APPLY_COMPANY){
                // The status is updated locally without a new request, so a further tap on either
                // image shows the applying toast instead of starting another application.
                mApplyStatus = IncubatorApplyStatusInfo.ApplyStatus.Applying.getStatus();
                mApplyRole = IncubatorRole.Company.getRole();
                mTvAuth.setVisibility(View.VISIBLE);
                mTvAuth.setText(R.string.incubator_company_applying);
            }else if (requestCode == REQUEST_CODE_APPLY_WORKER){
                mApplyStatus = IncubatorApplyStatusInfo.ApplyStatus.Applying.getStatus();
                mApplyRole = IncubatorRole.Worker.getRole();
                mTvAuth.setVisibility(View.VISIBLE);
                mTvAuth.setText(R.string.incubator_worker_applying);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPrefenencesUtils.getInstance(this).saveData("key_intent_is_jump_hatch", false);
    }
}
