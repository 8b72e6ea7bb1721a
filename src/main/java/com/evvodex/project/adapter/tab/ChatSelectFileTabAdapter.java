/*
 * Backs a view pager with one page per ChatSelectFileTab constant. The page count is the number of
 * constants, and each title comes from the constant's string resource. Each page is a fragment
 * built by reflection from the constant's class, with the constant's catalog value put in its
 * arguments.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.ChatSelectFileTab;
import com.evvodex.project.fragment.tab.WorkerFindJobTab;

public class ChatSelectFileTabAdapter extends BaseViewPagerAdapter {

    public ChatSelectFileTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        return ChatSelectFileTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        ChatSelectFileTab t = ChatSelectFileTab.getTabByIdx(position);
        // A title of 0 means there is no resource id, either because no tab was found for the
        // position or because the tab has none. It maps to an empty title, so getString is never
        // called with 0.
        int title = 0;
        if (t != null) {
            title = t.getTitle();
        }
        return title == 0 ? "" : KtpApp.getInstance().getString(title);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        position = position%(WorkerFindJobTab.values().length);
        ChatSelectFileTab[] tabs = ChatSelectFileTab.values();
        try {
            // newInstance needs an accessible no-argument constructor on the tab's class. If that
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

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 页面不销毁
    }

}
