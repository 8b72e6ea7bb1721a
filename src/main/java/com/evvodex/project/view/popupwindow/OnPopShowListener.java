package com.evvodex.project.view.popupwindow;

/**
 * 展示接口
 */

public interface OnPopShowListener {
    /**
     * 显示的时候进行操作
     */
    void onPopShow();
}
