package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.ProjectRecruitFragment;

/**
 * Pages of a project's recruitments; the catalog is the job object: 8 teams, 4 workers.
 */
public enum ProjectRecruitTab {
    /**
     * getTabByIdx(8) returns null, because the lookup matches idx (0 or 1), not catalog (8 or 4).
     */
    RECRUIT_TEAM(0, 8, R.string.project_recruit_tab_team, ProjectRecruitFragment.class),
    RECRUIT_WORKER(1, 4, R.string.project_recruit_tab_worker, ProjectRecruitFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    ProjectRecruitTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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

    public static ProjectRecruitTab getTabByIdx(int idx) {
        for (ProjectRecruitTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
