package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the Tencent X5 SDK's QbSdk. There is no X5 core to load: initX5Environment
 * reports, on the main looper, that core init is done and that the X5 view is not in use
 * (onViewInitFinished(false)), so the system WebView serves, as when the SDK finds no core.
 * openFileReader has no document reader to open; it opens nothing, logs that, tells the
 * callback (if any) "can not open file" and returns -1.
 */
public class QbSdk {
    private static final String TAG = "QbSdk";

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCoreInitFinished();
                    callback.onViewInitFinished(false);
                }
            }
        });
    }

    public static int openFileReader(Context context, String filePath, HashMap<String, String> extraParams,
                                     ValueCallback<String> callback) {
        Log.w(TAG, "no X5 file reader here; not opened: " + filePath);
        if (callback != null) {
            callback.onReceiveValue("can not open file");
        }
        return -1;
    }
}
