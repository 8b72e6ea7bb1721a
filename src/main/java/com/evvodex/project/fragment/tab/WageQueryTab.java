package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.WageQueryFragment;

/**
 * Pages of the worker's wage query.
 */
public enum WageQueryTab {
    WAGE(0, 0, R.string.wage_query_tab_wage, WageQueryFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    WageQueryTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Only idx 0 matches. Any other position, such as 1, returns null, so a pager built from this
     * type must have exactly one page.
     */
    public static WageQueryTab getTabByIdx(int idx) {
        for (WageQueryTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
