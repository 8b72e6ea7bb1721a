package com.evvodex.project.sdk.taobo;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Status-bar notifications of the chat.
 */
public class NotificationInitHelper {

    /**
     * Removes every notification this app has posted, e.g. once the conversation list is shown.
     */
    public static void cleanAllNotification(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
