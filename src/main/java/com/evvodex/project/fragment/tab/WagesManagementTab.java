package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.WagesManagementFragment;

/**
 * Pages of the foreman's wage tables; the catalog is the wage table state, 0 for all.
 */
public enum WagesManagementTab {
    ALL(0, 0, R.string.wages_management_tab_all, WagesManagementFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    WagesManagementTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Only idx 0 matches and any other value gives null. Adding a page for another state needs a
     * new entry with idx 1 and that state as its catalog.
     */
    public static WagesManagementTab getTabByIdx(int idx) {
        for (WagesManagementTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
