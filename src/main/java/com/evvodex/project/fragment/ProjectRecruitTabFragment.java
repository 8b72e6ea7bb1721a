/*
 * Hosts the recruitment list pages in a fixed tab layout, filled by a pager adapter built on the
 * child fragment manager. When the page changes, the page being left is told to dismiss its popup
 * and the new one is asked to run any pending refresh. The title bar add button opens a sheet with
 * two issue options, and each option records in mCurSelectPs which tab should reload after a
 * successful issue. updataChild then refreshes that tab at once if it is showing, or only marks it
 * so it refreshes when it is next selected. Other activity results are passed on to every child
 * fragment.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.ProjectRecruitTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnWageTabRefreshListener;

import java.util.List;

public class ProjectRecruitTabFragment extends BaseTabLayoutFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        getTabLayout().setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMenuItems();
        //初始化
        KtpApp.getInstance().setRecruitWorker(true);
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        // Because the pages come from the child fragment manager, onActivityResult can reach them
        // through getChildFragmentManager().getFragments().
        return new ProjectRecruitTabAdapter(getChildFragmentManager());
    }


    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onPageSelected(int position) {
        // mlastSelectPos starts at the int default of 0, so the first switch dismisses tab 0's
        // popup.
        if (mlastSelectPos >= 0) {
            Fragment swipeFragment = mTabAdapter.getItemAt(mlastSelectPos);
            if (swipeFragment != null && swipeFragment instanceof OnWageTabRefreshListener) {
                ((OnWageTabRefreshListener)swipeFragment).dismissPop();
            }
        }
        super.onPageSelected(position);
        // The new page is looked up through mTabIndex after super.onPageSelected has handled the
        // switch.
        Fragment swipeFragment = mTabAdapter.getItemAt(mTabIndex);
        if (swipeFragment != null && swipeFragment instanceof OnWageTabRefreshListener) {
            ((OnWageTabRefreshListener)swipeFragment).checkNeedRefresh();
        }
        // Remembered so the next page change can dismiss this page's popup.
        mlastSelectPos = position;
    }

    @Override
    protected void onNetWorkRefresh(View v) {
        super.onNetWorkRefresh(v);
    }

    private View mRightView;

    /**
     * 初始化更多菜单
     */
    private void initMenuItems() {
        // Called from onActivityCreated, so the button is added to the title bar once per activity
        // creation.
        mRightView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView mIvAdd = (ImageView) mRightView.findViewById(R.id.iv_add);
        mIvAdd.setImageResource(R.drawable.icon_menu_add);
        mIvAdd.setVisibility(View.VISIBLE);
        getBaseActivity().getTitleBar().addRightView(mRightView);
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueNew();
            }
        });
    }

    ////////////////////////////// 发布 //////////////////////////////
    private String[] mIssueTab;
    private final int REQUEST_CODE_ISSUE_RECRUIT_WORKER = 101;
    private final int REQUEST_CODE_ISSUE_RECRUIT_TEAM = 102;
    /**
     * Position of the previously shown page, used only by onPageSelected.
     */
    private int mlastSelectPos;
    /**
     * Tab to reload after an issue result; it keeps the int default 0 until an option is picked.
     */
    private int mCurSelectPs;

    private void issueNew() {
        if (!LoginAccountManager.getInstance().isLogin()) { //未登录
            LoginActivity.launch(getContext());
            return;
        }
        // The option labels are built on the first tap only and reused afterwards.
        if (mIssueTab == null) {
            mIssueTab = new String[2];
            mIssueTab[0] = getString(R.string.issue_recruitment_construction_workers);
            mIssueTab[1] = getString(R.string.issue_recruitment_team_information);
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
                        switch (index) {
                            case 0: //发布招工信息
                                // Option 0 maps to tab 1 and launches with mode 1; option 1 maps
                                // to tab 0 and launches with mode 2.
                                mCurSelectPs = 1;
                                IssueRecruitWorkerFragment.lauch(getActivity(), REQUEST_CODE_ISSUE_RECRUIT_WORKER, 1);
                                break;
                            case 1: //发布招人信息
                                mCurSelectPs = 0;
                                IssueRecruitWorkerFragment.lauch(getActivity(), REQUEST_CODE_ISSUE_RECRUIT_TEAM, 2);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("issueSuccess", "aaaaaaaaaaaaaaa");
        // A successful result for either issue request code reloads the recorded tab.
        if (requestCode == REQUEST_CODE_ISSUE_RECRUIT_WORKER && resultCode == Activity.RESULT_OK) {
            Log.i("issueSuccess", "aaaaaaaaaaaaaaa---------------11111111111");
            updataChild();
        } else if (requestCode == REQUEST_CODE_ISSUE_RECRUIT_TEAM && resultCode == Activity.RESULT_OK) {
            Log.i("issueSuccess", "aaaaaaaaaaaaaaa---------------22222222222222");
            updataChild();
        } else {
            Log.i("issueSuccess", "aaaaaaaaaaaaaaa---------------33333333333333333");
            // Every other result, including a failed issue result, goes to all child fragments,
            // and any exception from them is caught and printed.
            try {
                List<Fragment> list = getChildFragmentManager().getFragments();
                if (list != null) {
                    for (Fragment child : list) {
                        child.onActivityResult(requestCode, resultCode, data);
                    }
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    private void updataChild() {
        // Only positions 0 and 1 are ever recorded, which matches this bound.
        if (mCurSelectPs >= 0 && mCurSelectPs < 2) {
            Fragment swipeFragment = mTabAdapter.getItemAt(mCurSelectPs);
            if (swipeFragment != null && swipeFragment instanceof OnWageTabRefreshListener) {
                // The visible tab refreshes right away; any other tab keeps the flag until
                // onPageSelected calls checkNeedRefresh.
                if (mTabIndex == mCurSelectPs) {
                    ((OnWageTabRefreshListener) swipeFragment).setNeedRefresh(true);
                    ((OnWageTabRefreshListener) swipeFragment).checkNeedRefresh();
                } else
                    ((OnWageTabRefreshListener) swipeFragment).setNeedRefresh(true);
            }
        }
    }
}
