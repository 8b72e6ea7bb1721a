/*
 * Runs the home page: a pull-to-refresh screen with tab shortcuts, notices, a banner and, for
 * logged-in users, a welcome line. A refresh asks the presenter for page data, and for the welcome
 * text only when logged in with a non-empty project id; the presenter answers through the bind
 * methods and requestFinish. Event-bus subscriptions, registered in onViewCreated and removed in
 * onDestroy, request the welcome text again after user-info, check-in or project-list events and
 * update the unread chat badge. A single tourist label is moved into or out of the title bar as
 * login state and visibility change, and tab editing round-trips through another screen by request
 * code.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.TabItemClickListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.FirstPageContract;
import com.evvodex.project.presenter.FirstPagePresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.NoticeMultiItemView;
import com.evvodex.project.view.TabItemLayout;
import com.evvodex.project.view.bannerview.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class FirstPageFragment extends AttendanceCheckInBaseFragment<FirstPagePresenter, FirstPageContract.View> implements FirstPageContract.View {

    /**
     * Ties the tab-editing result in onActivityResult to the launch in toMoreFragment.
     */
    private static final int REQUEST_CODE_MODIFY_TABS = 0x1;

    private static final int REQUEST_CODE_FACE_AUTH = 11;


    @BindView(R.id.tv_login_user)
    TextView mTvLoginUser;

    @BindView(R.id.tv_login_tip)
    TextView mTvLoginTip;

    @BindView(R.id.tab_item_layout)
    TabItemLayout mTabItemLayout;


    @BindView(R.id.notice_view)
    NoticeMultiItemView mNoticeView;

    @BindView(R.id.banner_view)
    BannerView mBannerView;

    @BindView(R.id.srl_refresh)
    ComeUpWithBetterNameSwipeRefreshLayout mSrlRefresh;

    @BindView(R.id.ll_login_container)
    LinearLayout mLlLoginContainer;

    /**
     * Not bound from the layout; created once in onViewCreated and reused, so the same instance
     * can be added to and removed from the title bar.
     */
    TextView mTvTourists;

    @Override
    protected FirstPagePresenter onCreatePresenter() {
        return new FirstPagePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_first_page;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The view can be created more than once while the fragment unregisters only in onDestroy,
        // and EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mTvTourists == null) {
            mTvTourists = new TextView(getContext());
            mTvTourists.setText("游客");
            mTvTourists.setTextColor(getResources().getColor(R.color.white_half));
        }
        initListener();
        requestData();
    }

    private void initListener() {
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        mNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "sy-ggl", "公告栏");
                // The clicked flag is stored per user id, so each account keeps its own state, and
                // the new-notice dot is hidden at once.
                SharedPrefenencesUtils.getInstance(getContext()).saveData("KEY_FIRST_PAGE_NOTIFYS_CLICKED" + UserInfoManager.getInstance().getUserId(), true);
                mNoticeView.showNewDotView(false);
                NoticeHomeListFragment.launch(getActivity());
            }
        });
        mBannerView.setBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(View view) {
                // Banner views carry their BannerItem as the tag; only items with a non-empty URL
                // open the web view.
                if (view.getTag() != null) {
                    BannerItem bannerItem = (BannerItem) view.getTag();
                    if (bannerItem != null && !TextUtils.isEmpty(bannerItem.getUrl())) {
                        StatService.onEvent(getActivity(), "sy-syggw", "首页广告位");
                        WebViewFragment.launch(getContext(), bannerItem.getTitle(), bannerItem.getUrl());
                    }
                }
            }
        });
    }


    private void requestData() {
        // The spinner keeps running until the presenter calls requestFinish.
        mSrlRefresh.setRefreshing(true);
        mPresenter.requestData();

        // Welcome text needs both a login and a selected project id; otherwise the welcome area is
        // left as it was.
        if (LoginAccountManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(KtpApp.getProjectId())) {
                mPresenter.requestWelcome();
            }
        }
    }

    @Override
    public void requestFinish() {
        mSrlRefresh.setRefreshing(false);
    }

    @Override
    public void bindItemViews(List<TabItem> tabItems) {
        LogUtil.d("------------------------------111111111");
        mTabItemLayout.setTabItemData(tabItems);
    }


    @Override
    public void bindNotifyData(List<String> notifys, boolean hasNewNotify) {
        mNoticeView.setData(notifys);
        mNoticeView.showNewDotView(hasNewNotify);
    }

    @Override
    public void bindBannerView(List<BannerItem> bannerItems) {
        // A null or empty list leaves the banner untouched instead of starting it with no items.
        if (bannerItems != null && !bannerItems.isEmpty()) {
            mBannerView.setDataList(bannerItems);
            mBannerView.start();
        }
    }

    @Override
    public void bindWelcomeView(String type, String content) {
        // The login container is shown only when there is welcome text, while the tourist label is
        // removed in either case.
        if (!TextUtils.isEmpty(content)) {
            showWelcomeView(type, content);
            mLlLoginContainer.setVisibility(View.VISIBLE);
        }
        showTouristsView(false);
    }

    private void showLoginContainer() {
        // Called on resume: logged-out users get the container hidden and the tourist label shown;
        // for logged-in users only the label is removed and the container waits for
        // bindWelcomeView.
        if (LoginAccountManager.getInstance().isLogin()) {
            showTouristsView(false);
        } else {
            mLlLoginContainer.setVisibility(View.GONE);
            showTouristsView(true);
        }
    }

    private void showWelcomeView(String type, String content) {
        User user = KtpApp.getInstance().getUser_2();
        // Without a user or a nickname the name slot in the welcome string is left blank.
        String name = (user == null || user.getNickName() == null) ? "" : user.getNickName();
        mTvLoginUser.setText(getResources().getString(R.string.welcome, name));
        mTvLoginTip.setText(content);
    }

    private void showTouristsView(boolean visible) {
        if (mTvTourists != null) {
            // A logged-in user never gets the label, even when visible is true.
            if (visible && !LoginAccountManager.getInstance().isLogin()) {
                // A view can have only one parent, so the label is detached from any previous
                // parent before being added to the title bar's left side.
                if (mTvTourists.getParent() != null) {
                    ((ViewGroup) mTvTourists.getParent()).removeView(mTvTourists);
                }
                getBaseActivity().getTitleBar().addLeftView(mTvTourists);
            } else {
                getBaseActivity().getTitleBar().removeView(mTvTourists);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible re-adds the label for logged-out users; becoming hidden removes it.
        showTouristsView(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoginContainer();
    }

    /**
     * These handlers run on the main thread and ask for fresh welcome text after user info loads,
     * a check-in succeeds or the project list finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfoSuccessEvent(ChatEventBean.OnRequestUserInfoSuccess event) {
        mPresenter.requestWelcome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckInSuccessEvent(ChatEventBean.OnCheckInSuccessEvent event) {
        mPresenter.requestWelcome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestProrjectListFinishEvent(ChatEventBean.OnRequestProrjectListFinishEvent event) {
        LogUtil.d("请求欢迎语");
        mPresenter.requestWelcome();
        // Once the project list has arrived, the presenter also stops location updates and clears
        // its cached project check-in info.
        mPresenter.stopLocation();
        mPresenter.clearProCheckInfo();
    }

    /**
     * Sticky, so the last posted count is delivered as soon as this fragment registers; only type
     * 0 events update the chat badge, and only while logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUnReadMsgCoutEvent(ChatEventBean.UnReadMsgCoutEvent event) {
        if (LoginAccountManager.getInstance().isLogin() && event != null && event.getType() == 0) {
            int unreadCount = event.getUnReadCount();
            mTabItemLayout.setChatNoReadNum(unreadCount);
        }
    }

    /**
     * Splits all tab items into three lists and tags each item with a type: not editable gives 0,
     * editable and on the home page gives 1, anything else gives 2. For example, a fixed tab, an
     * editable home tab and an editable hidden tab land in the first, second and third list.
     */
    private void toMoreFragment() {
        List<TabItem> tabItems = mPresenter.getAllTabItems();
        List<TabItem> immutableTabItems = new ArrayList<>();
        List<TabItem> firstPageItems = new ArrayList<>();
        List<TabItem> morePageItems = new ArrayList<>();
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            if (!item.isCanEdit()) {//不可编辑
                item.setType(0);
                immutableTabItems.add(item);
            } else if (item.isShowInFirstPage()) {//首页
                item.setType(1);
                firstPageItems.add(item);
            } else {//更多
                item.setType(2);
                morePageItems.add(item);
            }
        }
        FunctionFragment.lauch(getActivity(), immutableTabItems, firstPageItems, morePageItems, true, REQUEST_CODE_MODIFY_TABS);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the tab screen is used; the extra is cast unchecked to
        // List<TabItem> and handed to the presenter when present.
        if (requestCode == REQUEST_CODE_MODIFY_TABS && resultCode == Activity.RESULT_OK) {
            List<TabItem> tabItems = (List<TabItem>) data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
            if (tabItems != null) {
                mPresenter.requestTabItemsCallback(tabItems);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View.OnClickListener getTabClickListener(TabItem item) {
        // The listener asks this fragment for the login, project and user-auth checks, and sends
        // the more and check-in clicks to toMoreFragment and the inherited startCheckIn.
        return new TabItemClickListener(getBaseActivity(), item) {

            @Override
            protected void onMoreClick() {
                toMoreFragment();
            }

            @Override
            protected void onCheckInClick() {
                startCheckIn();
            }

            @Override
            public boolean isEnterProject() {
                return checkIsEnterProject();
            }

            @Override
            public boolean isLogin() {
                return checkIsLogin();
            }

            @Override
            public boolean isUserAuth() {
                return checkIsUserAuth();
            }

        };
    }
}
