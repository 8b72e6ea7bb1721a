package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.PublicWelfareFragment;

/**
 * Donation activities by state; the catalog is the state: 1 ongoing, 0 in preparation, -1
 * finished.
 */
public enum PublicWelfareTab {
    /**
     * getTabByIdx(1) returns IN_PREPARATION, whose catalog is 0. Passing a position where a state
     * is expected, or the reverse, would select the wrong list.
     */
    ONGOING(0, 1, R.string.public_welfare_tab_ongoing, PublicWelfareFragment.class),
    IN_PREPARATION(1, 0, R.string.public_welfare_tab_in_preparation, PublicWelfareFragment.class),
    FINISHED(2, -1, R.string.public_welfare_tab_finished, PublicWelfareFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    PublicWelfareTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Matches on position only; any idx other than 0 to 2 gives null.
     */
    public static PublicWelfareTab getTabByIdx(int idx) {
        for (PublicWelfareTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
