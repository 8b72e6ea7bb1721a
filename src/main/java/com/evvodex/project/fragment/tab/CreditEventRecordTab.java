/*
 * Ties each tab position to a title string and the list fragment shown there, with catalog equal
 * to the position. getTabByIdx turns a position into its constant, whose getClz and getTitle
 * supply the page class and label.
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.CreditEventRecordListFragment;
import com.evvodex.project.fragment.MyCreditEventRecordListFragment;

/**
 * Pages of the credit event records: the project's records, then one's own.
 */
public enum CreditEventRecordTab {
    /**
     * The two pages are different fragment classes, so the catalog is not what tells them apart.
     */
    PROJECT(0, 0, R.string.credit_event_record_tab_project, CreditEventRecordListFragment.class),
    MINE(1, 1, R.string.credit_event_record_tab_mine, MyCreditEventRecordListFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    CreditEventRecordTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Returns the constant whose idx matches: 1 gives MINE, and any value other than 0 or 1 gives
     * null.
     */
    public static CreditEventRecordTab getTabByIdx(int idx) {
        for (CreditEventRecordTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
