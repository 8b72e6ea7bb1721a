/*
 * Extends LinearLayoutManager so that RecyclerView never scrolls to reveal a child that asks to be
 * shown, such as one gaining focus. It also logs a failing layout pass instead of crashing. Both
 * requestChildRectangleOnScreen overloads log the child and parent ids and return false without
 * calling super.
 */
package com.evvodex.project.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evvodex.project.util.LogUtil;

public class FoucsLinearLayoutManager extends LinearLayoutManager {
    public FoucsLinearLayoutManager(Context context) {
        super(context);
    }

    public FoucsLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FoucsLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //防止引起子view 的自动滚动。
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        LogUtil.e("requestChildRectangleOnScreen(). chlild=" + child.getId() + "parent=" + parent.getId());
        return false;
    }

    /**
     * Returning false reports that no scroll was done.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        LogUtil.e("requestChildRectangleOnScreen( focusedChildVisible=). chlild=" + child.getId() + "parent=" + parent.getId());
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception from the normal layout is swallowed, which can leave the children partly
        // laid out for this pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            LogUtil.e("onLayoutChildren :" + e);
        }
    }
}
