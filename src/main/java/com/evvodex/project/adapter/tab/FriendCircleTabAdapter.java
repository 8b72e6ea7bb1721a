/*
 * Backs a view pager with one page per FriendCircleTab constant. The count comes from the
 * constants, and each title from the constant's string resource. Each fragment is built by
 * reflection from the constant's class, with its catalog value passed as an argument.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.FriendCircleTab;

/**
 * 朋友圈Tab列表Adapter
 */
public class FriendCircleTabAdapter extends BaseViewPagerAdapter {

    public FriendCircleTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return FriendCircleTab.values().length;
    }


    @Override
    public final CharSequence getPageTitle(int position) {
        FriendCircleTab t = FriendCircleTab.getTabByIdx(position);
        int title = 0;
        if (t != null) {
            title = t.getTitle();
        }
        return title == 0 ? "" : KtpApp.getInstance().getString(title);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        position = position%(FriendCircleTab.values().length);
        FriendCircleTab[] tabs = FriendCircleTab.values();
        try {
            // newInstance needs an accessible no-argument constructor on the tab's class. If it
            // fails, the error is only printed and null is returned for this page.
            fragment = tabs[position].getClz().newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_CATALOG", tabs[position].getCatalog());
            fragment.setArguments(bundle);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
