/*
 * Shows a fixed layout with no presenter and answers true to isPageBuiding(), which BaseFragment
 * can query.
 */
package com.evvodex.project.fragment;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;

/**
 * 功能说明：商务合作
 */

public class BusinessCooperationFragment extends BaseFragment {

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_business_cooperation;
    }

    @Override
    public boolean isPageBuiding() {
        return true;
    }
}
