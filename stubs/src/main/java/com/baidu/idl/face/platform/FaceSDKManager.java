package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Stand-in for the Baidu Face SDK's FaceSDKManager. As the SDK does, initialize checks the
 * licence: it reads the licence file the app names from the app's assets. The liveness check
 * answers the first frame it is fed, on the main looper, with Error_License while the licence
 * has not passed. The app holds no licence file, and a file that were there could not be verified
 * here (there is no licence key and no face engine), so the check never passes and never answers
 * a face.
 */
public class FaceSDKManager {
    private static FaceSDKManager sInstance;

    private FaceConfig mFaceConfig = new FaceConfig();
    private String mLicenseError = "License 未初始化";

    private FaceSDKManager() {
    }

    public static synchronized FaceSDKManager getInstance() {
        if (sInstance == null) {
            sInstance = new FaceSDKManager();
        }
        return sInstance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        try (InputStream in = context.getAssets().open(licenseFileName)) {
            mLicenseError = "License 校验失败: " + licenseId;
        } catch (IOException e) {
            mLicenseError = "License 文件不存在: " + licenseFileName;
        }
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        if (config != null) {
            mFaceConfig = config;
        }
    }

    public ILivenessStrategy getLivenessStrategyModule() {
        return new StubLivenessStrategy(mLicenseError);
    }

    private static final class StubLivenessStrategy implements ILivenessStrategy {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final String mLicenseError;
        private ILivenessStrategyCallback mCallback;
        private boolean mDone;

        StubLivenessStrategy(String licenseError) {
            mLicenseError = licenseError;
        }

        @Override
        public void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessList, Rect previewRect, Rect detectRect,
                                              ILivenessStrategyCallback callback) {
            mCallback = callback;
        }

        @Override
        public void livenessStrategy(byte[] imageData) {
            if (mDone || mCallback == null) {
                return;
            }
            mDone = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onLivenessCompletion(FaceStatusEnum.Error_License, mLicenseError, null);
                }
            });
        }
    }
}
