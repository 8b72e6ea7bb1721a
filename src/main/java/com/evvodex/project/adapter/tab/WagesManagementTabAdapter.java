/*
 * Backs a view pager with one fragment per WagesManagementTab constant, in declaration order.
 * createItem builds the constant's fragment class by reflection and passes its catalog number
 * under "BUNDLE_KEY_CATALOG". getPageTitle looks up the constant's string resource, and
 * destroyItem does nothing, so pages are kept.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.WagesManagementTab;

public class WagesManagementTabAdapter extends BaseViewPagerAdapter {

    public WagesManagementTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // getCount equals the number of constants, so the modulo maps a non-negative position to a
        // valid index; with three constants, position 5 gives index 2.
        int index = position % getCount();
        WagesManagementTab[] tabs = WagesManagementTab.values();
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
        return WagesManagementTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int title = 0;
        WagesManagementTab idxTab = WagesManagementTab.getTabByIdx(position);
        if (idxTab != null)
            title = idxTab.getTitle();
        // An id of 0 from an unmatched position gives an empty title.
        return title ==0 ? "" :KtpApp.getInstance().getString(title);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //do not destroy cache items
    }
}
