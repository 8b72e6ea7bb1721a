/*
 * Adds spacing for grid items in a RecyclerView: every item gets itemSpace below it, and any item
 * whose layout position is not a multiple of itemNum also gets itemSpace on its left.
 */
package com.evvodex.project.view.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvodex.project.util.LogUtil;

/**
 * <网格布局分割线>
 *
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace;
    private int itemNum;

    public RecyclerItemDecoration(int itemSpace, int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemSpace;
        int itemPosition = parent.getChildLayoutPosition(view);
        LogUtil.d("ItemOffsets", itemPosition+"");
        // With itemNum 3, positions 0, 3 and 6 start a row and get left 0, while position 4 gets
        // itemSpace; an itemNum of 0 would throw ArithmeticException here.
        if(itemPosition % itemNum == 0){
            outRect.left = 0;
        }else {
            outRect.left = itemSpace ;
        }
    }
}
