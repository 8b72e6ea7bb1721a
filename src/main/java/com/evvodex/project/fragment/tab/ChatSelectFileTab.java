/*
 * Maps the tab positions of the chat file picker to a title string, a fragment class and a
 * catalog. Both tabs use ChatSelectFileFragment and differ only in their catalog. getTabByIdx
 * scans values() for the matching position.
 */
package com.evvodex.project.fragment.tab;

import android.support.v4.app.Fragment;

import com.evvodex.project.R;
import com.evvodex.project.fragment.ChatSelectFileFragment;

/**
 * Storage volumes of the chat file picker: catalog 0 is the first volume (the phone), 1 the
 * second (the SD card).
 */
public enum ChatSelectFileTab {
    PHONE(0, 0, R.string.chat_select_file_tab_phone, ChatSelectFileFragment.class),
    SD_CARD(1, 1, R.string.chat_select_file_tab_sd_card, ChatSelectFileFragment.class);

    /**
     * idx is the position that getTabByIdx compares; for both constants it equals the catalog.
     */
    private int idx;
    private int catalog;
    private int title;
    private Class<? extends Fragment> clz;

    ChatSelectFileTab(int idx, int catalog, int title, Class<? extends Fragment> clz) {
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
     * A linear search over the two constants; an index with no tab, such as 2, returns null, so
     * callers must check the result.
     */
    public static ChatSelectFileTab getTabByIdx(int idx) {
        for (ChatSelectFileTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return null;
    }
}
