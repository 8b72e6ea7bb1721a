/*
 * Callback receiving the PopMenu item that was clicked in a popup.
 */
package com.evvodex.project.common;

import com.evvodex.project.bean.PopMenu;

public interface OnPopItemClickListener {
    void onPopItemClick(PopMenu item);
}
