/*
 * Converts a system UI visibility value into this class's own VISIBILITY or UNVISIBILITY code.
 */
package com.evvodex.project.bean;

import android.view.View;

import com.evvodex.project.util.LogUtil;

public class SystemUIEvent {
    public static final int VISIBILITY = 1;
    public static final int UNVISIBILITY = 2;
    private int visibility;

    /**
     * Uses exact equality, so a combined value such as SYSTEM_UI_FLAG_HIDE_NAVIGATION |
     * SYSTEM_UI_FLAG_FULLSCREEN matches neither branch. It then logs nothing and leaves visibility
     * at 0, which equals neither constant.
     */
    public SystemUIEvent(int visibility) {
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            this.visibility = VISIBILITY;
            LogUtil.d("system ui navigation bar visibility");
        } else if (visibility == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
            this.visibility = UNVISIBILITY;
            LogUtil.d("system ui navigation bar unvisibility");
        }
    }

    public int getVisibility() {
        return visibility;
    }
}
