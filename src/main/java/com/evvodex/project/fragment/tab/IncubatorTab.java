/*
 * Describes the four bottom tabs of the incubator centre by title, icon and fragment class, in
 * declaration order. Unlike the other tab enums it has no index, no catalog and no lookup method,
 * so callers use the constants or values() directly. Each constant also carries a mutable tempId
 * that setTempId changes.
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.HomeRecruitFindFragment;
import com.evvodex.project.fragment.IncubatorCenterRecordFragment;
import com.evvodex.project.fragment.IncubatorMeFragment;
import com.evvodex.project.fragment.ProjectListFragment;

/**
 * Bottom tabs of the incubator centre. tempId remembers the project a tab last showed.
 */
public enum IncubatorTab {
    PROJECT(R.string.incubator_tab_project, R.drawable.ic_incubator_tab_project, ProjectListFragment.class),
    DISPATCH(R.string.incubator_tab_dispatch, R.drawable.ic_incubator_tab_dispatch, HomeRecruitFindFragment.class),
    RECORD(R.string.incubator_tab_record, R.drawable.ic_incubator_tab_record, IncubatorCenterRecordFragment.class),
    ME(R.string.incubator_tab_me, R.drawable.ic_incubator_tab_me, IncubatorMeFragment.class);

    private int resName;
    private int resIcon;
    private Class<? extends Fragment> clz;
    /**
     * An enum constant is a single shared instance, so a value set here is kept for as long as the
     * class stays loaded and is seen by every user of that constant; it starts as null.
     */
    private String tempId;

    IncubatorTab(int resName, int resIcon, Class<? extends Fragment> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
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

    public String getTempId() {
        return tempId;
    }

    /**
     * No check is made on the value, and passing null clears it.
     */
    public void setTempId(String tempId) {
        this.tempId = tempId;
    }
}
