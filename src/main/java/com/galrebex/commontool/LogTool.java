/*
 * Sends info-level messages to Android's log under a shared, settable tag, but only while the
 * static onOff flag, false by default, is true.
 */
package com.galrebex.commontool;

import android.util.Log;

public class LogTool
{
    public static String logTag = "galrebex";
    public static boolean onOff = false;

    public static void setLogTag(String logTg){
        logTag = logTg;
    }

    public static void ilog(String title, String msg){
        if(onOrOff()){
            Log.i(logTag, title + ": " + msg);
        }
    }

    public static void ilog(String msg){
        if(onOrOff()){
            Log.i(logTag, msg);
        }
    }

    public static boolean onOrOff(){
        return onOff;
    }
}
