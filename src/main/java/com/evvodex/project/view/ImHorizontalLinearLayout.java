/*
 * Lays children out in one horizontal row and, when their combined width exceeds the space inside
 * the padding, shrinks children so the row fits. onMeasure walks the children from last to first,
 * so later children keep their natural width and earlier ones are remeasured at whatever width is
 * left. onLayout uses those measured widths as they are, placing the visible children left to
 * right and centring each one vertically. GONE children are skipped in both passes.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 水平排列子控件，宽度不足时压缩子控件宽度
 */

public class ImHorizontalLinearLayout extends LinearLayout {

    public ImHorizontalLinearLayout(Context context) {
        this(context,null);
    }

    public ImHorizontalLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImHorizontalLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int lineWidth = 0;
        int lineHeight = 0;
        int modifyWidth = 0;

        int width = 0;//自己的宽度
        int height ;//自己的高度

        int childCount = getChildCount();
        int paddingWidth = getPaddingLeft() + getPaddingRight();//横向向的padding值
        int paddingHeight = getPaddingTop() + getPaddingBottom();//竖向向的padding值
        // With an UNSPECIFIED width spec the size can be 0, which makes this non-positive; the
        // shrink loop's first check then turns shrinking off.
        int childAvailableWidth = widthSize - paddingWidth;//可用的子view宽度

        //计算宽;
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childMeasureWidth = 0;
            LayoutParams param = (LayoutParams) child
                    .getLayoutParams();//1.获取控件需要的宽度
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childMeasureWidth += child.getMeasuredWidth() + param.leftMargin + param.rightMargin;

            // Worked case: 300 is available, the children already measured use 200, and this child
            // needs 150 plus margins of 10 and 10, which is 170. 370 exceeds 300, so modifyWidth
            // is 300 - 200 - 20 = 80. The child is remeasured at exactly 80 and now takes 100,
            // which fills the row exactly and ends the loop.
            while (childAvailableWidth > 0 && lineWidth + childMeasureWidth > childAvailableWidth) {
                modifyWidth = childAvailableWidth - lineWidth - (param.leftMargin + param.rightMargin);//2.服从原则，尽量给需要的宽
                if (modifyWidth <= 0) {	//3.可用宽度用完了，下一个控件强制换行
                    break;
                }
                int childModifyWidthSpec = MeasureSpec.makeMeasureSpec(modifyWidth, MeasureSpec.EXACTLY);
                child.measure(childModifyWidthSpec, getChildMeasureSpec(heightMeasureSpec, paddingHeight, param.height));
                childMeasureWidth = child.getMeasuredWidth() + param.leftMargin + param.rightMargin;
            }
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());

            // A child that still does not fit, because no width was left to give it, starts a new
            // line count: the finished line's width is kept in width and lineWidth restarts at
            // this child.
            if (lineWidth + childMeasureWidth > childAvailableWidth) {
                width = Math.max(width, lineWidth);
                lineWidth = childMeasureWidth;
            } else {
                lineWidth += childMeasureWidth;
            }
            // The line so far counts at every child, so the final line counts even when index 0 is gone.
            width = Math.max(lineWidth, width);
        }
        // Only the tallest child counts; heights are not summed across lines, so the measured
        // height is that of a single row plus padding.
        height = lineHeight + paddingHeight;

        //以下是自己的测量的宽，高
        int measureWidth,measureHeight;

        // In EXACTLY mode the padding is added on top of the given size; otherwise the widest line
        // plus padding is used.
        if (widthMode == MeasureSpec.EXACTLY) {
            measureWidth = widthSize+ getPaddingRight() + getPaddingLeft();
        }else {
            measureWidth = width + getPaddingLeft() + getPaddingRight();
        }

        measureHeight = height;
        setMeasuredDimension(measureWidth,measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        int left = getPaddingLeft();

        int top ;
        int bottom;

        int measuredHeight;
        int measureWidth;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureWidth = child.getMeasuredWidth();
            measuredHeight = child.getMeasuredHeight();
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Centres the child within the full height, without regard to top or bottom padding or
            // vertical margins.
            top = (getHeight() - measuredHeight) / 2;
            left += layoutParams.leftMargin;
            bottom = top + measuredHeight;

            child.layout(left, top, left + measureWidth, bottom);
            // Children are never wrapped here; each one starts after the previous child's right
            // margin.
            left += measureWidth + layoutParams.rightMargin;
        }
    }
}
