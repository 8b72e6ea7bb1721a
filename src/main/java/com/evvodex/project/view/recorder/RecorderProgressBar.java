/*
 * ProgressBar that shows the scaled microphone peak from RecorderManager; setDataMaxAmplitude
 * passes the value straight to setProgress, which clamps it to the bar's range.
 */
package com.evvodex.project.view.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RecorderProgressBar extends ProgressBar {


    public RecorderProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecorderProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecorderProgressBar(Context context) {
        super(context);
    }

    public void setDataMaxAmplitude(int count) {
        super.setProgress(count);
    }

}
