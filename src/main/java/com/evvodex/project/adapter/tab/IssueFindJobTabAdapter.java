/*
 * Backs a view pager with one page per IssueFindJobTab constant. The count comes from the
 * constants, and each title from the constant's string resource. Each page is a fragment built by
 * reflection from the constant's class, with its catalog value put in the arguments.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.IssueFindJobTab;

/**
 * 发布找活Tab列表Adapter
 */
public class IssueFindJobTabAdapter extends BaseViewPagerAdapter {

    public IssueFindJobTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        return IssueFindJobTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        IssueFindJobTab t = IssueFindJobTab.getTabByIdx(position);
        int title = 0;
        if (t != null) {
            title = t.getTitle();
        }
        return title == 0 ? "" : KtpApp.getInstance().getString(title);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // Wrapping keeps the array index in range for any non-negative position. For example, with
        // two constants, position 5 becomes index 1.
        position = position%(IssueFindJobTab.values().length);
        IssueFindJobTab[] tabs = IssueFindJobTab.values();
        try {
            // If reflection fails, the error is only printed and null is returned for the page.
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

    /**
     * With an empty body, no base-class teardown runs for a page the pager releases.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 页面不销毁
    }
}
