package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's JPushInterface. No push server is reached; it keeps in memory
 * whether push was initialised or stopped, the alias and the notification style. The alias can
 * be read by a test with {@link #getStubAlias()} (not an SDK member).
 */
public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static boolean sDebugMode;
    private static boolean sInitialised;
    private static boolean sStopped;
    private static String sAlias;
    private static BasicPushNotificationBuilder sBuilder;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void init(Context context) {
        sInitialised = true;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    public static String getStubAlias() {
        return sAlias;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        sBuilder = builder;
    }
}
