/*
 * Callback for a single item click that reports only the clicked position.
 */
package com.evvodex.project.view.popupwindow;

/**
 * 自定义的单个条目点击事件
 *
 */

public interface OnHolderClickedListener {
    void onItemClick(int position);
}
