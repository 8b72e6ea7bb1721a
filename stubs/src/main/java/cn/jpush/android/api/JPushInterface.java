package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the JPush SDK's JPushInterface. No push server is reached; it keeps in memory
 * whether push was initialised or stopped, the alias and the notification style. The alias can
 * be read by a test with {@link #getStubAlias()} (not an SDK member). A run delivers a notification
 * with {@link #deliverStubNotification} (not an SDK member), which sends the SDK's broadcasts.
 */
public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static boolean sDebugMode;
    private static boolean sInitialised;
    private static boolean sStopped;
    private static String sAlias;
    private static BasicPushNotificationBuilder sBuilder;
    private static int sMsgCount;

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

    /**
     * Stands in for the push server and the SDK's service: unless push is stopped, delivers a
     * notification to this app as the SDK does, by the NOTIFICATION_RECEIVED broadcast (message
     * id, title, alert and the extras JSON), and, when {@code open}, the user's tap on it by the
     * NOTIFICATION_OPENED broadcast. Both go to the app's receivers for its package's category,
     * under its JPUSH_MESSAGE permission. Returns the message id, or null when push is stopped.
     */
    public static String deliverStubNotification(Context context, String title, String alert, String extras, boolean open) {
        if (sStopped) {
            return null;
        }
        String pkg = context.getPackageName();
        String msgId = String.valueOf(++sMsgCount);
        Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED).addCategory(pkg).setPackage(pkg)
                .putExtra(EXTRA_MSG_ID, msgId)
                .putExtra(EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(EXTRA_ALERT, alert)
                .putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent, pkg + ".permission.JPUSH_MESSAGE");
        if (open) {
            context.sendBroadcast(new Intent(intent).setAction(ACTION_NOTIFICATION_OPENED), pkg + ".permission.JPUSH_MESSAGE");
        }
        return msgId;
    }
}
