package com.evvodex.project.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * True when every given permission is granted.
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasCameraPermissions(Context context) {
        return isHasPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * The camera permission is granted and the camera can be opened.
     */
    public static boolean isCameraGranted(Activity activity) {
        return hasCameraPermissions(activity) && isCameraCanUse();
    }

    /**
     * Tries to open the camera. Some systems grant the permission but refuse the camera, which
     * only shows when opening it.
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera != null) {
                camera.setParameters(camera.getParameters());
            }
            return camera != null;
        } catch (Exception e) {
            LogUtil.e("PermissionUtil", "camera can not be opened: " + e);
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Opens this app's page in the system settings, where the permissions are switched.
     */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
