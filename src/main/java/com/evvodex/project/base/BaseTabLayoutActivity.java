/*
 * Binds a BadgeTabLayout and a ChildViewPager from R.layout.activity_tab to the adapter returned
 * by getPagerAdapter. onPageSelected keeps the selected page in mTabIndex, and toolbar double
 * clicks go to the fragment at that index. The views are looked up right after super.onCreate, so
 * the layout must contain R.id.tablayout and R.id.viewpager.
 */
package com.evvodex.project.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.common.IPagerFragment;
import com.evvodex.project.view.ChildViewPager;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.TitleBar;
import com.evvodex.project.view.tablayout.BadgeTabLayout;

public abstract class BaseTabLayoutActivity extends BaseActivity implements ViewPager.OnPageChangeListener, IPagerFragment, TitleBar.OnToolbarDoubleClick {

    protected BadgeTabLayout mTabLayout;
    protected BaseViewPagerAdapter mTabAdapter;
    protected SearchBannerView mSearchBannerView;
    protected ChildViewPager mViewPager;
    protected ViewGroup mTabContainer;
    protected int mTabIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTabLayout = (BadgeTabLayout) findViewById(R.id.tablayout);
        mViewPager = (ChildViewPager) findViewById(R.id.viewpager);
        mSearchBannerView = (SearchBannerView) findViewById(R.id.search_banner);
        mTabContainer = (ViewGroup) findViewById(R.id.tab_container);

        // getPagerAdapter is skipped when the pager already has an adapter or the field is already
        // set. If it returns null, no tabs are wired and no page listener is added, so mTabIndex
        // stays 0.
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
        // Reads mTabAdapter without a null check, so it needs an adapter to have been installed in
        // onCreate.
        return mTabAdapter.getItemAt(getTabIndex());
    }

    @Override
    public boolean onToolbarDoubleClick() {
        // Returns false whether or not a fragment handled the click. Nothing is forwarded when
        // there is no adapter or when the tab's fragment does not implement
        // TitleBar.OnToolbarDoubleClick.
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The only place in this class that writes mTabIndex. It starts at 0, the pager's first
        // page.
        mTabIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
