/*
 * Adds vertical gaps and divider lines to a RecyclerView whose adapter is a SimpleGroupAdapter,
 * which lists each group as a title row followed by its sub-item rows. getItemOffsets reserves
 * viewSpacing below every row and groupSpacing above each title row except position 0. onDraw then
 * paints a white full-width band under each visible row, overlaid by an inset divider, and skips
 * rows that end a group. Which rows end a group comes from isLastGroupItem, which derives the
 * positions from the adapter's data and caches them in lastGroupPosition; drawLine clears that
 * cache at the start of every pass.
 */
package com.evvodex.project.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvodex.project.R;
import com.evvodex.project.adapter.SimpleGroupAdapter;
import com.evvodex.project.bean.SimpleGroupItem;

import java.util.ArrayList;
import java.util.List;

public class GroupSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Extra top offset, in pixels, above each title row other than the one at position 0.
     */
    private int groupSpacing;
    /**
     * Height in pixels of the gap below every row and of the divider drawn into it; it is also the
     * paint's stroke width.
     */
    private int viewSpacing = 1;
    /**
     * Adapter positions of the last item in each group. The list is cleared at the start of each
     * draw pass and rebuilt on its first use in that pass.
     */
    private List<Integer> lastGroupPosition ;

    private Paint mPaint;
    /**
     * -1 marks the color as not yet loaded; drawLine reads it from R.color.normal_line on first
     * use and keeps it.
     */
    private int mSplitColor = -1;

    public GroupSpacingItemDecoration(int groupSpacing) {
        lastGroupPosition = new ArrayList<>();
        this.groupSpacing = groupSpacing;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(viewSpacing);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * True only when the adapter reports SimpleGroupAdapter.TYPE_TITLE for the position; a null
     * adapter gives false, so getItemOffsets falls through to the plain-row case.
     */
    private boolean isTitle(RecyclerView.Adapter adapter, int pos) {
        if (adapter == null) {
            return false;
        }
        int type = adapter.getItemViewType(pos);
        return type == SimpleGroupAdapter.TYPE_TITLE;
    }

    private boolean isLastGroupItem(SimpleGroupAdapter adapter, int pos) {
        if (adapter == null) {
            return false;
        }
        ArrayList<SimpleGroupItem> groupItems = adapter.getData();
        if (groupItems == null) {
            return false;
        }
        // Cache the position of the last item of every group, rebuilt when the group count changes
        if(lastGroupPosition.size() == 0 || lastGroupPosition.size() != groupItems.size()) {
            lastGroupPosition.clear();
            // Each group takes one title row plus its sub-items, so the running total minus one is
            // that group's last position; groups with 2, 0 and 3 sub-items give totals 3, 4 and 8
            // and cached positions 2, 3 and 7.
            int tempPosition = 0;

            for (int i = 0; i < groupItems.size(); i++) {
                List<SimpleGroupItem.SubItem> subItems = groupItems.get(i).getSubItems();
                if (subItems == null || subItems.size() == 0) {
                    tempPosition++;
                } else {
                    tempPosition++;
                    tempPosition += subItems.size();
                }
                lastGroupPosition.add(tempPosition - 1);
            }
            if(lastGroupPosition.contains(pos)) {
                return true;
            }else {
                return false;
            }
        }else {
            if(lastGroupPosition.contains(pos)) {
                return true;
            }else {
                return false;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawLine(c,parent);
    }

    private void drawLine(Canvas c, RecyclerView parent) {
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int left = parent.getPaddingLeft();
        // The cast requires the adapter to be a SimpleGroupAdapter; any other adapter type throws
        // ClassCastException here.
        SimpleGroupAdapter adapter = (SimpleGroupAdapter) parent.getAdapter();
        // Clearing here makes isLastGroupItem rebuild the positions from the current adapter data
        // for the first child of each pass, so data changes between frames are picked up.
        lastGroupPosition.clear();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if(!isLastGroupItem(adapter, parent.getChildAdapterPosition(child))){

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The strip starts just under the child's bottom margin and follows its
                // translationY, so dividers move with rows that are animating.
                final int top =  child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                final int bottom = top + viewSpacing;

                int finalLeft = left + child.getPaddingLeft();
                int finalRight = right - child.getPaddingRight();

                c.save();
                mPaint.setColor(Color.WHITE);
                // The white band runs from x 0 to right and covers the padding area; the divider
                // drawn over it is inset by both the parent's and the child's horizontal padding.
                c.drawRect(0,top,right,bottom,mPaint);

                if (mSplitColor == -1) {
                    mSplitColor = parent.getResources().getColor(R.color.normal_line);
                }
                mPaint.setColor(mSplitColor);
                c.drawRect(finalLeft,top,finalRight,bottom,mPaint);

                c.restore();
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        if (isTitle(parent.getAdapter(), pos)) {
            // A title at position 0 gets no top gap, so the list starts flush with its top.
            if(pos == 0){
                outRect.top = 0;
            }else {
                outRect.top = groupSpacing;
            }
            outRect.bottom = viewSpacing;
        } else {
            outRect.bottom = viewSpacing;
        }
    }
}
