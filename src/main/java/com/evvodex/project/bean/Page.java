/*
 * Tracks list paging: the page number p starts at 1 with a page size of 10, and mState records
 * whether the list is idle, refreshing or loading more. initPage resets to page 1 in the refresh
 * state, loadPage moves to the next page in the load-more state, and stop returns to idle while
 * storing the since and max ids.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 分页类
 *
 */
public class Page implements Serializable {

    public int mState = STATE_NONE;

    /** 初始状态 */
    public static final int STATE_NONE = 0;
    /** 刷新状态 */
    public static final int STATE_REFRESH = 1;
    /** 加载状态 */
    public static final int STATE_LOADMORE = 2;

    private int since_id;

    private int max_id;

    private int p = 1;
    private int limit = 10;
    private boolean hasLoad;

    public boolean isHasLoad() {
        return hasLoad;
    }

    public void setHasLoad(boolean hasLoad) {
        this.hasLoad = hasLoad;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void addOnePage() {
        p++;
    }

    public int getSinceId() {
        return since_id;
    }

    public void setSinceId(int since_id) {
        this.since_id = since_id;
    }

    public int getMaxId() {
        return max_id;
    }

    public void setMaxId(int max_id) {
        this.max_id = max_id;
    }

    /**
     * Clears both ids to 0 and p to 1, but keeps limit and hasLoad.
     */
    public void initPage() {
        mState = STATE_REFRESH;
        this.since_id = 0;
        this.max_id = 0;
        p = 1;
    }

    public void loadPage() {
        mState = STATE_LOADMORE;
        addOnePage();

    }

    /**
     * Leaves p unchanged, so after initPage and then two loadPage calls, p is still 3 when stop
     * runs.
     */
    public void stop(int since_id, int max_id) {
        mState = STATE_NONE;
        this.since_id = since_id;
        this.max_id = max_id;
    }

    public boolean isRefresh() {
        return mState == STATE_REFRESH;
    }

    public boolean isLoad() {
        return mState == STATE_LOADMORE;
    }

    public boolean isStop() {
        return mState == STATE_NONE;
    }
}
