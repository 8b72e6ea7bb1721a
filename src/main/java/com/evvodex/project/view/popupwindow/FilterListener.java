package com.evvodex.project.view.popupwindow;

/**
 * 与filter交互的listener
 */
public interface FilterListener {

}
