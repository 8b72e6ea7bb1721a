package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.SelectMyFriendFragment;
import com.evvodex.project.fragment.SelectMyProjectFriendFragment;

/**
 * Pages of the friend picker used to forward a message or send a card: friends, then project friends.
 */
public enum SelectFriendTab {
    /**
     * idx and catalog are 0 and 1 on both entries. Adding a page needs the next unused idx so that
     * getTabByIdx can reach it.
     */
    MY_FRIEND(0, 0, R.string.select_friend_tab_friend, SelectMyFriendFragment.class),
    PROJECT_FRIEND(1, 1, R.string.select_friend_tab_project_friend, SelectMyProjectFriendFragment.class);

    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    SelectFriendTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * Any idx other than 0 or 1 gives null.
     */
    public static SelectFriendTab getTabByIdx(int idx) {
        for (SelectFriendTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
