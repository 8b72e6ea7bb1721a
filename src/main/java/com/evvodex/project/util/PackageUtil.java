/*
 * Reads the app's own version from the package manager, looks up colours and dimensions from
 * resources, and starts the system installer for an apk file. Both version getters go through
 * getPackageInfo, which turns a lookup failure into null so they fall back to "" or 0.
 */
package com.evvodex.project.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.evvodex.project.KtpApp;

import java.io.File;

/**
 * Package info and app resource helpers. The resource getters without a Context use the
 * application.
 */
public class PackageUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(KtpApp.getInstance(), colorRes);
    }

    public static ColorStateList getColorStateList(int colorRes) {
        return ContextCompat.getColorStateList(KtpApp.getInstance(), colorRes);
    }

    public static int dimen(Context context, int dimenRes) {
        // The dimension is converted to whole pixels and rounded, and any non-zero value gives at
        // least one pixel.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Returns "" when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for a version that could not be read.
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks only for the basic info, which already holds the version name and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("PackageUtil", e.toString());
            return null;
        }
    }

    /**
     * Opens the system installer for the apk at the given path; a missing file does nothing.
     */
    public static void startInstallApk(Activity activity, String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer runs as a new task instead of inside the caller's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The apk mime type makes the system pick the package installer for this file.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
