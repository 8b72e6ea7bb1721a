package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.ForemanProjectRecruitFragment;
import com.evvodex.project.fragment.MyFindJobFragment;

/**
 * Pages of a worker looking for work: projects recruiting workers (jobObj 4), then teams looking
 * for work (catalog 2).
 */
public enum WorkerFindJobTab {
    /**
     * catalog differs from idx on both entries (4 against 0, 2 against 1). Code that needs the
     * code sent for a page must read getCatalog rather than use the position.
     */
    PROJECT_RECRUIT(0, 4, R.string.worker_find_job_tab_project, ForemanProjectRecruitFragment.class),
    TEAM_FIND_JOB(1, 2, R.string.worker_find_job_tab_team, MyFindJobFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    WorkerFindJobTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
        this.idx = idx;
        this.catalog = catalog;
        this.title = title;
        this.clz = clz;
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
     * Any idx other than 0 or 1 gives null.
     */
    public static WorkerFindJobTab getTabByIdx(int idx) {
        for (WorkerFindJobTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
