/*
 * TextView that shows a duration formatted by DateUtil.getFormatToMS. setTextTimeStr wraps the
 * millisecond value in a message and the Handler applies it, so the text is set on the handler's
 * thread even when the caller is a timer thread.
 */
package com.evvodex.project.view.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvodex.project.util.DateUtil;

public class RecorderTime extends TextView {

    private static final int UI_CHANGE = 1;

    public RecorderTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecorderTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecorderTime(Context context) {
        super(context);
    }

    /**
     * Created at construction, so it is bound to the looper of the thread that builds the view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_CHANGE:
                    // obj holds the boxed Long put there by setTextTimeStr; the cast unboxes it.
                    long timeLong = (long) msg.obj;
                    String timeStr = DateUtil.getFormatToMS(getContext(), timeLong);
                    setText(timeStr);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setTextTimeStr(long timeLong) {
        Message message = mHandler.obtainMessage();
        message.what = UI_CHANGE;
        message.obj = timeLong;
        mHandler.sendMessage(message);
    }
}
