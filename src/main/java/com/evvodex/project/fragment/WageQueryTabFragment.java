/*
 * Holds the wage query pages in a scrollable tab layout; the pages come from WageQueryTabAdapter
 * through the child fragment manager. It creates no presenter and makes no requests of its own.
 * Instead it passes refresh signals to any page that implements OnWageTabRefreshListener. A
 * project change or a network retry marks every page stale but reloads only the visible one; the
 * others reload when they are selected. A tab click forces the current page to reload.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.WageQueryTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.common.OnMainStateChangedListener;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.OnTabClickListener;
import com.evvodex.project.common.OnWageTabRefreshListener;

public class WageQueryTabFragment extends BaseTabLayoutFragment
		implements OnMainStateChangedListener, OnProjectChangedListener, OnTabClickListener {

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUnAuthorizedView(view);
		setHasOptionsMenu(true);
		getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadUnAuthorizedView();
	}

	@Override
	public BaseViewPagerAdapter getPagerAdapter() {
		return new WageQueryTabAdapter(getChildFragmentManager());
	}

	@Override
	protected BasePresenter onCreatePresenter() {
		// No presenter, because this container only coordinates its child pages.
		return null;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// mTabIndex is read after super.onPageSelected runs; a page that refreshData marked stale
		// reloads here when it is shown.
		Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
		if(fragment != null && fragment instanceof OnWageTabRefreshListener) {
			((OnWageTabRefreshListener)fragment).checkNeedRefresh();
		}
	}

	@Override
	public void onProjectChanged() {
		refreshData();
	}

	private void refreshData() {
		// Every page is marked stale, but only the page at mTabIndex reloads at once.
		for(int i = 0; i < mTabAdapter.getCount(); i++) {
			Fragment fragment = mTabAdapter.getItemAt(i);
			if(fragment != null && fragment instanceof OnWageTabRefreshListener) {
				((OnWageTabRefreshListener)fragment).setNeedRefresh(true);
				if(mTabIndex == i) {
					((OnWageTabRefreshListener)fragment).checkNeedRefresh();
				}
			}
		}
	}

	@Override
	public void onTabClick() {
		Fragment fragment = mTabAdapter.getItemAt(mTabIndex);
		if(fragment != null && fragment instanceof OnWageTabRefreshListener) {
			((OnWageTabRefreshListener)fragment).setNeedRefresh(true);
			((OnWageTabRefreshListener)fragment).checkNeedRefresh();
		}
	}

	@Override
	public void onCertChanged(boolean certified) {
		loadUnAuthorizedView(certified);
	}

	@Override
	protected void onNetWorkRefresh(View view) {
		super.onNetWorkRefresh(view);
		refreshData();
	}
}
