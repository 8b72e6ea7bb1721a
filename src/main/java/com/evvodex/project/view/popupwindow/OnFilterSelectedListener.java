/*
 * Callback that receives the filter beans chosen in a popup window.
 */
package com.evvodex.project.view.popupwindow;

import java.util.List;

/**
 * 筛选结果选中回调
 *
 */

public interface OnFilterSelectedListener {

    void onFilterSelected(List<FilterTabBean> filterTabBeans);



}
