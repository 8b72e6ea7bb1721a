/*
 * Lists the two pages for goods donated by someone else, with their titles and fragment classes.
 * Position and catalog differ here: the goods page has idx 0 but catalog 3. A caller must
 * therefore look a tab up by idx and then read getCatalog, rather than use one value in place of
 * the other.
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.DonatedGoodsFragment;
import com.evvodex.project.fragment.MyDonationRecordFragment;

/**
 * Pages of someone else's donated goods: the goods (catalog 3, another's), then who received them.
 */
public enum DonatedGoodsReceiveTab {
    /**
     * DonatedGoodsFragment is shared with DonatedGoodsTab, where its catalog is 0; the catalog is
     * what separates the two uses.
     */
    GOODS(0, 3, R.string.donated_goods_tab_goods, DonatedGoodsFragment.class),
    RECEIVED(1, 1, R.string.donated_goods_receive_tab_received, MyDonationRecordFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    DonatedGoodsReceiveTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Compares idx, not catalog, so getTabByIdx(3) returns null even though GOODS has catalog 3.
     */
    public static DonatedGoodsReceiveTab getTabByIdx(int idx) {
        for (DonatedGoodsReceiveTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
