package com.evvodex.project.view.textview;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod whose links do not fire when the touch turned into a long press.
 */
public class MyLinkMovementMethod extends LinkMovementMethod {

    private static MyLinkMovementMethod sInstance;

    private boolean mLongPressed;

    public static MyLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new MyLinkMovementMethod();
        }
        return sInstance;
    }

    /**
     * Called by the text view on a long press: the link under the finger is not clicked when it
     * is released.
     */
    public void a(TextView widget) {
        mLongPressed = true;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mLongPressed = false;
        } else if (action == MotionEvent.ACTION_UP && mLongPressed) {
            mLongPressed = false;
            Selection.removeSelection(buffer);
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
