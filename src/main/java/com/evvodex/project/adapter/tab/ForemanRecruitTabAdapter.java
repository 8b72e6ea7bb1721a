/*
 * Backs a view pager with one page per ForemanRecruitTab constant. The count is the number of
 * constants, and titles come from each constant's string resource. Each page is a fragment built
 * by reflection from the constant's class, with its catalog value as an argument.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.ForemanRecruitTab;

/**
 * 工头招工Tab列表Adapter
 */
public class ForemanRecruitTabAdapter extends BaseViewPagerAdapter {

    public ForemanRecruitTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        return ForemanRecruitTab.values().length;
    }


    @Override
    public final CharSequence getPageTitle(int position) {
        ForemanRecruitTab t = ForemanRecruitTab.getTabByIdx(position);
        int title = 0;
        if (t != null) {
            title = t.getTitle();
        }
        // A title id of 0, which also covers a failed tab lookup, yields an empty title rather
        // than a resource lookup.
        return title == 0 ? "" : KtpApp.getInstance().getString(title);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // Wrapping keeps the array index in range for any non-negative position. For example, with
        // two constants, position 3 becomes index 1.
        position = position%(ForemanRecruitTab.values().length);
        ForemanRecruitTab[] tabs = ForemanRecruitTab.values();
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
