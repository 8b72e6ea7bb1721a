/*
 * Backs a view pager with one fragment per WorkerFindJobTab constant. Each fragment is built by
 * reflection from the constant's class, with the constant's catalog number in its arguments under
 * "BUNDLE_KEY_CATALOG". Titles are resolved from the constant's string resource. destroyItem is
 * emptied so that created pages are not torn down by this adapter.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.WorkerFindJobTab;

public class WorkerFindJobTabAdapter extends BaseViewPagerAdapter {

    public WorkerFindJobTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // getCount is the number of constants, so the modulo turns any non-negative position into
        // a valid index; with two constants, position 3 gives index 1.
        int index = position % getCount();
        WorkerFindJobTab[] tabs = WorkerFindJobTab.values();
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
        return WorkerFindJobTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int title = 0;
        WorkerFindJobTab idxTab = WorkerFindJobTab.getTabByIdx(position);
        if (idxTab != null)
            title = idxTab.getTitle();
        // An id of 0 from an unmatched position gives an empty string.
        return title ==0 ? "" :KtpApp.getInstance().getString(title);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //do not destroy cache items
    }
}
