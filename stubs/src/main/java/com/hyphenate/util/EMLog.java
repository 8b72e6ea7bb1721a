package com.hyphenate.util;

import android.util.Log;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMLog: writes to the Android log. */
public class EMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
