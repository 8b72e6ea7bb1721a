/*
 * Clips the image drawn by AppCompatImageView to a path rebuilt on every draw, then strokes the
 * border outside that clip. mRadius picks the shape: a negative value, the default, gives a
 * circle, and zero or more gives a rounded rectangle with that corner radius. Each setter only
 * stores its value and invalidates, so a change shows on the next onDraw.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView drawn as a circle, or with rounded corners once setImagedRadius is given a radius,
 * optionally with a border.
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Reused across draws instead of allocating a path and a rect in onDraw.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Corner radius in pixels; negative draws a circle. */
    private int mRadius = -1;
    private int mBorderWidth;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Corner radius in pixels; a negative radius draws a circle.
     */
    public void setImagedRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    /**
     * Border width in pixels; 0 for none.
     */
    public void setBorderWidth(int width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout there is nothing to clip.
        if (width <= 0 || height <= 0) {
            return;
        }
        mClipPath.reset();
        // A stroke is centred on its outline, so the border outline is moved in by half the border
        // width to keep the stroke inside the view: a width of 4 puts it 2 px in.
        float inset = mBorderWidth / 2f;
        if (mRadius < 0) {
            // The circle fits the shorter side: a 100 by 60 view gets radius 30, centred at (50,
            // 30).
            float radius = Math.min(width, height) / 2f;
            mClipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
            mRect.set(width / 2f - radius + inset, height / 2f - radius + inset,
                    width / 2f + radius - inset, height / 2f + radius - inset);
        } else {
            mRect.set(0, 0, width, height);
            mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            mRect.inset(inset, inset);
        }
        // The clip is undone before the border is stroked, so the clip does not cut the border.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            if (mRadius < 0) {
                canvas.drawOval(mRect, mBorderPaint);
            } else {
                canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
            }
        }
    }
}
