/*
 * Lazily created process-wide singleton whose constructor binds a Handler to the main looper;
 * getInstance is synchronized so concurrent first calls share one instance.
 */
package com.evvodex.project.sdk.im;

import android.os.Handler;
import android.os.Looper;

public class ImFriendHelper {

    private static ImFriendHelper instance = null;
    private Handler mHandler;

    public static synchronized ImFriendHelper getInstance() {
        if (instance == null) {
            instance = new ImFriendHelper();
        }
        return instance;
    }

    private ImFriendHelper() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void blockMessage(final String userId) {
    }


}
