package com.evvodex.project.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Standard Jzvd player for videos that play over and over: when its data source is set to loop
 * and playback still reaches the end, it starts again instead of showing the replay screen.
 */
public class JZVideoPlayerStandardLoopVideo extends JzvdStd {

    public JZVideoPlayerStandardLoopVideo(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardLoopVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        if (jzDataSource != null && jzDataSource.looping) {
            startVideo();
            return;
        }
        super.onAutoCompletion();
    }
}
