/*
 * Lists the two forms for publishing a job-seeking post. Both are built from IssueFindJobFragment
 * and differ only in catalog, which equals the position.
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.IssueFindJobFragment;

/**
 * Forms to publish a job-seeking post: catalog 0 as a worker, 1 as a team (foreman).
 */
public enum IssueFindJobTab {
    PERSONAL(0, 0, R.string.issue_find_job_tab_personal, IssueFindJobFragment.class),
    TEAM(1, 1, R.string.issue_find_job_tab_team, IssueFindJobFragment.class);

    /**
     * idx is read only inside getTabByIdx; no getter exposes it.
     */
    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    IssueFindJobTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * For example, 1 returns TEAM, and any value other than 0 or 1 returns null.
     */
    public static IssueFindJobTab getTabByIdx(int idx) {
        for (IssueFindJobTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
