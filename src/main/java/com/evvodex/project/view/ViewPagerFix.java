/*
 * A ViewPager whose swiping can be switched off and whose page scroll duration can be fixed. With
 * canScroll false, both touch methods return false without calling super, so events pass on to
 * other views. setDurationScroll uses reflection to replace ViewPager's private mScroller with
 * OwnScroller, which ignores the duration ViewPager asks for.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 修复Viewpager滑动冲突的viewpager,增加了滑动速度以及是否允许滑动的设置
 */
public class ViewPagerFix extends ViewPager {
    private boolean canScroll = true;

    public ViewPagerFix(Context context) {
        super(context);
    }

    public ViewPagerFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from super is dropped here without logging, and the event
        // counts as not intercepted.
        boolean isIntercepted = false;
        if (canScroll) {
            try {
                isIntercepted = super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException ex) {
            }
        }
        return isIntercepted;
    }

    /**
     * When scrolling is disabled onTouchEvent does not handle the event. An IllegalArgumentException is printed and the event is
     * reported as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isIntercepted = false;
        if (canScroll) {
            try {
                isIntercepted = super.onTouchEvent(event);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
        return isIntercepted;
    }

    /**
     * 设置viewPager两次滚动切换的动画间隔时间
     */
    public void setDurationScroll(int mDuration) {
        // The field is looked up by its private name in the support ViewPager. If the lookup or
        // set fails, the stack trace is printed and the default scroller stays in place. The new
        // scroller applies to later page changes of this instance only.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Scroller scroller = new OwnScroller(getContext(), mDuration);
            mScroller.set(ViewPagerFix.this, scroller);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 重新设置每次滚动的时间。
     */
    public class OwnScroller extends Scroller {

        /**
         * The value 1 is always overwritten by the constructor.
         */
        private int durationScrollMillis = 1;//设置滑动时间

        public OwnScroller(Context context, int durationMillis) {
            super(context, new DecelerateInterpolator());
            this.durationScrollMillis = durationMillis;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll uses the fixed duration with deceleration, whatever the distance: at
            // 800, both a one-page and a multi-page jump take 800 ms.
            super.startScroll(startX, startY, dx, dy, durationScrollMillis);
        }

    }
}
