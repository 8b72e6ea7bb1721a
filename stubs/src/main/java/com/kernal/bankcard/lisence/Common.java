package com.kernal.bankcard.lisence;

import android.os.Environment;

/**
 * Stand-in for the Kernal (Wintone) OCR engine's Common: the external storage root, or null when
 * it is not mounted.
 */
public class Common {
    public String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().toString();
    }
}
