/*
 * Callback contract letting a screen say whether the toolbar's message view should be hidden.
 */
package com.evvodex.project.common;

public interface ToolbarHideMsgViewListener {
    boolean hideToolbarMessageView();
}
