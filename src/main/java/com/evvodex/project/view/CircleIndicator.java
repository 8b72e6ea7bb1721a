/*
 * Draws one dot per adapter page of the attached ViewPager, sized in dp, with the current page's
 * dot opaque white and the others half-transparent white. setViewPager registers this view as a
 * page listener and reads the current item, and onPageSelected then updates mCurrent and redraws.
 * The page count is read from the adapter on every measure and draw, so it is zero until a pager
 * with an adapter is set.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private ViewPager mViewPager;
    private int mCurrent;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // Centre-to-centre distance is three radii, which leaves a gap of one radius between
        // neighbouring dots.
        mSpacing = mRadius * 3;
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager so its page changes no longer move this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrent = viewPager.getCurrentItem();
        // The page count may have changed, so the width is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Count diameters plus count-1 gaps of (spacing - diameter): with a 4px radius, three dots
        // give 3*8 + 2*4 = 32px plus padding. The max keeps zero dots at zero width.
        int width = (int) (count * mRadius * 2 + Math.max(0, count - 1) * (mSpacing - mRadius * 2))
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = (count - 1) * mSpacing;
        // Centres the row in the view, so any width beyond the measured size is split evenly; dot
        // i is drawn at startX + i * spacing.
        float startX = getWidth() / 2f - total / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // ARGB colours: 0xff alpha for the current page and 0x80, about half, for the rest.
            mPaint.setColor(i == mCurrent ? 0xffffffff : 0x80ffffff);
            canvas.drawCircle(startX + i * mSpacing, cy, mRadius, mPaint);
        }
    }

    /**
     * Scroll progress is ignored; the filled dot moves only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
