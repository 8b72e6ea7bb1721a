package com.mabeijianxi.smallvideorecord2;

/**
 * Stand-in for the small-video-record2 library's Log: hands on to android.util.Log.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
