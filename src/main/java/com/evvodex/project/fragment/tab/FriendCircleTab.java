/*
 * Declares the five friend-circle pages, all served by FriendCircleFragment and set apart only by
 * catalog, which equals the position. getTabByIdx maps a position from 0 to 4 to its constant and
 * returns null for any other value.
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.FriendCircleFragment;

/**
 * Pages of the friend circle. The catalog is the post kind the page lists (FriendCircleBean index), 0 for all kinds.
 */
public enum FriendCircleTab {
    /**
     * Every page is the same class, so changing a constant's catalog changes what that page lists
     * while its title stays the same.
     */
    ALL(0, 0, R.string.friend_circle_tab_all, FriendCircleFragment.class),
    RECRUIT(1, 1, R.string.friend_circle_tab_recruit, FriendCircleFragment.class),
    FIND_WORK(2, 2, R.string.friend_circle_tab_find_work, FriendCircleFragment.class),
    SAY(3, 3, R.string.friend_circle_tab_say, FriendCircleFragment.class),
    WEB_PAGE(4, 4, R.string.friend_circle_tab_web_page, FriendCircleFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    FriendCircleTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * For example, 3 returns SAY, and 5 returns null.
     */
    public static FriendCircleTab getTabByIdx(int idx) {
        for (FriendCircleTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
