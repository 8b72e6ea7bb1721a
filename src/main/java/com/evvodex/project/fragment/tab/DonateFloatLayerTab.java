/*
 * Pairs each donation-centre tab position with its title and fragment class, with catalog equal to
 * the position for both. getTabByIdx walks values() and returns the match, or null.
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.DonateMyApplyFragment;
import com.evvodex.project.fragment.DonateMyRecordFragment;

/**
 * Pages of my donation center: my donations (its tab shows the unread badge), then my applications.
 */
public enum DonateFloatLayerTab {
    /**
     * Declaration order matches idx here, so values() lists the tabs in position order.
     */
    MY_DONATE(0, 0, R.string.donate_float_layer_tab_donate, DonateMyRecordFragment.class),
    MY_APPLY(1, 1, R.string.donate_float_layer_tab_apply, DonateMyApplyFragment.class);

    /**
     * All four fields are set only by the constructor and never changed; idx has no getter and is
     * read only inside getTabByIdx.
     */
    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    DonateFloatLayerTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * An unknown position returns null rather than throwing.
     */
    public static DonateFloatLayerTab getTabByIdx(int idx) {
        for (DonateFloatLayerTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
