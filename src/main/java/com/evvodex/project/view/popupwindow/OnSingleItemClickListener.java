package com.evvodex.project.view.popupwindow;

import java.util.List;

/**
 * 单个item点击的事件
 *
 */

public interface OnSingleItemClickListener extends FilterListener {
    /**
     * 选中的返回结果
     */
    void onSingleItemClickListener(List<Integer> selectLists);

}
