package com.evvodex.project.sdk.im;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * Starts the Easemob SDK once per process.
 */
public class EaseUI {

    private static EaseUI instance = null;

    private boolean sdkInited = false;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Returns true when this call started the SDK, false when it was already started, so the
     * caller attaches its global listeners only once.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return false;
        }
        EMClient.getInstance().init(context.getApplicationContext(), options);
        sdkInited = true;
        return true;
    }
}
