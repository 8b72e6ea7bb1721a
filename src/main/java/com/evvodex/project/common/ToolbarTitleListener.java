/*
 * Callback contract through which a screen supplies the text shown as the toolbar's centre title.
 */
package com.evvodex.project.common;

public interface ToolbarTitleListener {
    String getToolbarCenterTitle() ;
}
