/*
 * Lays children out in rows from left to right and starts a new row when the next child would pass
 * the inner width, much as text wraps. onMeasure measures every child first and, unless the parent
 * fixes the height, sums the row heights through getDesiredHeight. onLayout repeats the same wrap
 * rule in layoutHorizontal to place each child. Both passes must use the same rule, or the rows
 * will not match the measured height. GONE children are skipped, and child margins are not taken
 * into account.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

//这个类的主要作用是会根据宽度动态改变内部子控件的行列，也就是可以动态的根据内容多少,自动换行.
public class AutoLinefeedLayout extends ViewGroup {


    public AutoLinefeedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinefeedLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutHorizontal();
    }

    private void layoutHorizontal() {

        int childCount = getChildCount();
        //每一行已用的宽度
        int lineUsedWidth = 0;
        //每一行的高度
        int lineMaxHeight = 0;
        //x坐标
        int x = 0;
        //y坐标
        int y = 0;
        //是否换行
        boolean newLine = false;

        // With a width of 320 and padding of 10 on each side, this gives 300; children 120, 120
        // and 120 wide fill 240 on the first row, and the third would reach 360, so it moves down
        // by the first row's tallest height.
        int lineMaxWidth = getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight();
        y = getPaddingTop();
        x = getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            // 不计算隐藏的view
            if (null == child || child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A child wider than the row sets newLine even at the start of a row; there the added
            // height is 0, so it keeps that row to itself and overflows to the right.
            newLine = lineUsedWidth + childWidth > lineMaxWidth;
            if (newLine) {//换行
                y += lineMaxHeight;
                lineMaxHeight = 0;
                x = getPaddingLeft();
                lineUsedWidth = 0;
            }
            setChildFrame(child, x, y, childWidth, childHeight);
            lineUsedWidth += childWidth;
            lineMaxHeight = Math.max(lineMaxHeight, childHeight);
            x += childWidth;
        }
    }

    private void setChildFrame(View child, int left, int top, int width,
                               int height) {
        int childLeft = left;
        int childTop = top;
        int childRight = left + width;
        int childBottom = top + height;
        child.layout(childLeft, childTop, childRight, childBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // measureChild subtracts this view's padding but ignores child margins, matching the
            // placement below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        // For wrap_content or unbounded heights, the height is replaced by the wrapped-row total
        // as an exact spec; an exact height from the parent is kept even if the rows overflow it.
        if (heightSpecMode == MeasureSpec.AT_MOST
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            // Under an UNSPECIFIED width this size may be 0, which makes each child wrap onto its
            // own row.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = getDesiredHeight(width);
            int heightMode = MeasureSpec.EXACTLY;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                    heightMode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int getDesiredHeight(int widthMeasure) {
        int lineUsedWidth = 0;
        int totleHeight = 0;
        int lineMaxHeight = 0;
        boolean newLine = false;
        int childCount = getChildCount();

        int lineMaxWidth = widthMeasure - getPaddingLeft() - getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (null == child || child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            newLine = lineUsedWidth + childWidth > lineMaxWidth;
            if (newLine) {
                totleHeight += lineMaxHeight;
                lineMaxHeight = 0;
                lineUsedWidth = 0;
            }
            lineUsedWidth += childWidth;
            lineMaxHeight = Math.max(lineMaxHeight, childHeight);
        }

        // The last row is never closed inside the loop, so its height is added here; for heights
        // 40, 50 and 30 with the wrap above, the total is 50 + 30 plus the top and bottom padding.
        totleHeight += lineMaxHeight;
        // 加上顶部和底部的内边距
        totleHeight += getPaddingTop() + getPaddingBottom();

        return totleHeight;
    }

}
