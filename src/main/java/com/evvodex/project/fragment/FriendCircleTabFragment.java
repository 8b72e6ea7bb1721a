/*
 * Hosts the friend-circle tabs with a publish button in the title bar, opening on the tab index
 * passed through launch. The publish action sheet's labels depend on KtpApp.isWorkMan(). Each
 * issue page it opens returns with its own request code. onActivityResult uses that code and the
 * current mTabIndex to either reload the current tab now or flag other tabs through
 * OnWageTabRefreshListener. onPageSelected calls checkNeedRefresh on the tab at mTabIndex, and
 * String events on EventBus can also flag a tab.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.activity.FriendCircleIssueActivity;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.FriendCircleTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnFriendCircleTabListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendCircleTabFragment extends BaseTabLayoutFragment {

    /**
     * Request codes for the issue pages. onActivityResult tells results apart only by these
     * values, so they must stay distinct from each other and from REQUEST_CODE_FACE_AUTH.
     */
    private int REQUEST_CODE_ISSUE = 0x902;
    private int REQUEST_CODE_ISSUE_FIND_WORKER = 0x903;
    private int REQUEST_CODE_ISSUE_FIND_WORK = 0x904;
    /**
     * Labels for the publish action sheet, built once in onActivityCreated. Their order fixes the
     * index that onOtherButtonClick receives.
     */
    private String[] mIssueTab;
    /**
     * Tab count read from mTabAdapter in onActivityCreated and used as hideInput's upper bound. It
     * is 0 before then, so earlier hideInput calls do nothing.
     */
    private int mSize;
    /**
     * Result code for the face liveness check that isAuth can start; a successful result opens the
     * recruit-info issue page.
     */
    private final int REQUEST_CODE_FACE_AUTH = 0x905;
    private final String PAGE_TYPE_WEB = "4";
    private final String PAGE_TYPE_SHUOSHUO = "3";
    private final String PAGE_TYPE_FIND_WORKER = "2";
    private final String PAGE_TYPE_RECRUIT_WORK = "1";

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.FRIEND_CIRCLE);
    }

    /**
     * Opens the same page with the tab index stored under key_tab_index, which onCreate reads into
     * mTabIndex.
     */
    public static void launch(Context context, int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_tab_index", tabIndex);
        ViewUtil.showSimpleBack(context, SimpleBackPage.FRIEND_CIRCLE, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friend_circle_tab;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTabIndex keeps whatever value the base class gave it; without the
        // key, it falls back to 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTabIndex = bundle.getInt("key_tab_index", 0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);

        initMenuItems();
        // Shows the tab chosen through launch. The offscreen limit of 5 keeps up to five pages on
        // each side of the current one alive.
        mViewPager.setCurrentItem(mTabIndex);
        mViewPager.setOffscreenPageLimit(5);

        // The view can be created again for the same fragment instance, so registration is guarded
        // against doing it twice. Unregistering happens in onDestroy, not when the view is torn
        // down.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSize = mTabAdapter.getCount();
        // The labels follow the same isWorkMan test that issueNew uses at index 0 to pick the
        // page, so each label matches the page it opens.
        if (mIssueTab == null) {
            if (KtpApp.isWorkMan()) {
                mIssueTab = new String[]{getString(R.string.discover_worker_hire),
                        getString(R.string.say_something)};
            } else {
                mIssueTab = new String[]{getString(R.string.tab_hire_info),
                        getString(R.string.say_something)};
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        hideInput(mTabIndex);
        super.onPageSelected(position);
        // This lets a tab that onActivityResult or onEvent flagged earlier reload once the page
        // changes.
        Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
        if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
            ((OnWageTabRefreshListener) fragment).checkNeedRefresh();
        }
    }

    private void hideInput(int pos) {
        if (pos < 0 || pos >= mSize) {
            return;
        }
        Fragment fragment = mTabAdapter.getItemAt(pos);
        if (fragment != null && fragment instanceof OnFriendCircleTabListener) {
            ((OnFriendCircleTabListener) fragment).hideInputMethod();
        }
    }

    private void initMenuItems() {
        // The button is added only if the title bar has no right view yet, so recreating the view
        // does not add a second one.
        if (!getBaseActivity().getTitleBar().hasAddRightView()) {
            View rightView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
            TextView tx = (TextView) rightView.findViewById(R.id.tv_commit);
            tx.setVisibility(View.VISIBLE);
            tx.setText("发布");

            getBaseActivity().getTitleBar().addRightView(rightView);
            // The listener sits on the whole inflated row, so a tap anywhere on it calls issueNew.
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    issueNew();
                }
            });
        }
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new FriendCircleTabAdapter(getChildFragmentManager());
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    private void issueNew() {
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity());
        } else {
            ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(mIssueTab)
                    .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    // Index 0 opens the hiring or recruit page, chosen by the same test as its
                    // label. Index 1 opens FriendCircleIssueActivity. Each page reports back under
                    // its own request code.
                    switch (index) {
                        case 0:
                            if (KtpApp.isWorkMan()) {
                                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.FRIEND_CIRECLE_WORKER_HIRE, new Bundle(), REQUEST_CODE_ISSUE_FIND_WORK);
                            } else {
                                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ISSUE_RECRUIT_INFO, new Bundle(), REQUEST_CODE_ISSUE_FIND_WORKER);
                            }
                            break;
                        case 2:
                            ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ISSUE_WEBPAGE, new Bundle(), REQUEST_CODE_ISSUE);
                            break;
                        case 1:
                            FriendCircleIssueActivity.launch(getActivity(), REQUEST_CODE_ISSUE);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onCancelButtonClick(ActionSheet actionSheet) {
                }
            }).show();
        }
    }

    /**
     * Returns true only when a user exists and user.isAuth() holds. Otherwise it shows the
     * authentication dialog and returns false immediately, without waiting for a choice. The
     * dialog's button starts face liveness for a result when the auth state is "2", and opens
     * real-name verification in every other case, including a null user.
     */
    protected boolean isAuth() {
        final User user = KtpApp.getInstance().getUser_2();
        if (!(user != null && user.isAuth())) {
            DialogUtils.showAuthenticationDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (user != null && "2".equals(user.getAuthState())) {
                        FaceLivenessExpActivity.launchForResult(getActivity(), null, REQUEST_CODE_FACE_AUTH, true);
                    } else {
                        RealNameVerifyFragment.lauch(getActivity(),
                                UserInfoManager.getInstance().getUserId());
                    }
                }
            });
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ISSUE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String type = data.getStringExtra("com.evvodex.project.INTENT_TYPE");
                // Type "4" flags tabs 0 and 4, and whichever of them is current reloads at once.
                // The return then skips the general branch below.
                if (!TextUtils.isEmpty(type) && "4".equals(type)) {
                    Fragment fragment = mTabAdapter.getItemAt(0);
                    Fragment fragment1 = mTabAdapter.getItemAt(4);
                    if (fragment1 != null && fragment1 instanceof OnWageTabRefreshListener) {
                        if (mTabIndex == 4) {
                            ((OnWageTabRefreshListener) fragment1).setNeedRefresh(true);
                            ((OnWageTabRefreshListener) fragment1).checkNeedRefresh();
                        } else {
                            ((OnWageTabRefreshListener) fragment1).setNeedRefresh(true);
                        }
                    }
                    if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                        if (mTabIndex == 0) {
                            ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                            ((OnWageTabRefreshListener) fragment).checkNeedRefresh();
                        } else {
                            ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                        }
                    }
                    return;
                }
            }
            // For other results, the current tab reloads now if it is 0, 3 or 4. Otherwise tabs 0
            // and 3 are only flagged. Example: with mTabIndex 1, tab 1 is left alone and tabs 0
            // and 3 are flagged.
            if (mTabIndex == 0 || mTabIndex == 3 || mTabIndex == 4) {
                Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
                if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                    ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                    ((OnWageTabRefreshListener) fragment).checkNeedRefresh();
                }
            } else {
                Fragment fragment = mTabAdapter.getItemAt(0);
                if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                    ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                }
                Fragment fragment1 = mTabAdapter.getItemAt(3);
                if (fragment1 != null && fragment1 instanceof OnWageTabRefreshListener) {
                    ((OnWageTabRefreshListener) fragment1).setNeedRefresh(true);
                }
            }
        } else if (requestCode == REQUEST_CODE_ISSUE_FIND_WORKER && resultCode == Activity.RESULT_OK) {
            // Recruit post: tab 0 or 1 reloads now if it is current; from any other tab, only tab
            // 1 is flagged. Example: mTabIndex 3 flags tab 1.
            if (mTabIndex == 0 || mTabIndex == 1) {
                Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
                if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                    ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                    ((OnWageTabRefreshListener) fragment).checkNeedRefresh();
                }
            } else {
                Fragment fragment = mTabAdapter.getItemAt(1);
                if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                    ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                }
            }
        } else if (requestCode == REQUEST_CODE_ISSUE_FIND_WORK && resultCode == Activity.RESULT_OK) {
            // Same pattern as the branch above, with tab 2 in place of tab 1.
            if (mTabIndex == 0 || mTabIndex == 2) {
                Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
                if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                    ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                    ((OnWageTabRefreshListener) fragment).checkNeedRefresh();
                }
            } else {
                Fragment fragment = mTabAdapter.getItemAt(2);
                if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                    ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
                }
            }
        } else if (requestCode == REQUEST_CODE_FACE_AUTH && resultCode == Activity.RESULT_OK) {
            // Only a success extra of true moves on to the recruit-info page. That page's result
            // then arrives under REQUEST_CODE_ISSUE_FIND_WORKER.
            if (data != null) {
                boolean success = data.getBooleanExtra("success", false);
                if (success) {
                    ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ISSUE_RECRUIT_INFO, new Bundle(), REQUEST_CODE_ISSUE_FIND_WORKER);
                }
            }
        }
    }

    /**
     * Receives every String posted on the default EventBus while this fragment is registered,
     * reads it as a tab index, and flags that tab without reloading it. Example: posting "2" flags
     * tab 2. A non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    @Subscribe
    public void onEvent(String item) {
        Fragment fragment = mTabAdapter.getItemAt(Integer.parseInt(item));
        if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
            ((OnWageTabRefreshListener) fragment).setNeedRefresh(true);
        }
    }
}
