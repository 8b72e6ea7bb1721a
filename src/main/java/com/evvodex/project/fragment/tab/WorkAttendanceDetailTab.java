package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.AttendanceStatisticsMyFragment;
import com.evvodex.project.fragment.WorkAttendanceListFragment;

/**
 * Pages of the attendance statistics screen: one's own month first (the only page workers see),
 * then the team's or project's month list, labelled by role.
 */
public enum WorkAttendanceDetailTab {
    MINE(0, 0, R.string.work_attendance_tab_mine, AttendanceStatisticsMyFragment.class),
    ORGAN(1, 1, R.string.work_attendance_count, WorkAttendanceListFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    WorkAttendanceDetailTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
        this.idx = idx;
        this.catalog = catalog;
        this.title = title;
        this.clz = clz;
    }

    /**
     * Lets a caller compare a pager position with MINE.getIdx(), which is 0, or ORGAN.getIdx(),
     * which is 1, without hard-coding the numbers.
     */
    public int getIdx() {
        return idx;
    }

    public int getCatalog() {
        return catalog;
    }

    public int getTitle() {
        return title;
    }

    public Class<? extends Fragment> getClz() {
        return clz;
    }

    /**
     * Returns null for any position other than 0 or 1.
     */
    public static WorkAttendanceDetailTab getTabByIdx(int idx) {
        for (WorkAttendanceDetailTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
