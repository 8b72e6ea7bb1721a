/*
 * Hosts the incubator "me" page and adds an options-menu entry that opens an info web page.
 * onViewCreated enables the menu and then builds the child fragment: the company view for the
 * Company role, the worker view for every other role. The child is placed into frame_container
 * through the child fragment manager. mFragment tracks the child currently shown, so the same
 * instance is never replaced with itself.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.IncubatorRole;
import com.evvodex.project.common.Common;
import com.evvodex.project.util.LogUtil;

public class IncubatorMeFragment extends BaseFragment {

    private FragmentManager fm;
    private Fragment mFragment;

    private IncubatorMeCompanyFragment mCompanyFragment;
    private IncubatorMeWorkerFragment mWorkerFragment;

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter; this screen only hosts the child fragment.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_incubator_me;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_know_incubator, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_know:
                // Opens the incubator-centre URL from Common in a web view; the item is still
                // passed on to the superclass.
                WebViewFragment.launch(getActivity(), Common.URL_INCUBATOR_CENTER);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initFragment() {
        fm = getChildFragmentManager();
        switchContent(getShowFragment());
    }

    public void switchContent(Fragment to) {
        try {
            if (mFragment != to) {
                // commitAllowingStateLoss lets the swap go through even after the host's state was
                // saved. Any exception is logged here rather than thrown.
                fm.beginTransaction().replace(R.id.frame_container, to).commitAllowingStateLoss();
                mFragment = to;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    private Fragment getShowFragment() {
        BaseFragment fragment;
        // Reads the role from the app singleton on each call, so every call creates a new child
        // fragment instance.
        int role = KtpApp.getInstance().getIncubatorRole().getRole();
        if (role == IncubatorRole.Company.getRole()) {
            mCompanyFragment = new IncubatorMeCompanyFragment();
            fragment = mCompanyFragment;
        } else {
            mWorkerFragment = new IncubatorMeWorkerFragment();
            fragment = mWorkerFragment;
        }
        return fragment;
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);
        // Passes the flag on to the current child. During onViewCreated this runs before
        // initFragment, when mFragment is still null.
        if (mFragment != null) {
            mFragment.setHasOptionsMenu(hasMenu);
        }
    }
}
