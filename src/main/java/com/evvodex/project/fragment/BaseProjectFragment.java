/*
 * Hosts the project tab and chooses which child fragment to embed in it based on the user's role.
 * getShowFragment() reads the role from the current project info, or from the global identity when
 * that is empty. It then creates a foreman, worker or general project fragment, and
 * switchContent() places it in the content container. onProjectChanged() repeats that choice, and
 * setHasOptionsMenu() forwards the menu flag to whichever child is showing.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.ToolbarHideMsgViewListener;
import com.evvodex.project.util.LogUtil;

/**
 * <p/>
 * 功能说明：项目
 */

public class BaseProjectFragment extends BaseFragment implements OnProjectChangedListener, ToolbarHideMsgViewListener {


    /**
     * The child currently placed in the container, or null before the first switch.
     */
    Fragment mFragment;
    FragmentManager fm;

    /**
     * These hold the most recently created child of each kind and are reassigned on every switch.
     */
    WorkManItemFramgent mWorkManItemFramgent;
    ForeManItemFragment mForeManItemFragment;
    ProjectItemFragment mProjectItemFragment;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_project;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment();
    }

    private void initFragment() {
        // Child transactions use the child manager, so fm must be set before switchContent is
        // first called.
        fm = getChildFragmentManager();
        switchContent(getShowFragment());
    }

    public void switchContent(Fragment to) {

        try {
            // getShowFragment() always creates a new instance, so when it is the caller this check
            // always passes and the child is replaced each time.
            if (mFragment != to) {
                // commitAllowingStateLoss lets a switch after the state is saved go through
                // without throwing; any other failure is logged and swallowed, leaving mFragment
                // unchanged.
                fm.beginTransaction().replace(R.id.base_project_content, to).commitAllowingStateLoss();
                mFragment = to;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void onProjectChanged() {
        switchContent(getShowFragment());
    }

    /**
     * The project-level role takes priority, and the global identity is used only when no
     * non-empty project role is available.
     */
    private Fragment getShowFragment() {

        String projectUserType = "";

        // KtpApp.sProjectInfo is shared static state, so the result depends on which project is
        // current at call time.
        if (KtpApp.sProjectInfo != null) {
            projectUserType = String.valueOf(KtpApp.sProjectInfo.getProjectUserType());
        }

        // 如果取不到项目的身份，则取全局的身份
        if (TextUtils.isEmpty(projectUserType)) {
            // 身份
            int identity = KtpApp.getIdentity();
            projectUserType = String.valueOf(identity);
        }

        Fragment showFragment = null;

        // 8: 班组长, 4: 工人
        if (String.valueOf(8).equals(projectUserType)) {
            mForeManItemFragment = new ForeManItemFragment();
            showFragment = mForeManItemFragment;
        } else if (String.valueOf(4).equals(projectUserType)) {
            mWorkManItemFramgent = new WorkManItemFramgent();
            showFragment = mWorkManItemFramgent;
        } else {
            mProjectItemFragment = new ProjectItemFragment();
            showFragment = mProjectItemFragment;
        }

        return showFragment;
    }

    /**
     * When onCreate calls this, no child exists yet, so only later calls reach mFragment; a newly
     * switched-in child does not receive the flag.
     */
    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);
        if (mFragment != null) {
            mFragment.setHasOptionsMenu(hasMenu);
        }
    }

    @Override
    public boolean hideToolbarMessageView() {
        return true;
    }
}
