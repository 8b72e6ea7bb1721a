/*
 * Replaces ProgressBar's own drawing with a grey full ring and a blue arc whose sweep is
 * progress/max of 360 degrees, starting at -90, the top. The horizontal style keeps the bar
 * determinate, so getProgress and getMax hold the values from setProgress and setMax. The ring
 * sits in the largest square that fits inside the padding, centred.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Determinate ProgressBar drawn as a ring that fills clockwise from the top.
 */
public class CircleProgressBar extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStrokeWidth;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Side of the largest centred square inside the padding; an empty padded area draws
        // nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Inset by half the stroke, because a stroke is drawn centred on the arc and would
        // otherwise be clipped at the square's edge.
        mRect.set(left + mStrokeWidth / 2, top + mStrokeWidth / 2, left + size - mStrokeWidth / 2, top + size - mStrokeWidth / 2);
        mPaint.setColor(0xffdddddd);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xff2c78ce);
        // Example: progress 25 of max 100 sweeps 90 degrees, from the top round to the right. A
        // max of 0 draws no arc instead of dividing by zero.
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0;
        canvas.drawArc(mRect, -90, sweep, false, mPaint);
    }
}
