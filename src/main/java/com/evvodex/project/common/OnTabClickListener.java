/*
 * Single no-argument callback invoked when a tab is clicked.
 */
package com.evvodex.project.common;

public interface OnTabClickListener {
    void onTabClick();
}
