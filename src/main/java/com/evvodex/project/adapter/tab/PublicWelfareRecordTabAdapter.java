/*
 * Backs a view pager with one fragment per PublicWelfareRecordTab constant. Each fragment is built
 * by reflection from the constant's class and gets the constant's catalog number under
 * "BUNDLE_KEY_CATALOG". Titles are resolved from the constant's string resource. This adapter does
 * not override destroyItem.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.PublicWelfareRecordTab;

public class PublicWelfareRecordTabAdapter extends BaseViewPagerAdapter {

    public PublicWelfareRecordTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // Wraps by the number of constants rather than by getCount. A subclass that overrides
        // getCount therefore does not change which constant a position maps to.
        int index = position % PublicWelfareRecordTab.values().length;
        PublicWelfareRecordTab[] tabs = PublicWelfareRecordTab.values();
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
        return PublicWelfareRecordTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int title = 0;
        PublicWelfareRecordTab idxTab = PublicWelfareRecordTab.getTabByIdx(position);
        if (idxTab != null)
            title = idxTab.getTitle();
        // An unmatched position leaves the id at 0, which gives an empty title.
        return title ==0 ? "" :KtpApp.getInstance().getString(title);
    }
}
