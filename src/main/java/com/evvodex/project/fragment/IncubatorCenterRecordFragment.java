/*
 * Hosts ProjectIssueRecruitRecordFragment inside its fl_parent container and marks a shared
 * preference flag while it exists. onViewCreated writes the flag as true and attaches the child
 * only when the container is empty. onDestroy writes the flag back to false.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.util.SharedPrefenencesUtils;

/**
 * The raw BaseFragment type is used because this screen has no presenter or view contract.
 */
public class IncubatorCenterRecordFragment extends BaseFragment {
    @BindView(R.id.fl_parent)
    FrameLayout mFlParent;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The flag stays true from view creation until onDestroy resets it.
        SharedPrefenencesUtils.getInstance(getActivity()).saveData("key_intent_is_jump_hatch", true);
        // The child fragment manager restores attached children after recreation, so this check
        // keeps a second copy from being stacked in the container.
        if (getChildFragmentManager().findFragmentById(R.id.fl_parent) == null) {
            ProjectIssueRecruitRecordFragment projectIssueRecruitRecordFragment = new ProjectIssueRecruitRecordFragment();
            // A new child is added only when none is already attached.
            getChildFragmentManager().beginTransaction().add(R.id.fl_parent, projectIssueRecruitRecordFragment).commit();
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // Returning null means no presenter is created for this screen.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_incubator_center_record;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() is called here after super.onDestroy(), to reach the same preferences that
        // onViewCreated wrote.
        SharedPrefenencesUtils.getInstance(getActivity()).saveData("key_intent_is_jump_hatch", false);
    }
}
