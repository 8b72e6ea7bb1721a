/*
 * Reads the action string of a command message's body as JSON into ChatTransparentMsgBean and acts
 * on its type. A friend request posts an EventBus event and may build a status-bar notification. A
 * removed friend deletes the local conversation through ImClient and posts another event.
 * dealPushFrindMessage is the entry point, and notifyFriendRequest is only called from it.
 */
package com.evvodex.project.sdk.taobo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatTransparentMsgBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the friend actions other users send as command messages (ChatTransparentMsgBean).
 */
public class ChatPushMessageUtil {

    /**
     * One notification for friend requests; a newer request replaces it.
     */
    private static final int NOTIFY_ID_FRIEND_REQUEST = 0x7F10;

    /**
     * A friend request refreshes the new-friend counts and, with the app in the background or the
     * screen off, raises a notification that opens the new friend list. A deleted friendship
     * removes the conversation with that user and closes the screens showing it.
     */
    public static void dealPushFrindMessage(EMMessage message) {
        // Messages without a command body carry no action to parse and are skipped.
        if (message == null || !(message.getBody() instanceof EMCmdMessageBody)) {
            return;
        }
        ChatTransparentMsgBean bean = GsonUtil.fromJson(((EMCmdMessageBody) message.getBody()).action(),
                ChatTransparentMsgBean.class);
        // An action that GsonUtil could not turn into a bean, or one without a type, is dropped
        // silently.
        if (bean == null || bean.getMsgType() == null) {
            return;
        }
        switch (bean.getMsgType()) {
            case MsgType_Add_Friend:
                EventBus.getDefault().post(new ChatEventBean.FriendAddRequestEvent());
                Context context = KtpApp.getInstance().getApplicationContext();
                // The event is posted in every case. The notification is added only when the app
                // is not in front or the screen is off, so an app in front with the screen on gets
                // the event alone.
                if (!Device.isAppOnForeground(context) || !Device.isScreenOn(context)) {
                    notifyFriendRequest(context, message.getStringAttribute("myUserName", ""));
                }
                break;
            case MsgType_Del_Friend:
                // The conversation removed is the one keyed by the sender's id, while the event
                // carries the user id from the bean.
                ImClient.getInstance().deleteConversationAndMsg(message.getFrom(), true);
                EventBus.getDefault().post(new ChatEventBean.DeleteFriendEvent(bean.getUserId()));
                break;
            default:
                break;
        }
    }

    private static void notifyFriendRequest(Context context, String userName) {
        Intent intent = ViewUtil.getSimpleBackPageIntent(context, SimpleBackPage.CHAT_NEW_FRIEND, null);
        // The intent starts from the application context, which needs NEW_TASK. SINGLE_TOP reuses
        // the page if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code equals the notification id, and FLAG_UPDATE_CURRENT lets a later
        // request's intent overwrite the extras of the pending intent that the shown notification
        // already holds.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_FRIEND_REQUEST, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = userName + "请求添加你为好友";
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.new_friend))
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID_FRIEND_REQUEST, notification);
    }
}
