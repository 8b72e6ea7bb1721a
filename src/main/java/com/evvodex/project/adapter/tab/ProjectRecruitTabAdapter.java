/*
 * Backs a view pager with one fragment per ProjectRecruitTab constant, in declaration order.
 * createItem builds the constant's fragment class by reflection and passes its catalog number
 * under "BUNDLE_KEY_CATALOG". getCount is the number of constants, and getPageTitle resolves the
 * constant's title resource.
 */
package com.evvodex.project.adapter.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.fragment.tab.ProjectRecruitTab;

public class ProjectRecruitTabAdapter extends BaseViewPagerAdapter {

    public ProjectRecruitTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;
        // The modulo maps a non-negative position onto a constant; with three constants, position
        // 4 gives index 1.
        int index = position % getCount();
        ProjectRecruitTab[] tabs = ProjectRecruitTab.values();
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
        return ProjectRecruitTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int title = 0;
        ProjectRecruitTab idxTab = ProjectRecruitTab.getTabByIdx(position);
        if (idxTab != null)
            title = idxTab.getTitle();
        // A title id of 0, including when no tab matches the position, gives an empty string.
        return title ==0 ? "" :KtpApp.getInstance().getString(title);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //do not destroy cache items
    }
}
