/*
 * A SwipeRefreshLayout that leaves mostly horizontal drags to its children and lets callers force
 * interception on or off. onInterceptTouchEvent records the down point and gives up a gesture once
 * a move is past the touch slop and wider than it is tall. Otherwise it applies the caller's
 * flags: setState decides whether the layout may toggle its own enabled state,
 * setInterceptTouchEvent makes it take every touch, and window attachment decides whether the
 * parent's interception runs at all.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ComeUpWithBetterNameSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean mInterceptTouchEvent;
    private boolean mAcceptEvents;
    private boolean mInitEnabled = true;

    private boolean mIsXMove;

    private float startX;
    private float startY;
    //移动距离
    private int mTouchSlop;

    public ComeUpWithBetterNameSwipeRefreshLayout(Context context) {
        super(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public ComeUpWithBetterNameSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAcceptEvents(boolean acceptEvents) {
        mAcceptEvents = acceptEvents;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.mInterceptTouchEvent = interceptTouchEvent;
    }

    /**
     * The stored value makes onInterceptTouchEvent switch enabled on and off only while it is
     * true.
     */
    public void setState(boolean enabled) {
        mInitEnabled = enabled;
        setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Defaults to true, so an exception from the parent still reports the event as handled.
        boolean handle = true;
        try {
            handle = super.onTouchEvent(event);
        } catch (Exception e) {
        }
        return handle;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsXMove = false;
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, each further move is left to the children
                // until the next down, up or cancel.
                if (mIsXMove) {
                    return false;
                } else {
                    float moveX = event.getX();
                    float moveY = event.getY();
                    float distanceX = Math.abs(moveX - startX);
                    float distanceY = Math.abs(moveY - startY);
                    // For example, with a slop of 8 px, a move of 20 px across and 5 px down marks
                    // the gesture as horizontal, while 20 across and 30 down does not.
                    if (distanceX > mTouchSlop && distanceX > distanceY) {
                        mIsXMove = true;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsXMove = false;
                break;
        }
        // When the view is not attached to a window, the parent is skipped and the event is
        // intercepted.
        boolean interceptTouchEvent = true;
        if (mInitEnabled) {
            if (mInterceptTouchEvent) {
                setEnabled(false);
                return interceptTouchEvent;
            } else {
                setEnabled(true);
                // While a refresh runs, events are intercepted so the children do not receive
                // them.
                if (isRefreshing()) {
                    return interceptTouchEvent;
                }
            }
        }
        if (mAcceptEvents) {
            interceptTouchEvent = super.onInterceptTouchEvent(event);
        }

        return interceptTouchEvent;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAcceptEvents = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAcceptEvents = false;
    }
}
