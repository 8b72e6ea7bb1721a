/*
 * Sets up tabs inside a fragment: onViewCreated binds a BadgeTabLayout and a ChildViewPager from
 * R.layout.fragment_tab_badge to the adapter from getPagerAdapter. The selected page is tracked in
 * mTabIndex, and toolbar double clicks go to that page's fragment. mTabAdapter lives on the
 * fragment rather than the view, so a rebuilt view gets the same adapter on its new pager, plus a
 * new page-change listener.
 */
package com.evvodex.project.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.common.IPagerFragment;
import com.evvodex.project.view.ChildViewPager;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.TitleBar;
import com.evvodex.project.view.tablayout.BadgeTabLayout;

/**
 * 通过导航条角标的点显示
 */
public abstract class BaseTabLayoutBadgeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IPagerFragment, TitleBar.OnToolbarDoubleClick {

    protected BadgeTabLayout mTabLayout;
    protected BaseViewPagerAdapter mTabAdapter;
    protected SearchBannerView mSearchBannerView;
    protected ChildViewPager mViewPager;
    protected ViewGroup mTabContainer;

    /**
     * Kept across view rebuilds along with mTabAdapter. Only onPageSelected in this class changes
     * it.
     */
    protected int mTabIndex;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_badge;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTabLayout = (BadgeTabLayout) view.findViewById(R.id.tablayout);
        mViewPager = (ChildViewPager) view.findViewById(R.id.viewpager);
        mSearchBannerView = (SearchBannerView) view.findViewById(R.id.search_banner);
        mTabContainer = (ViewGroup) view.findViewById(R.id.tab_container);

        // getPagerAdapter runs only on the first view creation. Later rebuilds skip it because
        // mTabAdapter is still set, and a null result leaves the tabs unwired.
        if (mViewPager.getAdapter() == null && mTabAdapter == null) {
            mTabAdapter = getPagerAdapter();
        }
        if (mTabAdapter != null) {
            mTabLayout.setTabsFromPagerAdapter(mTabAdapter);
            mViewPager.setAdapter(mTabAdapter);
            mViewPager.addOnPageChangeListener(this);
            mTabLayout.setupWithViewPager(mViewPager);

        }
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public Fragment getCurrentFragment() {
        // Always null here, even though onToolbarDoubleClick finds the current tab's fragment
        // through mTabAdapter. Callers get a fragment only if a subclass overrides this.
        return null;
    }

    @Override
    public boolean onToolbarDoubleClick() {
        // The double click is passed to the current tab's fragment, and the result is ignored.
        Fragment fragment = mTabAdapter == null ? null : mTabAdapter.getItemAt(getTabIndex());
        if (fragment != null && fragment instanceof TitleBar.OnToolbarDoubleClick) {
            TitleBar.OnToolbarDoubleClick doubleClick = (TitleBar.OnToolbarDoubleClick) fragment;
            doubleClick.onToolbarDoubleClick();
        }

        return false;
    }

    protected int getTabIndex() {
        return mTabIndex;
    }

    protected String getClassSimpleName() {
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // mTabIndex starts at 0 and is updated here on each page change, so onToolbarDoubleClick
        // targets the page last selected.
        mTabIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
