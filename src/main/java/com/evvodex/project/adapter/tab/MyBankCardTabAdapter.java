/*
 * Backs a view pager with one page per MyBankCardTab constant. The count comes from the constants,
 * and each title from the constant's string resource. Each page is a fragment built by reflection
 * from the constant's class, with its catalog value passed as an argument.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.MyBankCardTab;

/**
 * 我的银行卡Tab Adapter
 */
public class MyBankCardTabAdapter extends BaseViewPagerAdapter {

    public MyBankCardTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        return MyBankCardTab.values().length;
    }


    @Override
    public final CharSequence getPageTitle(int position) {
        MyBankCardTab t = MyBankCardTab.getTabByIdx(position);
        int title = 0;
        if (t != null) {
            title = t.getTitle();
        }
        // A title id of 0, which also covers a failed tab lookup, yields an empty title rather
        // than a getString call.
        return title == 0 ? "" : KtpApp.getInstance().getString(title);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // Wrapping keeps the index within the constants for any non-negative position.
        position = position%(MyBankCardTab.values().length);
        MyBankCardTab[] tabs = MyBankCardTab.values();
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

    /**
     * With an empty body, no base-class teardown runs for a page the pager releases.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 页面不销毁
    }
}
