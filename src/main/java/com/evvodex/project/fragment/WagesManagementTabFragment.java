/*
 * Shows a tabbed wage-management screen with the user's available funds above the tabs, and keeps
 * both up to date. The funds come from a user-info request. Its response handler writes the value
 * into the funds text view. Tab pages that implement the wage-refresh interface are marked as
 * needing a refresh, and only the visible page is asked to check at once. Refreshes come from
 * project changes, a successful return from the wage-creation page, tab clicks, a network retry
 * and local broadcasts. The broadcast receiver is registered in onViewCreated and unregistered in
 * onDestroy.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.WagesManagementTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.UserBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.OnMainStateChangedListener;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.OnTabClickListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

public class WagesManagementTabFragment extends BaseTabLayoutFragment implements OnMainStateChangedListener, OnProjectChangedListener, OnTabClickListener {
    /**
     * Stays null until onViewCreated finds it, so the response handler checks it before writing.
     */
    TextView mTvAvailableMoney;

    MyBroadcastReceiver myBroadcastReceiver;

    /**
     * These two values of the broadcast's type extra choose the receiver's branch.
     */
    private final String UPDATE_TYPE = "update";
    private final String SHOW_LOADING = "loading";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
        mTvAvailableMoney = (TextView) view.findViewById(R.id.tv_money);
        view.findViewById(R.id.tv_add).setOnClickListener(this);

        // Only this one local action is received; what happens depends on the type extra carried
        // with it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evvodex.project.INTENT_MODEL");
        // Unregistering any earlier receiver first keeps a recreated view from leaving two
        // receivers that would each handle the same broadcast.
        if (myBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = new MyBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myBroadcastReceiver, filter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The funds load here rather than in onViewCreated because the request passes
        // getActivity().
        getUserInfo();
        loadUnAuthorizedView();
    }

    private void getUserInfo() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        OkHttpUtil.getInstance().get(getActivity(), KtpApi.getUserInfoUrl(), params, mHandler);
    }

    /**
     * The funds text changes only when the server reply and the business result are both OK and a
     * user object is present. A business failure shows its message as a toast and logs it. A
     * server or transport failure is only logged.
     */
    private RawResponseHandler mHandler = new RawResponseHandler() {
        @Override
        public void onSuccess(String tag, int statusCode, String content) {
            BaseBean baseBean = BaseBean.parse(content);
            if (baseBean.isOk()) // 服务器响应成功
            {
                if (baseBean.isBusniessOk()) // 业务成功
                {
                    UserBean userBean = BaseBean.parse(content, UserBean.class);
                    if (userBean != null && userBean.getUser() != null && mTvAvailableMoney != null) {
                        if (userBean.getUser() != null) {
                            mTvAvailableMoney.setText(StringUtil.getNotNullString(userBean.getUser().getAvailableFuns()));
                        }
                    }
                } else // 业务失败
                {
                    ToastUtil.showMessage(baseBean.getBusniessMessage());
                    LogUtil.d("request busniess failure . " + baseBean.getBusniessMessage());
                }
            } else // 服务器响应失败
            {
                LogUtil.d("request failure . " + baseBean.getMessage());
            }

        }

        @Override
        public void onFailure(String tag, int statusCode, String content) {
            LogUtil.d("request failure . " + content);
        }

    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wages_management_tab;
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new WagesManagementTabAdapter(getChildFragmentManager());
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Request code 101 must match the check in onActivityResult. That check refreshes
                // the tabs only when the page returns Activity.RESULT_OK.
                ViewUtil.showSimpleBackForResult(this, SimpleBackPage.WAGECREATE, null, 101);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onViewCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a wage was created successfully
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            onProjectChanged();
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The page comes from the current tab index. A page flagged stale by refreshData reloads
        // here when it becomes visible.
        Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
        if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
            ((OnWageTabRefreshListener)fragment).checkNeedRefresh();
        }
    }

    @Override
    public void onProjectChanged() {
        refreshData();
    }

    /**
     * Every refreshable page is flagged, but only the current one reloads now. With three tabs and
     * index 1, all three are flagged and tab 1 checks at once; tab 0 checks only when selected
     * through onPageSelected.
     */
    private void refreshData() {
        getUserInfo();
        for (int i = 0; i < mTabAdapter.getCount(); i++) {
            Fragment fragment = mTabAdapter.getItemAt(i);
            if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                ((OnWageTabRefreshListener)fragment).setNeedRefresh(true);
                if (mTabIndex == i) {
                    ((OnWageTabRefreshListener)fragment).checkNeedRefresh();
                }
            }
        }
    }

    @Override
    public void onTabClick() {
        getUserInfo();
        Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
        if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
            ((OnWageTabRefreshListener)fragment).setNeedRefresh(true);
            ((OnWageTabRefreshListener)fragment).checkNeedRefresh();
        }
    }

    @Override
    public void onCertChanged(boolean certChanged) {
        // The certification flag is passed on to the base class's unauthorized-view handling.
        loadUnAuthorizedView(certChanged);
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // A network retry does the same full refresh as a project change.
        refreshData();
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "update" reloads only the funds. "loading" shows or hides the spinner by the boolean
            // extra, and a missing extra means hide. A null intent, a missing type or any other
            // type runs the full project refresh.
            if (intent != null && UPDATE_TYPE.equals(intent.getStringExtra("com.evvodex.project.INTENT_TYPE"))){
                getUserInfo();
            }else if (intent != null && SHOW_LOADING.equals(intent.getStringExtra("com.evvodex.project.INTENT_TYPE"))) {
                if (!intent.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN", false)) {
                    hideLoading();
                } else {
                    showLoading();
                }
            }else {
                onProjectChanged();
            }
        }
    }
}
