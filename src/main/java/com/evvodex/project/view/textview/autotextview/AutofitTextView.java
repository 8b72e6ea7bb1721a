/*
 * Treats the size last set through setTextSize as a ceiling. Whenever the text, the size or the
 * width changes, it lowers the size one pixel at a time until the single line fits the content
 * width, or until an 8sp floor is reached. Measuring happens on a private TextPaint copy, so the
 * view's own size changes at most once per refit.
 */
package com.evvodex.project.view.textview.autotextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Single-line TextView that shrinks its text, down to a minimum size, until it fits its width.
 */
public class AutofitTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    private float mMaxTextSize;
    private final TextPaint mPaint = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        mMaxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The size just applied becomes the new ceiling, so later refits start from it rather than
        // from a size that was shrunk earlier.
        mMaxTextSize = getTextSize();
        refitText(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    private void refitText(int viewWidth) {
        // Not yet measured, or still inside the super constructor.
        if (viewWidth <= 0 || mMaxTextSize <= 0) {
            return;
        }
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        String text = getText().toString();
        float size = mMaxTextSize;
        mPaint.set(getPaint());
        mPaint.setTextSize(size);
        // Each pass lowers the size by 1px, so the loop runs at most about (max − min) times. Text
        // that is still too wide at the floor stops there, and the last step may end up to 1px
        // below minSize.
        while (size > minSize && mPaint.measureText(text) > available) {
            size -= 1;
            mPaint.setTextSize(size);
        }
        // The set is skipped when the size is unchanged. Math.max lifts a size that undershot the
        // floor back up to minSize.
        if (size != getTextSize()) {
            // This calls super so that mMaxTextSize keeps the ceiling. This class's own
            // setTextSize would replace it with the shrunk size and refit again.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
        }
    }
}
