/*
 * Detects taps on RecyclerView rows. onInterceptTouchEvent feeds every event to a GestureDetector,
 * which is created on first use from the RecyclerView it sees. On a single tap, the detector finds
 * the child view under the touch point and its adapter position, then calls the listener. Because
 * onInterceptTouchEvent returns false, the RecyclerView never routes events to onTouchEvent, so
 * that method stays empty.
 */
package com.evvodex.project.common;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on the rows of a RecyclerView, with the row view and its adapter position.
 * Touches are never consumed, so the rows keep their own handling.
 */
public class SimpleRecycleViewItemClickListener implements RecyclerView.OnItemTouchListener {

    private final SimpleOnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public SimpleRecycleViewItemClickListener(SimpleOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        // Created on the first event because the detector needs a Context, which it takes from the
        // RecyclerView. The gesture callback keeps that RecyclerView, so one instance serves one
        // list.
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = rv.findChildViewUnder(event.getX(), event.getY());
                    if (child != null && mListener != null) {
                        int position = rv.getChildAdapterPosition(child);
                        // Skips rows whose adapter position is NO_POSITION, so no invalid index
                        // reaches the listener.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(child, position);
                        }
                    }
                    return true;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface SimpleOnItemClickListener {
        void onItemClick(View view, int position);
    }
}
