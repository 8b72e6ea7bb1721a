package com.evvodex.project.view.popupwindow;

/**
 * 对各个tab的筛选数据对设置的接口
 */

public interface OnPopTabSetListener<T> {
    /**
     * @param type  所属的id
     * @param showString 展示的value
     * @param paramsIds  参数的ids
     * @param layoutID  类型
     */
    void onPopTabSet(int type, String showString, T paramsIds, String layoutID);
}
