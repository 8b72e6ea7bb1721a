/*
 * Single callback asking the implementer to hide the input method.
 */
package com.evvodex.project.common;

public interface OnFriendCircleTabListener {
    /**
     * 隐藏键盘.
     */
    void hideInputMethod();
}
