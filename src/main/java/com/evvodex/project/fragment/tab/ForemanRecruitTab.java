/*
 * Holds the two pages of a foreman's recruitment screen, each with a title, a fragment class and a
 * catalog value set independently of its position. getTabByIdx maps positions 0 and 1 to the two
 * constants.
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.ForemanProjectRecruitFragment;
import com.evvodex.project.fragment.MyFindJobFragment;

/**
 * Pages of a foreman's recruitment: projects recruiting teams (jobObj 8), then workers looking
 * for work (catalog 3).
 */
public enum ForemanRecruitTab {
    /**
     * The catalog values 8 and 3 do not follow the position, so code must read getCatalog and
     * cannot derive the catalog from idx.
     */
    PROJECT_RECRUIT(0, 8, R.string.foreman_recruit_tab_project, ForemanProjectRecruitFragment.class),
    WORKER_FIND_JOB(1, 3, R.string.foreman_recruit_tab_worker, MyFindJobFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    ForemanRecruitTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Matching is on idx only, so asking for 8 or 3 returns null.
     */
    public static ForemanRecruitTab getTabByIdx(int idx) {
        for (ForemanRecruitTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
