package com.evvodex.project.common;

public interface OnWageTabRefreshListener {
    /**
     * 检查更新
     */
    void checkNeedRefresh();

    /**
     * 设置是否需要更新
     *
     * @param newValue 更新状态
     */
    void setNeedRefresh(boolean newValue);

    /**
     * 隐藏查询
     */
    void dismissPop();
}
