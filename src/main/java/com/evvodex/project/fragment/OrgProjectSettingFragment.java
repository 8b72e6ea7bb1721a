/*
 * Shows two setting rows for the current project and routes taps on them. The check-in row opens
 * the check-in area page through the simple-back container, and the point row opens the point list
 * with two empty arguments. No presenter is created, so the fragment loads no data of its own. The
 * rows only receive their labels in onViewCreated, after ButterKnife has bound them.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SettingItemView;

/**
 * Project settings: the check-in areas and the project's check points.
 */
public class OrgProjectSettingFragment extends BaseFragment {
    @BindView(R.id.siv_checkin_location)
    SettingItemView mSivCheckinLocation;
    @BindView(R.id.siv_project_point)
    SettingItemView mSivProjectPoint;

    @Override
    protected BasePresenter onCreatePresenter() {
        // Returning null leaves the base class without a presenter, and nothing in this fragment
        // calls one.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_project_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the two label calls below, since both row fields stay null
        // until it runs.
        ButterKnife.bind(this, view);
        mSivCheckinLocation.setNameText(getString(R.string.org_project_checkiin_area));
        mSivProjectPoint.setNameText(getString(R.string.org_project_point));
    }

    /**
     * Dispatches on the tapped view's id; any id other than the two rows falls through the switch
     * and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.siv_checkin_location:
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.ORG_PROJECT_CHECKIN_AREA);
                break;
            case R.id.siv_project_point:
                // Without a group the point list shows the first-level points.
                OrgProjectPointFramgent.launch(getActivity(), "", "");
                break;
        }
    }
}
