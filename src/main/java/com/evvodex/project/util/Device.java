/*
 * Holds per-process session values in a lazily created singleton and offers static helpers for the
 * screen, the keyboard, dialer and SMS intents, and process state. Each instance getter loads its
 * value from the preferences, the package or system settings on first use and then caches it; a
 * setter replaces the cached value. Because the cache is never cleared, a value stored to the
 * preferences later is only seen after the matching setter is called. Most static helpers read
 * resources through KtpApp.getInstance(), so they need the application to exist.
 */
package com.evvodex.project.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evvodex.project.KtpApp;

import java.util.List;

/**
 * Device and session facts. The instance keeps the server token, the device id and the app
 * version that requests carry; values not set yet are read from the preferences and the package.
 */
public class Device {
    /**
     * Created on the first getInstance call; synchronized so that two threads cannot each create
     * an instance.
     */
    private static Device sInstance;

    /**
     * Null means not loaded yet; once loaded, even as "", it is not read from the preferences
     * again.
     */
    private String token;
    private String deviceId;
    /**
     * Zero stands for "not loaded", so a package that reports 0 is queried again on every call.
     */
    private int versionCode;
    private String versionName;

    private Device() {
    }

    public static synchronized Device getInstance() {
        if (sInstance == null) {
            sInstance = new Device();
        }
        return sInstance;
    }

    /**
     * Falls back to the token stored under "token" by the token request.
     */
    public String getToken() {
        if (token == null) {
            token = KtpApp.getInstance().getPreferenceConfig().getString("token", "");
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        if (deviceId == null) {
            // Uses the application context, so this works before any activity exists.
            deviceId = getDeviceId(KtpApp.getInstance());
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getVersionCode() {
        if (versionCode == 0) {
            versionCode = PackageUtil.getVersionCode(KtpApp.getInstance());
        }
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        if (versionName == null) {
            versionName = PackageUtil.getVersionName(KtpApp.getInstance());
        }
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The version the server and the web pages are told ("ver_key"): the version name.
     */
    public String getVerKey() {
        return getVersionName();
    }

    /**
     * The Android id of this device, or "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getScreenWidth() {
        // Pixels for the current orientation, from the application's resources.
        return KtpApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return KtpApp.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = KtpApp.getInstance().getResources();
        // The framework dimension is looked up by name; an id of 0 means it does not exist, and
        // the height is then 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Toolbar height plus the status bar, for a toolbar drawn under a transparent status bar.
     */
    public static int getAppBarHeight(Activity activity) {
        // A theme without actionBarSize gives 0. The TypedArray must be recycled after use.
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return actionBarHeight + getStatusBarHeight();
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // A missing framework flag gives false.
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Android 7.0, where PopupWindow.showAsDropDown places full-height windows wrongly.
     */
    public static boolean isGoogleBugSdk() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N;
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of the activity's focused view (or its window).
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Falls back to the decor view so that a window token is available when nothing has focus.
        hideSoftKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method only shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and places no call. FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtil.getNotNullString(phone)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the SMS composer; several numbers are separated by ';'.
     */
    public static void sendSMS(Context context, String to, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + StringUtil.getNotNullString(to)));
        // SMS apps read the message text from the "sms_body" extra.
        intent.putExtra("sms_body", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendSMS(Context context, String message) {
        // An empty recipient opens the composer with only the text filled in.
        sendSMS(context, "", message);
    }

    /**
     * True when the mock-location developer setting is on (the setting only exists before
     * Android 6.0; later systems report it off).
     */
    public static boolean isOpenModeLocaton(Context context) {
        String mock = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        // A missing setting (null) gives false; any value other than "0" counts as on.
        return mock != null && !"0".equals(mock);
    }

    public static boolean isMainProcess(Application application) {
        // Only the default process is named after the package. A process that is not found gives a
        // null name and therefore false.
        return application.getPackageName().equals(getProcessName(application));
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which is treated like an empty list.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package is checked, so other processes of the app
            // do not count.
            if (packageName.equals(info.processName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isScreenOn();
    }
}
