/*
 * Gives callers the ViewPager, its BaseViewPagerAdapter and the Fragment currently shown by an
 * implementing screen.
 */
package com.evvodex.project.common;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evvodex.project.adapter.BaseViewPagerAdapter;

public interface IPagerFragment {
    ViewPager getViewPager();

    BaseViewPagerAdapter getPagerAdapter();

    Fragment getCurrentFragment();
}
