/*
 * A countdown button. A click that passes a one-second spacing check reaches the registered
 * listener. The caller then calls startLoading, which disables the button and starts a
 * sixty-second timer. Each tick rewrites the label with the seconds left, and onFinish restores
 * the resend label, the color and clickability. reset ends the countdown early through the same
 * onFinish path, while cancel only stops the ticking. An optional EditText gets focus and the soft
 * keyboard when loading starts.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.evvodex.project.R;
import com.evvodex.project.util.Device;

public class CodeButton extends AppCompatButton implements View.OnClickListener {

    /**
     * The countdown lasts 60 000 ms with a tick every 1 000 ms, so the label changes about once
     * per second.
     */
    private static final long MILLIS_INFUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    /**
     * This is the minimum gap between accepted clicks, in uptime milliseconds.
     */
    private static final long CLICK_SPACING_TIME = 1000;

    /**
     * True from startLoading until onFinish; while it is set, clicks are not passed to the
     * listener even if the button is clickable.
     */
    private boolean mIsLoadingCode;

    private TimerCount mTimerCount;
    private EditText mEditText;

    private Context mContext;
    private long mTriggerClickStart = 0;

    public CodeButton(Context context) {
        super(context);
        init(context);
    }

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setAllCaps(false);
        setOnClickListener(this);
    }

    public AppCompatButton getButton() {
        return CodeButton.this;
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public interface OnCodeButtonClickListener {
        void onCodeButtonClick(View view);
    }

    private OnCodeButtonClickListener mOnCodeButtonClickListener;

    @Override
    public void onClick(View v) {
        // The first click always passes because the stamp starts at 0. Later clicks pass only once
        // a full second has elapsed. For example, after a click accepted at 5000 ms, a click at
        // 5400 ms returns here without moving the stamp, and one at 6000 ms is accepted.
        if (mTriggerClickStart == 0
                || SystemClock.uptimeMillis() - mTriggerClickStart >= CLICK_SPACING_TIME) {
            mTriggerClickStart = SystemClock.uptimeMillis();
        } else {
            return;
        }
        if (mOnCodeButtonClickListener != null && !mIsLoadingCode) {
            mOnCodeButtonClickListener.onCodeButtonClick(v);
        }
    }

    public void setOnCodeButtonClickListener(OnCodeButtonClickListener onCodeButtonClickListener) {
        mOnCodeButtonClickListener = onCodeButtonClickListener;
    }

    public void startLoading() {
        // The timer is created once and reused, so a later startLoading restarts the same
        // 60-second countdown.
        if (mTimerCount == null) {
            mTimerCount = new TimerCount(MILLIS_INFUTURE, COUNT_DOWN_INTERVAL);
        }
        mIsLoadingCode = true;
        mTimerCount.start();
        setTextColor(getResources().getColor(R.color.gray_66ffffff));
        if (mEditText != null) {
            mEditText.requestFocus();
            mEditText.requestFocusFromTouch();
            // Showing the keyboard is posted 200 ms later on the EditText's queue, after focus has
            // been requested.
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Device.showSoftKeyboard(mEditText);
                }
            }, 200);
        }

        setClickable(false);
        setEnabled(false);
    }

    /**
     * Only stops the ticking. Unlike reset, it leaves the label, color and disabled state as the
     * last tick set them.
     */
    public void cancel() {
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
    }

    /**
     * Stops the countdown and makes the button clickable again at once.
     */
    public void reset() {
        cancel();
        // Before the first startLoading no timer exists, so reset then changes nothing.
        if (mTimerCount != null) {
            mTimerCount.onFinish();
        }
    }

    public void destroy() {
        cancel();
        mOnCodeButtonClickListener = null;
    }

    private class TimerCount extends CountDownTimer {

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates, so 59 999 ms left shows as 59.
            String message = mContext.getString(R.string.re_get_v_code, millisUntilFinished / 1000);
            SpannableString spannableString = new SpannableString(message);
            try {
                // The larger-size span runs from the first occurrence of this character to the end
                // of the message. If the character is absent, indexOf gives -1, setSpan throws,
                // and the catch leaves the text unstyled.
                int index = message.indexOf("秒");
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(
                        getResources().getDimensionPixelSize(R.dimen.font_30));
                spannableString.setSpan(absoluteSizeSpan, index, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setText(spannableString);
        }

        @Override
        public void onFinish() {
            mIsLoadingCode = false;
            setText(R.string.resend_identify_code);
            setTextColor(getResources().getColor(R.color.white));
            // This is the only place that undoes startLoading's setClickable(false) and
            // setEnabled(false).
            AppCompatButton appCompatButton = getButton();
            appCompatButton.setClickable(true);
            appCompatButton.setEnabled(true);
        }
    }

}
