/*
 * Clips a RelativeLayout and everything it draws to a rectangle with rounded corners, where the
 * round mode picks which pair of corners, all of them or none is rounded, and the radius starts at
 * 8 dp. draw() gets a cached Path from initPath(), clips the canvas to it, lets the normal drawing
 * run and then restores the canvas. setRoundMode and setCornerRadius only store values, which are
 * read when the path is next built.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class RoundLayout extends RelativeLayout {

    public static final int MODE_NONE = 0;// 四个角都不要
    public static final int MODE_ALL = 1;// 四个角都要
    public static final int MODE_LEFT = 2;// 左边的两个角都要
    public static final int MODE_TOP = 3;// 上边的两个角都要
    public static final int MODE_RIGHT = 4;// 右边的两个角都要
    public static final int MODE_BOTTOM = 5;// 底部的两个角都要

    private int mWidth;
    private int mHeight;
    private Path mPath;
    private int mRadius;
    /**
     * Radius the cached path was built with; initPath compares it with mRadius to decide whether
     * to rebuild.
     */
    private int mLastRadius;
    private int mRoundMode = MODE_BOTTOM;

    public RoundLayout(Context context) {
        super(context);

        init();
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // A layout without a background is otherwise drawn through dispatchDraw alone, skipping the
        // clip in draw().
        setWillNotDraw(false);
        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        float f = 8;
        // The 8 dp default becomes pixels for the current screen density, e.g. 16 px at density
        // 2.0; the int cast drops any fraction.
        setCornerRadius((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, getContext()
                .getResources()
                .getDisplayMetrics()));
    }

    public void setRoundMode(int mode) {
        this.mRoundMode = mode;
    }

    public void setCornerRadius(int radius) {
        this.mRadius = radius;
    }

    /**
     * Rebuilds mPath only when the width, height or radius differs from the last build, so
     * repeated draws at the same size reuse the same Path.
     */
    private void initPath() {
        //默认为绘制底部圆角
        if (getWidth() == mWidth && getHeight() == mHeight && mLastRadius == mRadius) {
            return;
        }
        final RectF rect;
        mWidth = getWidth();
        mHeight = getHeight();
        mLastRadius = mRadius;
        // Reset first so the new rounded rectangle replaces the old one instead of being added
        // beside it.
        mPath.reset();
        switch (mRoundMode) {
            case MODE_ALL:
                rect = new RectF(0, 0, mWidth, mHeight);
                mPath.addRoundRect(rect, mRadius, mRadius, Path.Direction.CW);
                break;
            case MODE_LEFT:
                rect = new RectF(0, 0, mWidth, mHeight);
                // The radii array holds x and y radii for top-left, top-right, bottom-right and
                // bottom-left in that order, so the first and last pairs here round the two left
                // corners.
                mPath.addRoundRect(rect, new float[]{
                        mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius,
                }, Path.Direction.CW);
                break;
            case MODE_TOP:
                rect = new RectF(0, 0, mWidth, mHeight);
                mPath.addRoundRect(rect, new float[]{
                        mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0,
                }, Path.Direction.CW);
                break;
            case MODE_RIGHT:
                rect = new RectF(0, 0, mWidth, mHeight);
                mPath.addRoundRect(rect, new float[]{
                        0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0,
                }, Path.Direction.CW);
                break;
            case MODE_BOTTOM:
                rect = new RectF(0, 0, mWidth, mHeight);
                // Only indices 4 to 7 are non-zero, which rounds bottom-right and bottom-left.
                mPath.addRoundRect(rect, new float[]{
                        0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius,
                }, Path.Direction.CW);
                break;
            case MODE_NONE:
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRoundMode != MODE_NONE) {
            // The save count lets restoreToCount undo the clip after drawing, so it does not
            // affect whatever the parent draws next.
            final int count = canvas.save();
            initPath();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restoreToCount(count);
        } else {
            // With MODE_NONE no path is built and nothing is clipped.
            super.draw(canvas);
        }
    }

}
