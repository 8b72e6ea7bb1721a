/*
 * Hosts pager tabs supplied by FriendCircleShieldTabAdapter and has no presenter of its own.
 * onViewCreated adds the base class's unauthorized view, sets the tab mode, widens the pager's
 * offscreen limit and registers the fragment with the default EventBus.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.FriendCircleShieldTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;

import org.greenrobot.eventbus.EventBus;

public class FriendCircleShieldTabFragment extends BaseTabLayoutFragment {

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new FriendCircleShieldTabAdapter(getChildFragmentManager());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        getTabLayout().setTabMode(0);
        // ViewPager keeps up to five pages on each side of the current one alive, so switching
        // among nearby tabs does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(5);
        // Registration happens on each onViewCreated call, and from then on the fragment receives
        // events posted to the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    private void initMenuItems() {
        View rightView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvRight = (TextView) rightView.findViewById(R.id.tv_commit);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发布");
        getBaseActivity().getTitleBar().addRightView(rightView);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


}
