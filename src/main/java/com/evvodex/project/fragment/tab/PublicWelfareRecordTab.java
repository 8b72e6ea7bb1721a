package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.PublicWelfareRecordMyActFragment;
import com.evvodex.project.fragment.PublicWelfareRecordMyWishFragment;

/**
 * Pages of my welfare records: activities I joined, then my wishes.
 */
public enum PublicWelfareRecordTab {
    MY_ACT(0, 0, R.string.public_welfare_record_tab_act, PublicWelfareRecordMyActFragment.class),
    MY_WISH(1, 1, R.string.public_welfare_record_tab_wish, PublicWelfareRecordMyWishFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    PublicWelfareRecordTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Returns null for any idx other than 0 or 1, so callers must handle a null result.
     */
    public static PublicWelfareRecordTab getTabByIdx(int idx) {
        for (PublicWelfareRecordTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
