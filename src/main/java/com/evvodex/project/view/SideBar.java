/*
 * Divides its height into 27 equal slots, one for each entry of LETTERS, and draws each letter
 * centred in its slot. A touch maps the finger's y to a slot. mChoose remembers the slot last
 * reported, which both highlights it in onDraw and stops a slide within one slot from reporting
 * again. Lifting or cancelling the touch clears mChoose and hides the letter view.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar at the side of a contact list. Touching or sliding over a letter reports it, and
 * shows it large in the given TextView while the finger is down.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is touched.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11 sp text size converted to pixels.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The view that shows the touched letter large.
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? 0xff2c78ce : 0xff666666);
            mPaint.setFakeBoldText(i == mChoose);
            // Centres the glyph in its slot: ascent is negative and descent positive, so
            // subtracting half their sum moves the baseline down by about half the text height.
            // With a height of 540 each slot is 20 px, so the first letter is centred at y 10.
            float y = singleHeight * i + singleHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 540, y 100 gives 100 / 540 * 27 = 5, the letter F. Sliding past the
        // bottom or well above the top gives indexes outside 0 to 26, which the check below
        // ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Down and move events both land here.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    mChoose = index;
                    invalidate();
                }
                break;
        }
        // Returning true keeps the touch stream, so the moves and the final up reach this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
