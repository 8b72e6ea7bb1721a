/*
 * Lists users in the nearby-people layout with NearByPeopleAdapter, built on
 * BaseRecycleViewFragment.
 */
package com.evvodex.project.fragment;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.NearByPeopleAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseRecycleViewFragment;

public class ShieldUserFragment extends BaseRecycleViewFragment {
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        // Shares its layout with the nearby-people screen, so changes to that layout affect this
        // list too.
        return R.layout.fragment_nearby_people;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new NearByPeopleAdapter(getActivity());
    }

    @Override
    protected void loadData() {

    }
}
