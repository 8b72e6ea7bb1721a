/*
 * Hosts the welfare category tabs in fixed mode and adds a title bar button that leads to the
 * donate center. onViewCreated runs the base tab setup first. It then prepares the unauthorized
 * view, enables the options menu, adds the button and sets the pager's offscreen limit. No
 * presenter is created.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.evvodex.project.R;
import com.evvodex.project.activity.DonateCenterTabActivity;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.PublicWelfareTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;

/**
 * 公益分类 Fragment
 */
public class PublicWelfareTabFragment extends BaseTabLayoutFragment {

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        getTabLayout().setTabMode(TabLayout.MODE_FIXED);
		initMenuItems();
        // Keeps up to three neighbouring tab pages alive while the user switches between them.
        mViewPager.setOffscreenPageLimit(3);
    }

	/**
	 * 标题栏右侧按钮，点击进入捐赠中心
	 */
	private void initMenuItems() {
		// Reuses an existing title bar layout, showing only its add icon and swapping in the
		// welfare "me" drawable.
		View menuView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
		ImageView ivAdd = (ImageView) menuView.findViewById(R.id.iv_add);
		ivAdd.setVisibility(View.VISIBLE);
		ivAdd.setImageResource(R.drawable.ic_public_welfare_me);
		getBaseActivity().getTitleBar().addRightView(menuView);
		// The listener is set on the whole inflated view, so a tap anywhere on it opens the donate
		// center.
		menuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DonateCenterTabActivity.launch(getActivity());
			}
		});
	}

	@Override
	public BaseViewPagerAdapter getPagerAdapter() {
		return new PublicWelfareTabAdapter(getChildFragmentManager());
	}

	@Override
	protected BasePresenter onCreatePresenter() {
		// Returns no presenter; each tab page handles its own loading.
		return null;
	}
}
