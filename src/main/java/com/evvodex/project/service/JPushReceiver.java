package com.evvodex.project.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvodex.project.activity.MessageHandlerActivity;
import com.evvodex.project.bean.MessageExtras;
import com.evvodex.project.logic.database.Data;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush's notification broadcasts. A received notification is stored as an unread
 * message (its extras' messageType is the page type, messageId the page's argument); an opened
 * one goes to MessageHandlerActivity with the notification's extras.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            MessageExtras extras = MessageExtras.parse(extra);
            Data.Message message = new Data.Message();
            message.setMessageId(bundle.getString(JPushInterface.EXTRA_MSG_ID));
            message.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            // the message list reads a friend recommendation's time range from the content
            message.setContent("laoxiang".equals(extras.getMessageType()) ? extra : bundle.getString(JPushInterface.EXTRA_ALERT));
            message.setPageType(extras.getMessageType());
            message.setMessageType(extras.getMessageId());
            message.setUnread(1);
            message.setMessageTime(System.currentTimeMillis());
            message.insert(context);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            MessageHandlerActivity.launch(context, bundle);
        }
    }
}
