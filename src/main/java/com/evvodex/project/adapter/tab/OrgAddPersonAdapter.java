/*
 * Backs a view pager with one page per OrgAddPersonTab constant. The count comes from the
 * constants, and each title from the constant's string resource. Each page is a fragment built by
 * reflection from the constant's class, with its catalog value passed as an argument.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.OrgAddPersonTab;

/**
 * 添加人员列表Adapter
 */
@Deprecated
public class OrgAddPersonAdapter extends BaseViewPagerAdapter {

    public OrgAddPersonAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        return OrgAddPersonTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        OrgAddPersonTab t = OrgAddPersonTab.getTabByIdx(position);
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
        // two constants, position 2 becomes index 0.
        position = position%(OrgAddPersonTab.values().length);
        OrgAddPersonTab[] tabs = OrgAddPersonTab.values();
        try {
            // If reflection fails, the error is only printed and null is returned for this page.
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
