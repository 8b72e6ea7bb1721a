/*
 * Draws a pill-shaped track, green when on and grey when off, with a white knob at its right or
 * left end. mOpened is the only state: a click flips it through setOpened and then calls the
 * listener method for the new state, while a call to setOpened from code only redraws.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * iOS-style on/off switch. A tap turns it over and then tells the OnStateChangedListener which
 * way it went.
 */
public class SwitchView extends View {

    private static final int COLOR_ON = 0xff4cd964;
    private static final int COLOR_OFF = 0xffe5e5e5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the listener runs, so isOpened inside the callback
                // already returns the new state.
                setOpened(!mOpened);
                if (mListener != null) {
                    if (mOpened) {
                        mListener.toggleToOn(SwitchView.this);
                    } else {
                        mListener.toggleToOff(SwitchView.this);
                    }
                }
            }
        });
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 51, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 31, getResources().getDisplayMetrics());
        // Asks for 51 by 31 dp; resolveSize caps that at an at-most limit and gives way to an
        // exact size from the parent.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height, which gives the track round ends and fixes the knob's centre line.
        float radius = height / 2;
        mRect.set(0, 0, width, height);
        mPaint.setColor(mOpened ? COLOR_ON : COLOR_OFF);
        if (!isEnabled()) {
            // setColor also sets alpha from the colour, so the opaque white set for the knob below
            // restores full alpha and only the track is dimmed.
            mPaint.setAlpha(128);
        }
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The knob is smaller than the track's end by 6% of the height: at a height of 62 px the
        // radius is 31 and the knob radius about 27.3.
        float inset = height * 0.06f;
        float knobRadius = radius - inset;
        // On puts the knob's centre one radius from the right edge, off one radius from the left.
        float cx = mOpened ? width - radius : radius;
        mPaint.setColor(0xffffffff);
        canvas.drawCircle(cx, radius, knobRadius, mPaint);
    }

    public interface OnStateChangedListener {

        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
