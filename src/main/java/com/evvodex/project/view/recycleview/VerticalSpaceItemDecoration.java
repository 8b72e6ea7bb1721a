/*
 * Adds a fixed vertical gap of mVerticalSpaceHeight below RecyclerView items. Without edge mode
 * the last item gets no gap, so nothing trails the list.
 */
package com.evvodex.project.view.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <垂直分隔线>
 *
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mVerticalSpaceHeight;
    private final boolean mIsIncludeEdge;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this(verticalSpaceHeight, false);
    }

    public VerticalSpaceItemDecoration(int verticalSpaceHeight, boolean isIncludeEdge) {
        this.mVerticalSpaceHeight = verticalSpaceHeight;
        this.mIsIncludeEdge = isIncludeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!mIsIncludeEdge) {
            // Compares the item's adapter position with the adapter's last index. With 5 items,
            // positions 0 to 3 get the gap and position 4 does not.
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = mVerticalSpaceHeight;
            }
        } else {
            // With edge mode, every item, the last included, gets the gap below it.
            outRect.bottom = mVerticalSpaceHeight;
        }
    }
}
