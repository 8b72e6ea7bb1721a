package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.BaseProjectFragment;
import com.evvodex.project.fragment.DiscoverFragment;
import com.evvodex.project.fragment.FirstPageFragment;
import com.evvodex.project.fragment.HomeRecruitFindFragment;
import com.evvodex.project.fragment.MeFragment;

/**
 * Bottom tabs of the main screen, in display order; idx is the tab's position. The text of
 * resName is also the tag of the tab's fragment.
 */
public enum ProjectTab {
    HOME(0, R.string.main_tab_home, R.drawable.ic_main_tab_home, FirstPageFragment.class),
    PROJECT(1, R.string.main_tab_project, R.drawable.ic_main_tab_project, BaseProjectFragment.class),
    FIND_RECRUIT(2, R.string.find_job_recruit, R.drawable.ic_main_tab_recruit, HomeRecruitFindFragment.class),
    /**
     * The TASKMANAGER constant is labelled with R.string.discover and hosts DiscoverFragment.
     * Changing that string's text also changes the tab's fragment tag, as the type's doc
     * describes.
     */
    TASKMANAGER(3, R.string.discover, R.drawable.ic_main_tab_discover, DiscoverFragment.class),
    ME(4, R.string.main_tab_me, R.drawable.ic_main_tab_me, MeFragment.class);

    private int idx;
    private int resName;
    private int resIcon;
    private Class<? extends Fragment> clz;

    ProjectTab(int idx, int resName, int resIcon, Class<? extends Fragment> clz) {
        this.idx = idx;
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    /**
     * Position of the tab in the bottom bar, from 0 to 4.
     */
    public int getIdx() {
        return idx;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<? extends Fragment> getClz() {
        return clz;
    }
}
