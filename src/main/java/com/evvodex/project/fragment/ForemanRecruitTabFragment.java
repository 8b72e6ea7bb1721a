/*
 * Shows a tabbed recruitment screen whose pages come from ForemanRecruitTabAdapter, and adds a
 * plus button to the host activity's title bar that opens a two-choice action sheet for
 * publishing. Each choice launches IssueRecruitWorkerFragment with its own request code, and
 * onActivityResult matches those codes to mark the current page for refresh through
 * OnWageTabRefreshListener. Page changes use the same interface: the page being left gets
 * dismissPop and the page at mTabIndex gets checkNeedRefresh. A refresh flag set earlier is
 * therefore acted on when the user returns to that tab.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.ForemanRecruitTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnWageTabRefreshListener;

import java.util.List;

public class ForemanRecruitTabFragment extends BaseTabLayoutFragment {

    private static final String TAG = "ProjectRecruitFragment";

    /**
     * Position of the last selected page, read in onPageSelected to find the page being left; it
     * starts at 0, so the first page change dismisses page 0's popup.
     */
    private int mPageSelected;
    /**
     * Request codes passed to IssueRecruitWorkerFragment.lauch; onActivityResult handles these two
     * values itself only when the result is RESULT_OK.
     */
    private final int REQUEST_CODE_ISSUE_RECRUIT_WORKER = 101;
    private final int REQUEST_CODE_ISSUE_RECRUIT_TEAM = 102;

    private View mRightView;
    private String[] mIssueTab;

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new ForemanRecruitTabAdapter(getChildFragmentManager());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The theme is applied to the host activity, so it affects everything that activity
        // inflates from then on, not only this fragment.
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        getTabLayout().setTabMode(1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, since initMenuItems adds a view to that activity's
        // title bar.
        initMenuItems();

        KtpApp.getInstance().setRecruitWorker(true);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (mPageSelected >= 0) {
            Fragment fragment = mTabAdapter.getItemAt(mPageSelected);
            if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
                OnWageTabRefreshListener listener = (OnWageTabRefreshListener) fragment;
                listener.dismissPop();
            }
        }
        // The page to refresh is looked up by mTabIndex, not by the position argument.
        mPageSelected = position;
        Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
        if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
            OnWageTabRefreshListener listener = (OnWageTabRefreshListener) fragment;
            listener.checkNeedRefresh();
        }
    }


    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
    }

    private void initMenuItems() {
        // Reuses the feedback commit layout and shows only its add icon; the click listener is on
        // the whole inflated view, so a tap anywhere in it opens the sheet.
        mRightView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView ivAdd = (ImageView) mRightView.findViewById(R.id.iv_add);
        ivAdd.setImageResource(R.drawable.icon_menu_add);
        ivAdd.setVisibility(View.VISIBLE);
        getBaseActivity().getTitleBar().addRightView(mRightView);
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueNew();
            }
        });
    }

    private void issueNew() {
        // Logged-out users are sent to LoginActivity and see no sheet.
        if (!LoginAccountManager.getInstance().isLogin()) {
            LoginActivity.launch(getContext());
            return;
        }
        // Titles are built on the first tap and reused after that; their order fixes the index
        // values handled in onOtherButtonClick.
        if (mIssueTab == null) {
            mIssueTab = new String[]{getString(R.string.issue_recruitment_construction_workers), getString(R.string.issue_find_job_info)};
        }
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(mIssueTab)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 launches with REQUEST_CODE_ISSUE_RECRUIT_WORKER (101) and type
                        // 0, and index 1 with REQUEST_CODE_ISSUE_RECRUIT_TEAM (102) and type 1;
                        // any other index does nothing.
                        switch (index) {
                            case 0:
                                IssueRecruitWorkerFragment.lauch(getActivity(), REQUEST_CODE_ISSUE_RECRUIT_WORKER, 0);
                                break;
                            case 1:
                                IssueRecruitWorkerFragment.lauch(getActivity(), REQUEST_CODE_ISSUE_RECRUIT_TEAM, 1);
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "CCCCCCCCCCCCCCCC");
        // Example: requestCode 101 with RESULT_OK refreshes the current tab, while requestCode 101
        // with RESULT_CANCELED falls to the else branch and is forwarded to the children like any
        // other code.
        if (requestCode == REQUEST_CODE_ISSUE_RECRUIT_WORKER && resultCode == Activity.RESULT_OK) {
            updataChild();
        } else if (requestCode == REQUEST_CODE_ISSUE_RECRUIT_TEAM && resultCode == Activity.RESULT_OK) {
            updataChild();
        } else {
            // Forwards the result to each fragment of the child FragmentManager; an exception from
            // one child is printed and ends the loop, so the remaining children get nothing.
            try {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both branches set the refresh flag, but only tabs 2 and 3 also call checkNeedRefresh at
     * once. Other tabs refresh when onPageSelected next calls checkNeedRefresh on them; publishing
     * while tab 0 is current only sets its flag.
     */
    private void updataChild() {
        Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
        if (fragment != null && fragment instanceof OnWageTabRefreshListener) {
            OnWageTabRefreshListener listener = (OnWageTabRefreshListener) fragment;
            if (mTabIndex == 3 || mTabIndex == 2) {
                listener.setNeedRefresh(true);
                listener.checkNeedRefresh();
            } else {
                listener.setNeedRefresh(true);
            }
        }
    }

}
