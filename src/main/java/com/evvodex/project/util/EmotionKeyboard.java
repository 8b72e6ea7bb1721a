/*
 * Used as a builder: with(activity), then bindToContent, setEmotionView, bindToEditText and
 * bindToEmotionButton, and finally build(). The emoji view must be set before the button is
 * clicked, because the click handler uses it without a null check. Each switch that closes or
 * opens the keyboard runs in three steps: lockContentHeight freezes the content view at its
 * current pixel height, the panel or keyboard is shown, and unlockContentHeightDelayed restores
 * weight 1 after 200 ms, once the keyboard has finished moving.
 */
package com.evvodex.project.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches an input bar between the soft keyboard and an emoji panel of the same height. While
 * the switch happens the content view keeps its height, so the page does not jump.
 */
public class EmotionKeyboard {

    /**
     * Fallback panel height when no keyboard height has been measured yet, e.g. 780 px at density
     * 3.
     */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 260;

    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private View mEmotionLayout;
    private EditText mEditText;
    private View mContentView;
    /**
     * Last measured keyboard height in pixels, reused when the panel is opened while the keyboard
     * is closed.
     */
    private int mLastKeyboardHeight;

    private EmotionKeyboard(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    /**
     * The view above the input bar, whose height is held while switching.
     */
    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text field while the panel shows brings the keyboard back.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout != null && mEmotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    /**
     * The button that opens and closes the emoji panel.
     */
    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: the panel is open (go back to the keyboard), the keyboard is open
                // (swap it for the panel), or neither is open (just open the panel).
                if (mEmotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    // No keyboard is closing at the same time, so there is no height change to
                    // hide and no lock is needed.
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard build() {
        // The window resizes for the keyboard and starts with it closed.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Closes any keyboard that is already open, so the page starts with neither the keyboard
        // nor the panel showing.
        hideSoftInput();
        return this;
    }

    public void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        // Posted so that the input method is asked after the focus change has been applied to the
        // view.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    public void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    private void showEmotionLayout() {
        // Measured before hideSoftInput(), while the keyboard is still open; afterwards the height
        // would read 0.
        int height = getSoftInputHeight();
        if (height <= 0) {
            height = mLastKeyboardHeight > 0 ? mLastKeyboardHeight
                    : (int) (DEFAULT_PANEL_HEIGHT_DP * mActivity.getResources().getDisplayMetrics().density);
        } else {
            mLastKeyboardHeight = height;
        }
        hideSoftInput();
        // The height is set on the existing layout params; the visibility change that follows
        // triggers the layout that applies it.
        mEmotionLayout.getLayoutParams().height = height;
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void lockContentHeight() {
        // Only a LinearLayout child can be frozen through weight; for any other parent nothing is
        // locked.
        if (mContentView == null || !(mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // The current pixel height becomes fixed, and weight 0 stops the parent from resizing it
        // while the keyboard moves.
        params.height = mContentView.getHeight();
        params.weight = 0;
    }

    private void unlockContentHeightDelayed() {
        if (mEditText == null) {
            return;
        }
        // The 200 ms delay gives the keyboard time to open or close before the content becomes
        // flexible again.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1;
                    mContentView.requestLayout();
                }
            }
        }, 200);
    }

    private boolean isSoftInputShown() {
        return getSoftInputHeight() > 0;
    }

    /**
     * Height of the window area the keyboard covers, from the visible frame of the decor view.
     */
    private int getSoftInputHeight() {
        Rect rect = new Rect();
        View decor = mActivity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(rect);
        // Root height minus the bottom of the visible frame, e.g. 2340 - 1500 = 840 px. At density
        // 3 the cut-off below is 300 px, so 840 is reported as a keyboard while a 126 px gap gives
        // 0.
        int height = decor.getRootView().getHeight() - rect.bottom;
        // Below this the difference is the navigation bar, not a keyboard.
        return height > (int) (100 * mActivity.getResources().getDisplayMetrics().density) ? height : 0;
    }
}
