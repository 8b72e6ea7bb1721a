/*
 * Backs a view pager with one fragment per PublicWelfareTab constant. Each fragment is created by
 * reflection from the constant's class, with the constant's catalog number in its arguments under
 * "BUNDLE_KEY_CATALOG". Titles come from the constant's string resource. Unlike several sibling
 * adapters, this one keeps the inherited destroyItem.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.PublicWelfareTab;

public class PublicWelfareTabAdapter extends BaseViewPagerAdapter {

    public PublicWelfareTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // Wraps by the number of constants, not by getCount; with two constants, position 3 gives
        // index 1.
        int index = position % PublicWelfareTab.values().length;
        PublicWelfareTab[] tabs = PublicWelfareTab.values();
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
    public int getCount() {
        return PublicWelfareTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int title = 0;
        PublicWelfareTab idxTab = PublicWelfareTab.getTabByIdx(position);
        if (idxTab != null)
            title = idxTab.getTitle();
        // An id of 0 from an unmatched position gives an empty string, not a resource lookup.
        return title ==0 ? "" :KtpApp.getInstance().getString(title);
    }
}
