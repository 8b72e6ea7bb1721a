/*
 * Callback for a login dialog: either close it or go to login.
 */
package com.evvodex.project.common;

public interface OnDialogLoginListener {
    /**
     * 关闭dialog.
     */
    void close();

    /**
     * 登录到登录界面.
     */
    void login();
}
