package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu SDK's UploadOptions (extra parameters, MIME type, progress). The app
 * always passes null, so the stand-in holds nothing.
 */
public final class UploadOptions {
    private UploadOptions() {
    }
}
