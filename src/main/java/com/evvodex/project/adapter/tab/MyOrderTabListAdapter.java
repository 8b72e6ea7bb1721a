/*
 * Backs a view pager with one page per MyOrderListTab constant. The count comes from the
 * constants, and each title from the constant's string resource. Each page is a fragment built by
 * reflection from the constant's class, with its catalog value passed as an argument.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.MyOrderListTab;

public class MyOrderTabListAdapter extends BaseViewPagerAdapter {

    public MyOrderTabListAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        MyOrderListTab t = MyOrderListTab.getTabByIdx(position);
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
        // four constants, position 6 becomes index 2.
        position = position%(MyOrderListTab.values().length);
        MyOrderListTab[] tabs = MyOrderListTab.values();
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

    @Override
    public int getCount() {
        return MyOrderListTab.values().length;
    }
}
