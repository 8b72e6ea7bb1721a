package com.evvodex.project.sdk.im;

import android.app.Activity;
import android.app.Application;

import com.evvodex.project.util.LogUtil;

/**
 * Huawei push (HMS). The HMS SDK is not part of this build, so nothing is registered and no push
 * token is requested; both calls only log that.
 */
public class HMSPushHelper {

    private static final String TAG = "HMSPushHelper";

    private static HMSPushHelper instance = null;

    private HMSPushHelper() {
    }

    public static synchronized HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    public void initHMSAgent(Application application) {
        LogUtil.d(TAG, "HMS SDK not available, Huawei push not registered");
    }

    public void getHMSToken(Activity activity) {
        LogUtil.d(TAG, "HMS SDK not available, no Huawei push token");
    }
}
