/*
 * Takes over any gesture that starts inside the rectangle where the attached
 * PinnedHeaderItemDecoration last drew its header. A release inside that rectangle becomes a click
 * carrying the header's adapter position. The decoration and the listener are set separately, and
 * the hit test needs both. Which view owns a gesture is decided on ACTION_DOWN and kept in a flag
 * until the matching up or cancel.
 */
package com.evvodex.project.view.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that lets the header drawn by its PinnedHeaderItemDecoration be tapped.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    private PinnedHeaderItemDecoration mPinnedHeaderItemDecoration;
    private OnPinnedHeaderClickListener mOnPinnedHeaderClickListener;
    /**
     * Set by a down inside the header and cleared on the matching up or cancel. While it is set,
     * every event of the gesture is handled by onTouchEvent here.
     */
    private boolean mTouchInHeader;

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderItemDecoration(PinnedHeaderItemDecoration decoration) {
        mPinnedHeaderItemDecoration = decoration;
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        mOnPinnedHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchInHeader = isInPinnedHeader(e);
        }
        // Returning true takes the gesture away from the child rows, so a row lying under the
        // drawn header does not also receive the tap.
        return mTouchInHeader || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mTouchInHeader) {
            return super.onTouchEvent(e);
        }
        int action = e.getAction();
        if (action == MotionEvent.ACTION_UP) {
            mTouchInHeader = false;
            // The release point is tested again, so a finger that slides off the header before
            // lifting produces no click.
            if (isInPinnedHeader(e) && mOnPinnedHeaderClickListener != null) {
                mOnPinnedHeaderClickListener.onPinnedHeaderClick(mPinnedHeaderItemDecoration.getPinnedPosition());
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mTouchInHeader = false;
        }
        return true;
    }

    private boolean isInPinnedHeader(MotionEvent e) {
        return mPinnedHeaderItemDecoration != null && mOnPinnedHeaderClickListener != null
                && mPinnedHeaderItemDecoration.getPinnedPosition() != NO_POSITION
                && mPinnedHeaderItemDecoration.getPinnedHeaderRect().contains((int) e.getX(), (int) e.getY());
    }

    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int adapterPosition);
    }
}
