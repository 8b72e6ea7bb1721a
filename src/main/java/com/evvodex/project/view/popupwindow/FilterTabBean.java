package com.evvodex.project.view.popupwindow;

import com.evvodex.project.bean.TabItem;

/**
 * One filter entry (id, name and return type). TabItem already holds exactly these members, so a
 * filter entry is a TabItem.
 */
public class FilterTabBean extends TabItem {
}
