/*
 * Adapter for ViewPager page-change events with empty scroll callbacks, leaving subclasses to
 * implement onPageSelected.
 */
package com.evvodex.project.common;

import android.support.v4.view.ViewPager;

public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
