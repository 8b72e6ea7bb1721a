/*
 * Backs a view pager with one fragment per SelectFriendTab constant. createItem builds the
 * constant's fragment class by reflection and stores its catalog number under
 * "BUNDLE_KEY_CATALOG". getPageTitle turns the constant's title id into a string. destroyItem is
 * inherited.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.SelectFriendTab;

public class SelectFriendTabAdapter extends BaseViewPagerAdapter {

    public SelectFriendTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // getCount equals the number of constants, so the modulo turns any non-negative position
        // into a valid array index.
        int index = position % getCount();
        SelectFriendTab[] tabs = SelectFriendTab.values();
        try {
            // If reflection fails, the trace is printed and null is returned.
            fragment = tabs[index].getClz().newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_CATALOG", tabs[index].getCatalog());
            fragment.setArguments(bundle);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return SelectFriendTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int title = 0;
        SelectFriendTab idxTab = SelectFriendTab.getTabByIdx(position);
        if (idxTab != null)
            title = idxTab.getTitle();
        // An id of 0, set when getTabByIdx finds no tab, gives an empty title.
        return title ==0 ? "" :KtpApp.getInstance().getString(title);
    }
}
