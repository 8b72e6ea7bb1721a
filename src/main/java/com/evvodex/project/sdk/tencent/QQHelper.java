package com.evvodex.project.sdk.tencent;

import android.app.Activity;
import android.content.Intent;

import com.evvodex.project.util.ToastUtil;

/**
 * Sharing to QQ. The QQ open SDK is not part of this build, so every share reports that QQ
 * cannot be reached.
 */
public class QQHelper {

    private static QQHelper sInstance;

    public static synchronized QQHelper getInstance() {
        if (sInstance == null) {
            sInstance = new QQHelper();
        }
        return sInstance;
    }

    private QQHelper() {
    }

    /**
     * Would share a web page (title, summary, address, picture) to QQ; tells the user QQ is not
     * available and returns false.
     */
    public boolean sendToQQ(Activity activity, String title, String content, String url, String imageUrl) {
        ToastUtil.showMessage("未检测到QQ，无法分享");
        return false;
    }

    /**
     * Results of the QQ share screen; without the SDK there are none to handle.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
