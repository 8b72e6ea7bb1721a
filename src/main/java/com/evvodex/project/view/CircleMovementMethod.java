/*
 * On ACTION_DOWN the touch point is mapped to a character offset and the ClickableSpans there are
 * looked up; a hit is selected and given a background span, a miss tints the whole TextView
 * instead. On ACTION_UP the first link found is clicked and the highlight cleared, and any action
 * other than down, up or move, such as cancel, clears it without clicking. mIsPassToTv keeps the
 * result of the last down. Every event is then handed to Touch.onTouchEvent.
 */
package com.evvodex.project.view;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for comment texts: a touched link (ClickableSpan) is highlighted and clicked
 * on release; a touch outside the links highlights the whole text, and isPassToTv() then tells
 * the row's own click and long-click listeners that the touch is theirs.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int mClickableSpanBgColor;
    private final int mTextViewBgColor;
    private BackgroundColorSpan mBgSpan;
    private ClickableSpan[] mClickLinks;
    private boolean mIsPassToTv = true;

    public CircleMovementMethod(int clickableSpanBgColor) {
        this(clickableSpanBgColor, Color.TRANSPARENT);
    }

    public CircleMovementMethod(int clickableSpanBgColor, int textViewBgColor) {
        mClickableSpanBgColor = clickableSpanBgColor;
        mTextViewBgColor = textViewBgColor;
    }

    public boolean isPassToTv() {
        return mIsPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, so a scrolled text still maps to the right line.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            // A zero-length range returns the spans covering that offset; when links overlap only
            // the first is used.
            mClickLinks = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (mClickLinks.length > 0) {
                // Cleared so the row's own listeners leave this touch to the link.
                mIsPassToTv = false;
                int start = buffer.getSpanStart(mClickLinks[0]);
                int end = buffer.getSpanEnd(mClickLinks[0]);
                Selection.setSelection(buffer, start, end);
                mBgSpan = new BackgroundColorSpan(mClickableSpanBgColor);
                // Kept in mBgSpan so this same span object can be removed on release or cancel.
                buffer.setSpan(mBgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                mIsPassToTv = true;
                // With the one-argument constructor this colour is transparent, so nothing visible
                // changes.
                widget.setBackgroundColor(mTextViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // mClickLinks still holds the spans from the last down, so the link is clicked even if
            // the finger moved off it before release.
            if (mClickLinks != null && mClickLinks.length > 0) {
                mClickLinks[0].onClick(widget);
            }
            clearHighlight(widget, buffer);
        } else if (action != MotionEvent.ACTION_MOVE) {
            clearHighlight(widget, buffer);
        }
        // The return value comes from Touch, which handles scrolling the text for every action.
        return Touch.onTouchEvent(widget, buffer, event);
    }

    private void clearHighlight(TextView widget, Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
            mBgSpan = null;
        }
        Selection.removeSelection(buffer);
        // Resets to transparent, not to whatever background the view had before the touch.
        widget.setBackgroundColor(Color.TRANSPARENT);
    }
}
