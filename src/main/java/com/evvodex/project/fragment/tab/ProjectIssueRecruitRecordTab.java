package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.ProjectIssueRecruitRecordFragment;

/**
 * Pages of my published posts; the catalog is the post object: 8 recruits teams, 4 recruits
 * workers (a foreman's page 0 shows his recruitments, page 1 his job-seeking posts).
 */
public enum ProjectIssueRecruitRecordTab {
    /**
     * idx is the page position (0 or 1), but catalog is not: 8 and 4 are object codes. So
     * getTabByIdx must be given positions, never catalog values.
     */
    RECRUIT_TEAM(0, 8, R.string.project_issue_recruit_record_tab_team, ProjectIssueRecruitRecordFragment.class),
    RECRUIT_WORKER(1, 4, R.string.project_issue_recruit_record_tab_worker, ProjectIssueRecruitRecordFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    ProjectIssueRecruitRecordTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Returns null for any position other than 0 or 1.
     */
    public static ProjectIssueRecruitRecordTab getTabByIdx(int idx) {
        for (ProjectIssueRecruitRecordTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
