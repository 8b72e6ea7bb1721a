/*
 * Declares a list fragment whose presenter and adapter factories both return null and whose
 * loadData does nothing.
 */
package com.evvodex.project.fragment;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseRecycleViewFragment;

/**
 * 招聘综合详情
 */
public class RecruitInfoDetailFragment extends BaseRecycleViewFragment {
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return null;
    }

    @Override
    protected void loadData() {

    }
}
