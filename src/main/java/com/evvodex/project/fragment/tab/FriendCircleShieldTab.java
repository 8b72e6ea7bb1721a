/*
 * Pairs the two shield-list positions with their titles and fragment classes, with catalog equal
 * to the position. getTabByIdx resolves a position to its constant by scanning values().
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.FriendCircleShieldFragment;
import com.evvodex.project.fragment.ShieldUserFragment;

/**
 * Pages of the friend circle shield lists: shielded posts, then shielded users.
 */
public enum FriendCircleShieldTab {
    /**
     * Each page is its own fragment class, so the two pages differ in class as well as in catalog.
     */
    POSTS(0, 0, R.string.friend_circle_shield_tab_posts, FriendCircleShieldFragment.class),
    USERS(1, 1, R.string.friend_circle_shield_tab_users, ShieldUserFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    FriendCircleShieldTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Returns null for a position other than 0 or 1, unlike valueOf, which throws for an unknown
     * name.
     */
    public static FriendCircleShieldTab getTabByIdx(int idx) {
        for (FriendCircleShieldTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
