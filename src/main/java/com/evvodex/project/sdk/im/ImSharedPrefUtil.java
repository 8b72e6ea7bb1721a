/*
 * Stores per-peer chat facts in the private "im_data" preferences file: the last date a message
 * arrived from a peer, the date one was sent to them, and a sent-message count. Each key joins the
 * current IM user and the peer id, so every logged-in account keeps its own values. Saves go
 * through an editor with apply(), which writes asynchronously. Reads return "" or 0 when nothing
 * is stored or the file was never opened. Dates are kept as "yyyy-MM-dd" strings, so the time of
 * day is lost.
 */
package com.evvodex.project.sdk.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvodex.project.util.DateUtil;

public class ImSharedPrefUtil {


    private static final String FILE_NAME = "im_data";
    private static SharedPreferences mySharedPreference;
    /**
     * Per-instance editor, created only when the constructor gets a context.
     */
    private SharedPreferences.Editor editor;

    public ImSharedPrefUtil(Context context) {
        if (context != null) {
            // The preferences field is static, so every new instance replaces it for all
            // instances. A null context leaves this instance's editor null, so its saves are
            // skipped.
            mySharedPreference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            editor = mySharedPreference.edit();
        }
    }

    public void saveLastReceiveTimeFromStranger(String uid,long time) {
        if (editor != null) {
            // Key example: current user "a" and uid "b" give "a_b_s_last_rev_time". A later save
            // for the same pair and day writes the same value again.
            String key=String.format("%s_%s_s_last_rev_time", ImClient.getInstance().getCurrentUser(),uid);
            String value=DateUtil.getFormatDate(time,"yyyy-MM-dd");

            editor.putString(key, value).apply();
        }
    }

    public String getLastRececiveTimeFromStranger(String uid) {
        String receiveTime = "";
        // The preferences are static, so an instance built with a null context can still read here
        // once any other instance has opened the file. Its saves are still skipped.
        if (mySharedPreference != null) {
            String key=String.format("%s_%s_s_last_rev_time", ImClient.getInstance().getCurrentUser(),uid);
            receiveTime = mySharedPreference.getString(key, "");
        }
        return receiveTime;
    }



    public void saveSendMsgTimeToStranger(String uid,long time) {
        if (editor != null) {
            String key=String.format("%s_%s_s_send_first_time", ImClient.getInstance().getCurrentUser(),uid);
            String value=DateUtil.getFormatDate(time,"yyyy-MM-dd");
            editor.putString(key, value).apply();
        }
    }

    public String getSendMsgTimeToStranger(String uid) {
        String sendMsgTime = "";
        if (mySharedPreference != null) {
            String key=String.format("%s_%s_s_send_first_time", ImClient.getInstance().getCurrentUser(),uid);
            sendMsgTime = mySharedPreference.getString(key, "");
        }
        return sendMsgTime;
    }



    public void saveSendMsgCountToStranger(String uid,int count) {
        if (editor != null) {
            // Stores the count exactly as given; any incrementing is up to the caller, which reads
            // the old value first.
            String key=String.format("%s_%s_s_send_count", ImClient.getInstance().getCurrentUser(),uid);
            editor.putInt(key, count).apply();
        }
    }

    public int getSendMsgCountToStranger(String uid) {
        int sendMsgCount = 0;
        if (mySharedPreference != null) {
            String key=String.format("%s_%s_s_send_count", ImClient.getInstance().getCurrentUser(),uid);
            sendMsgCount = mySharedPreference.getInt(key, 0);
        }
        return sendMsgCount;
    }




}
