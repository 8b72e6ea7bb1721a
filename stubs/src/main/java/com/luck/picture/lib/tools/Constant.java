package com.luck.picture.lib.tools;

import android.os.Environment;

/** Stand-in for PictureSelector's Constant: the folder for camera pictures. */
public final class Constant {
    public static final String IMAGE_CACHE =
            Environment.getExternalStorageDirectory().getPath() + "/PictureSelector/CameraImage/";

    private Constant() {
    }
}
