/*
 * Shows a list through the base recycler fragment, with FriendCircleShieldAdapter as its adapter
 * and no presenter. loadData and onCreatePresenter do nothing, so this class issues no request of
 * its own.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.FriendCircleShieldAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseRecycleViewFragment;

public class FriendCircleShieldFragment extends BaseRecycleViewFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        mSwipeRefresh.setState(false);
        // The theme is applied to the host activity, so it affects everything the activity
        // inflates from then on, not only this list.
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friend_circle_shield;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new FriendCircleShieldAdapter(getActivity());
    }

    @Override
    protected void loadData() {

    }
}
