/*
 * Maps each page of the bank-card screen to its title string resource and the fragment class that
 * shows it. A caller turns a page position into an entry with getTabByIdx, then reads getTitle and
 * getClz to build that page.
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.MyBankCardFragment;
import com.evvodex.project.fragment.MyEWalletFragment;

/**
 * Pages of my bank cards: the cards, then the e-wallet.
 */
public enum MyBankCardTab {
    BANK_CARD(0, 0, R.string.my_bank_card_tab_card, MyBankCardFragment.class),
    E_WALLET(1, 1, R.string.my_bank_card_tab_e_wallet, MyEWalletFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    MyBankCardTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Scans the entries and matches on the idx field. A position outside 0 and 1 gives null, so
     * callers must check the result before using it.
     */
    public static MyBankCardTab getTabByIdx(int idx) {
        for (MyBankCardTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
