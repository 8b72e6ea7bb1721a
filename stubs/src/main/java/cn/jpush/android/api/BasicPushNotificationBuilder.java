package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's BasicPushNotificationBuilder: the style (icon, flags, defaults)
 * of push notifications.
 */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
