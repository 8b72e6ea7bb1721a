package com.evvodex.project.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of UploadKaoqinService's alarm: starts the service again, which records a track point and
 * sets the next alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, UploadKaoqinService.class));
    }
}
