/*
 * A ViewPager whose swiping can be switched off, whose height follows the current page, and whose
 * page-change scroll duration can be fixed. Touch handlers catch IllegalArgumentException from the
 * superclass and report the event as unhandled. setDurationScroll uses reflection to swap
 * ViewPager's private mScroller for an OwnScroller that ignores the duration it is asked for.
 * onMeasure finds the current page by reading each child's private LayoutParams position field.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ExpandViewPager extends ViewPager {
    private boolean canScroll = true;
    public void setCanScroll(boolean isCanScroll){
        canScroll = isCanScroll;
    }

    public ExpandViewPager(Context context) {
        super(context);
    }

    public ExpandViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only interception depends on canScroll; onTouchEvent below does not check it.
        if (canScroll) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }

        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setDurationScroll(int durationScroll){
        try {
            // Reflects on a private field name of the support ViewPager. Any failure is printed
            // and leaves the default scroller in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            OwnScroller owmScroller = new OwnScroller(getContext(), durationScroll);
            mScroller.set(this, owmScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class OwnScroller extends Scroller {
        private int durationScrollMillis = 1;

        public OwnScroller(Context context, int durationScrollMillis) {
            super(context, new DecelerateInterpolator());
            this.durationScrollMillis = durationScrollMillis;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is replaced by the fixed one: after setDurationScroll(800),
            // every scroll started through this scroller takes 800ms whatever the distance.
            super.startScroll(startX, startY, dx, dy, durationScrollMillis);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the current page with unbounded height to learn its natural height, then uses
        // that as an exact height for the pager. A page wanting 420px makes the pager 420px tall.
        // With no page found, the given spec is kept.
        View view = getCurrentPageView();
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * ViewPager.LayoutParams.position, looked up once on first use. If the lookup fails it stays
     * null and is tried again next time.
     */
    private static Field sPositionField;

    /**
     * The cache is static, so one lookup serves every instance.
     */
    private static Field getPositionField() throws NoSuchFieldException {
        if (sPositionField == null) {
            Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
            field.setAccessible(true);
            sPositionField = field;
        }
        return sPositionField;
    }

    private View getCurrentPageView() {
        try {
            Field position = getPositionField();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Object lp = child.getLayoutParams();
                // Decor views are skipped because they are not pages; a child matches when its
                // stored position equals getCurrentItem.
                if (lp instanceof ViewPager.LayoutParams && !((ViewPager.LayoutParams) lp).isDecor
                        && position.getInt(lp) == getCurrentItem()) {
                    return child;
                }
            }
            return null;
        } catch (Exception e) {
            // If reflection fails, this falls back to the child whose index equals the current
            // item. An out-of-range index gives null, and onMeasure then keeps the given spec.
            return getChildAt(getCurrentItem());
        }
    }
}
