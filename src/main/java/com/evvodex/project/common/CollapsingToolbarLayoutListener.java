package com.evvodex.project.common;

import android.view.View;

/**
 * Host of a collapsing header bar: pages put their header views into it, size it and give it the
 * titles shown when collapsed and expanded.
 */
public interface CollapsingToolbarLayoutListener {

    void addHeaderBarView(View view);

    /**
     * @param dp zero or less restores the default height
     */
    void changeAppBarLayoutHeight(int dp);

    void setTwoTitles(String shortTitle, String longTitle);
}
