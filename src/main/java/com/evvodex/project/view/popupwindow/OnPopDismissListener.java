package com.evvodex.project.view.popupwindow;

/**
 * 消失接口
 */

public interface OnPopDismissListener {
    /**
     * 消失的时候进行操作
     */
    void onPopdismiss();
}
