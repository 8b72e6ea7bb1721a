/*
 * Abstract pager adapter that only passes the FragmentManager on to
 * CacheFragmentStatePagerAdapter.
 */
package com.evvodex.project.adapter;

import android.support.v4.app.FragmentManager;

public abstract class BaseViewPagerAdapter extends CacheFragmentStatePagerAdapter {

    public BaseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
