/*
 * Hosts the welfare record pages in a fixed tab layout, opening on the tab passed in through
 * lauch. The index is read from the arguments in onCreate. onViewCreated then selects that index
 * on the view pager after the base class has set up the tabs. No presenter is created.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.PublicWelfareRecordTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

/**
 * 公益记录管理Tab
 */
public class PublicWelfareRecordTabFragment extends BaseTabLayoutFragment {

	public static void lauch(Context context, int tabIndex) {
		Bundle data = new Bundle();
		// This key must match the one read back in onCreate.
		data.putInt("key_tab_index", tabIndex);
		ViewUtil.showSimpleBack(context, SimpleBackPage.PUBLIC_WELFARE_RECORD, data);
	}

	@Override
	public boolean isCanShowDataErrorPage() {
		return false;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		if (data != null) {
			// Without arguments mTabIndex keeps the base value; with arguments but no key it
			// becomes 0.
			mTabIndex = data.getInt("key_tab_index", 0);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getTabLayout().setTabMode(TabLayout.MODE_FIXED);
		// Keeps up to three pages on each side of the current one alive, so switching tabs does
		// not rebuild them.
		mViewPager.setOffscreenPageLimit(3);
		// Selects the requested tab, so lauch(context, 1) opens on the second tab.
		mViewPager.setCurrentItem(mTabIndex);
	}

	@Override
	public BaseViewPagerAdapter getPagerAdapter() {
		return new PublicWelfareRecordTabAdapter(getChildFragmentManager());
	}

	@Override
	protected BasePresenter onCreatePresenter() {
		// Returns no presenter, because the tab host loads no data itself.
		return null;
	}
}
