/*
 * Builds the pages of a tabbed view pager from a list of video categories. setData turns each
 * category into a child fragment and a title, and getCount, createItem and getPageTitle then read
 * the two lists at the same position. Each rebuild puts a page with id "0" and the title "全部"
 * ahead of the categories.
 */
package com.evvodex.project.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvodex.project.bean.EducationVideoType;
import com.evvodex.project.fragment.DiscoverTrainChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-大学堂TabAdapter
 */

public class DiscoverTrainTabAdapter extends BaseViewPagerAdapter {

    /**
     * Pages in tab order; index i here pairs with title i in mTitleList.
     */
    private List<DiscoverTrainChildFragment> mList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    public DiscoverTrainTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return mTitleList != null ? mTitleList.get(position) : "";
    }

    @Override
    protected Fragment createItem(int position) {

        return mList != null ? mList.get(position) : null;

    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * A null or empty list leaves the current pages as they are. Otherwise both lists are rebuilt
     * and null entries are skipped, so types [A, null, B] give three tabs: 全部, A, B.
     */
    public void setData(List<EducationVideoType> list) {
        if (list != null && list.size() > 0) {

            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
            if (mTitleList != null && mTitleList.size() > 0) {
                mTitleList.clear();
            }

            DiscoverTrainChildFragment firstFragment = DiscoverTrainChildFragment.newInstance("0");
            if (firstFragment != null) {
                mList.add(firstFragment);
            }
            mTitleList.add("全部");

            for (EducationVideoType videoType : list) {
                if (videoType == null) {
                    continue;
                }

                DiscoverTrainChildFragment fragment = DiscoverTrainChildFragment.newInstance(videoType.getTypeId());
                if (fragment != null) {
                    mList.add(fragment);
                }

                mTitleList.add(videoType.getTypeName());
            }

            // Tells the pager that its pages changed so the tabs are rebuilt with the new count
            // and titles.
            notifyDataSetChanged();
        }
    }
}
