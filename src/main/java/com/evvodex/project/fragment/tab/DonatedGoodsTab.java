/*
 * Lists the three pages for the user's own donated goods. Each page has a title string, a fragment
 * class and a catalog equal to its position. getTabByIdx finds a page by position and returns null
 * outside 0 to 2.
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.DonatedApplyFragment;
import com.evvodex.project.fragment.DonatedGoodsFragment;
import com.evvodex.project.fragment.DonationRecordFragment;

/**
 * Pages of my donated goods: the goods (catalog 0, my own), the applicants, the donation records.
 */
public enum DonatedGoodsTab {
    /**
     * Shares DonatedGoodsFragment with DonatedGoodsReceiveTab; catalog 0 here, against 3 there,
     * distinguishes the two uses.
     */
    GOODS(0, 0, R.string.donated_goods_tab_goods, DonatedGoodsFragment.class),
    APPLY(1, 1, R.string.donated_goods_tab_apply, DonatedApplyFragment.class),
    RECORD(2, 2, R.string.donated_goods_tab_record, DonationRecordFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    DonatedGoodsTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Checks the constants in declaration order, so getTabByIdx(2) returns RECORD after passing
     * GOODS and APPLY.
     */
    public static DonatedGoodsTab getTabByIdx(int idx) {
        for (DonatedGoodsTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
