/*
 * Backs a view pager with one page per CreditEventRecordTab constant. The count comes from the
 * constants, each title from the constant's string resource, and each fragment from the constant's
 * class.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.CreditEventRecordTab;

/**
 * 我的积分之事件记录列表Adapter
 */
public class CreditEventRecordAdapter extends BaseViewPagerAdapter {

    public CreditEventRecordAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        return CreditEventRecordTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        CreditEventRecordTab t = CreditEventRecordTab.getTabByIdx(position);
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
        // three constants, position 4 becomes index 1.
        position = position%(CreditEventRecordTab.values().length);
        CreditEventRecordTab[] tabs = CreditEventRecordTab.values();
        try {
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
