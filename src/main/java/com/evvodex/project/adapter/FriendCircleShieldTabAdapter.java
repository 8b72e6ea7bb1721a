/*
 * Supplies the pager with one page per FriendCircleShieldTab constant, and takes each page title
 * from the tab's string resource. Each page's fragment is created by reflection from the tab's
 * class and receives the tab's catalog value as an argument.
 */
package com.evvodex.project.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.KtpApp;
import com.evvodex.project.fragment.tab.FriendCircleShieldTab;

public class FriendCircleShieldTabAdapter extends BaseViewPagerAdapter {

    public FriendCircleShieldTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        final int idx = position;
        String title = "";
        // An index with no tab, or a tab whose title id is 0, gives an empty title.
        int resId = FriendCircleShieldTab.getTabByIdx(idx) != null ? FriendCircleShieldTab
                .getTabByIdx(idx).getTitle() : 0;
        if (resId != 0) {
            title = KtpApp.getInstance().getString(resId);
        }
        return title;
    }

    @Override
    protected Fragment createItem(int position) {
        // The modulo keeps the index inside the tab array; with three tabs, position 4 would map
        // to tab 1.
        final int idx = position % FriendCircleShieldTab.values().length;
        FriendCircleShieldTab[] tabs = FriendCircleShieldTab.values();
        Fragment fragment = null;
        try {
            fragment = tabs[idx].getClz().newInstance();
            Bundle args = new Bundle();
            args.putInt("BUNDLE_KEY_CATALOG", tabs[idx].getCatalog());
            fragment.setArguments(args);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return FriendCircleShieldTab.values().length;
    }
}
