/*
 * Lays a TabLayout over a ChildViewPager whose pages come from an adapter the subclass supplies
 * through getPagerAdapter. onViewCreated looks up the views in fragment_tab, builds the adapter
 * once, binds tabs and pager to it and registers this fragment as the page listener.
 * onPageSelected then keeps mTabIndex current, and onToolbarDoubleClick uses that index to hand
 * the toolbar double click to the fragment on the selected page.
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

/**
 * @描述 使用 ViewPager+Fragment 作为导航的 Fragment的基类
 */
public abstract class BaseTabLayoutFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IPagerFragment, TitleBar.OnToolbarDoubleClick {
    protected TabLayout mTabLayout;
    protected ChildViewPager mViewPager;
    protected BaseViewPagerAdapter mTabAdapter;
    protected ViewGroup mTabContainer;
    /**
     * Index of the page last reported by onPageSelected; it stays 0 until a page is selected or if
     * no adapter was bound.
     */
    protected int mTabIndex;
    protected SearchBannerView mSearchBannerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        mViewPager = (ChildViewPager) view.findViewById(R.id.viewpager);
        mSearchBannerView = (SearchBannerView) view.findViewById(R.id.search_banner);
        mTabContainer = (ViewGroup) view.findViewById(R.id.tab_container);

        // The adapter is built only when neither the new pager nor this fragment has one, so a
        // view recreated while the fragment survives reuses the existing mTabAdapter.
        if (mViewPager.getAdapter() == null && mTabAdapter == null) {
            mTabAdapter = getPagerAdapter();
        }
        // When getPagerAdapter returns null nothing is bound and no page listener is added, so tab
        // selection never updates mTabIndex.
        if (mTabAdapter != null) {
            mTabLayout.setTabsFromPagerAdapter(mTabAdapter);
            mViewPager.setAdapter(mTabAdapter);//给ViewPager设置适配器
            mViewPager.addOnPageChangeListener(this);
            mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来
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
        // Returns null here; onToolbarDoubleClick finds the current page through mTabAdapter and
        // mTabIndex instead of this method.
        return null;
    }

    @Override
    public boolean onToolbarDoubleClick() {
        // The double click goes to the page last reported by onPageSelected, and only when that
        // fragment implements OnToolbarDoubleClick. This method always returns false.
        Fragment fragment = mTabAdapter == null ? null : mTabAdapter.getItemAt(getTabIndex());
        if (fragment != null && fragment instanceof TitleBar.OnToolbarDoubleClick) {
            ((TitleBar.OnToolbarDoubleClick) fragment).onToolbarDoubleClick();
        }
        return false;
    }

    protected int getTabIndex(){
        return mTabIndex;
    }

    protected String getClassSimpleName(){
        // Returns an empty string in this class.
        return "";
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Called through the listener added in onViewCreated.
        mTabIndex = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
