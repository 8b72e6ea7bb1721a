/*
 * A ViewPager that lets a ViewPager nested inside it keep a swipe until that inner pager reaches
 * its first or last page. After that point the swipe goes to this pager. Other views fall through
 * to ViewPager's own scroll check, and the touch overrides only delegate to super.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ChildViewPager extends ViewPager {
    public ChildViewPager(Context context) {
        this(context, null);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        boolean isScroll = false;
        // Checking v != this keeps this pager's own check on the default path, so only nested
        // pagers get the edge rule.
        if (v != this && v instanceof ViewPager) {
            // A nested pager only consumes the swipe while it is not at the edge in the swipe direction
            int currentItem = ((ViewPager) v).getCurrentItem();
            // Example: an inner pager with 4 pages on index 3 and dx < 0 gives false, so this
            // pager scrolls. On index 1, either direction gives true. For a nested pager, checkV,
            // x and y are not used and its children are not examined.
            if ((currentItem == ((ViewPager) v).getAdapter().getCount() - 1 && dx < 0) || (currentItem == 0 && dx > 0)) {
                isScroll = false;
            } else {
                isScroll = true;
            }
        } else {
            isScroll = super.canScroll(v, checkV, dx, x, y);
        }
        return isScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
