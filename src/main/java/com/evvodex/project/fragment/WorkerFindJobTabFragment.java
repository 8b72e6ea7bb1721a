/*
 * Tabbed find-job screen: a TabLayout pager of child fragments from WorkerFindJobTabAdapter, and a
 * title-bar add item that opens a blurred popup, or a login dialog when the user is logged out.
 * Children implementing OnWageTabRefreshListener are flagged with setNeedRefresh and reload
 * through checkNeedRefresh. This happens on page changes, on some activity results and on
 * DonateEventBean events from EventBus. EventBus registration happens in onViewCreated and is
 * undone in onDestroy. The popup is built in onActivityCreated, and the add item's click handler
 * uses it.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.WorkerFindJobTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.bean.DonateEventBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.BlurPopupwindowUtil.BgBlurPopupWindowg;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerFindJobTabFragment extends BaseTabLayoutFragment {

    /**
     * Results with these codes are handled here; RESULT_OK results with any other code are
     * forwarded to all child fragments.
     */
    private final int REQUEST_CODE_ISSUE_RECRUIT_TEAM = 102;
    private final int REQUEST_CODE_FACE_AUTH = 103;
    private final int REQUEST_CODE_DETAIL = 105;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        getTabLayout().setTabMode(TabLayout.MODE_FIXED);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        // mRightView outlives a recreated view, so the title-bar item is added only once per
        // fragment instance.
        if (mRightView == null) {
            initMenuItems();
        }
        // The check avoids a second registration when the view is created again, since EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private View mRightView;

    private void initMenuItems() {
        mRightView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView tvMenuRightTitle = (ImageView) mRightView.findViewById(R.id.iv_add);
        tvMenuRightTitle.setImageResource(R.drawable.icon_menu_add);
        tvMenuRightTitle.setVisibility(View.VISIBLE);
        getBaseActivity().getTitleBar().addRightView(mRightView);

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginAccountManager.getInstance().isLogin()) {
                    // Relies on mPopupWindow having been created in onActivityCreated.
                    mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true);
                        }

                        @Override
                        public void close() {

                        }
                    });
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Handles the popup's buttons; both navigation buttons close the popup after starting
        // their screen.
        switch (v.getId()) {
            case R.id.iv_close:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.tv_find_job:
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.ISSUE_FIND_JOB_TAB);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.tv_job_record:
                MyJobLookingFragment.lauch(getActivity(), "找工记录");
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new WorkerFindJobTabAdapter(getChildFragmentManager());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View localDialog = View.inflate(getActivity(), R.layout.layout_popup_find_job, null);
        localDialog.findViewById(R.id.tv_find_job).setOnClickListener(this);
        localDialog.findViewById(R.id.tv_job_record).setOnClickListener(this);
        localDialog.findViewById(R.id.iv_close).setOnClickListener(this);

        // The popup dims the whole screen behind it with a blur radius of 15 and a
        // semi-transparent black overlay.
        mPopupWindow = new BgBlurPopupWindowg(localDialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, getActivity(), true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setBlurRadius(15);
        mPopupWindow.setDownScaleFactor(1.2f);
        mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
        mPopupWindow.resetDarkPosition();
        mPopupWindow.darkFillScreen();
    }

    /**
     * Previously selected page, starting at 0.
     */
    private int mPageSelected;

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The popup of the page being left is dismissed before the new position is stored.
        if (mPageSelected >= 0) {
            Fragment fragment1 = mTabAdapter.getItemAt(mPageSelected);
            if (fragment1 != null && fragment1 instanceof OnWageTabRefreshListener) {
                ((OnWageTabRefreshListener) fragment1).dismissPop();
            }
        }

        mPageSelected = position;
        // The refresh check uses mTabIndex from the base class, and the tab it points to reloads
        // only if it was flagged earlier.
        Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
        if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
            ((OnWageTabRefreshListener) fragment).checkNeedRefresh();
        }
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);

    }

    private BgBlurPopupWindowg mPopupWindow;

    private void issueNew() {
        // When the user is already logged in this does nothing.
        if (!LoginAccountManager.getInstance().isLogin()) {
            LoginActivity.launch(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ISSUE_RECRUIT_TEAM:
                case REQUEST_CODE_DETAIL:
                    updataChild();
                    break;
                case REQUEST_CODE_FACE_AUTH:
                    // A null result intent counts as failure.
                    boolean success = data != null && data.getBooleanExtra("success", false);
                    if (success) {
                        issueNew();
                    }
                    break;
                default:
                    try {
                        // Any exception thrown while forwarding the result is printed and does not
                        // stop this fragment.
                        List<Fragment> fragments = getChildFragmentManager().getFragments();
                        if (fragments != null)
                            for (Fragment fragment : fragments) {
                                fragment.onActivityResult(requestCode, resultCode, data);
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void updataChild() {
        Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
        if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
            // Tab 1 reloads at once; other tabs are only flagged and reload when checkNeedRefresh
            // is next called, for example on a page change.
            if (mTabIndex == 1) {
                ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                ((OnWageTabRefreshListener) fragment).checkNeedRefresh();
            } else {
                ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
            }
        }
    }

    @Override
    public boolean isCanShowNoProjectPage() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no events are delivered after destruction
        // starts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEventBus(DonateEventBean eventBean) {
        if (eventBean != null) {
            int index = eventBean.getIndex();
            // An event with index 0 is ignored.
            if (index != 0) {
                Fragment fragment;
                // On tab 2 or 3, the target tab is flagged and, if it is the current one,
                // refreshed at once; for example, index 2 on tab 2 reloads immediately, while
                // index 1 on tab 2 is only flagged. On any other current tab, the target is only
                // flagged.
                if (mTabIndex != 2 && mTabIndex != 3) {
                    fragment = mTabAdapter.getItemAt(index);
                    //如果不是当前页面，就打一个未刷新的标签，用于进入当前页面时在刷新
                    if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                        ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                    }
                } else {
                    fragment = mTabAdapter.getItemAt(index);
                    if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                        ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                        //如果是当前页面就刷新
                        if (index == mTabIndex) {
                            ((OnWageTabRefreshListener) fragment).checkNeedRefresh();
                        }
                    }
                }
            }
        }
    }
}
