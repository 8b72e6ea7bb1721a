package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.MyOrderAllListFragment;
import com.evvodex.project.fragment.MyOrderDoneListFragment;
import com.evvodex.project.fragment.MyOrderWillPayListFragment;
import com.evvodex.project.fragment.MyOrderWillRecievdListFragment;

/**
 * Pages of my orders, each listing one order state (see the fragments' getOrderState).
 */
public enum MyOrderListTab {
    /**
     * idx and catalog are equal on every entry, from 0 to 3. Reordering the entries means changing
     * both values together to keep that true.
     */
    ALL(0, 0, R.string.my_order_tab_all, MyOrderAllListFragment.class),
    WILL_PAY(1, 1, R.string.my_order_tab_will_pay, MyOrderWillPayListFragment.class),
    WILL_RECIEVD(2, 2, R.string.my_order_tab_will_recievd, MyOrderWillRecievdListFragment.class),
    DONE(3, 3, R.string.my_order_tab_done, MyOrderDoneListFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    MyOrderListTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Returns null for any idx other than 0 to 3. The match is on the idx field, not on ordinal(),
     * so declaration order alone does not decide the result.
     */
    public static MyOrderListTab getTabByIdx(int idx) {
        for (MyOrderListTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
