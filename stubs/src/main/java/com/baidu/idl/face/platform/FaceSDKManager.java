package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Baidu Face SDK's FaceSDKManager. There is no face engine here: the liveness
 * check answers the first frame it is fed, on the main looper, with the face image a run or a
 * test supplied through {@link #setStubFaceImage(String)} (never called by app code) and status
 * OK, the image under "bestImage", "bestImage0" and each configured action's name; with none
 * supplied it answers Error_DetectTimeout (no face found), as the SDK does when no face shows up.
 */
public class FaceSDKManager {
    private static FaceSDKManager sInstance;
    private static String sStubFaceImage;

    private FaceConfig mFaceConfig = new FaceConfig();
    private Context mContext;
    private String mLicenseId;
    private String mLicenseFileName;

    private FaceSDKManager() {
    }

    public static synchronized FaceSDKManager getInstance() {
        if (sInstance == null) {
            sInstance = new FaceSDKManager();
        }
        return sInstance;
    }

    /** The captured face as base64 (JPEG); null makes the check find no face. */
    public static void setStubFaceImage(String base64Image) {
        sStubFaceImage = base64Image;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        mContext = context.getApplicationContext();
        mLicenseId = licenseId;
        mLicenseFileName = licenseFileName;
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
        return new StubLivenessStrategy();
    }

    private static final class StubLivenessStrategy implements ILivenessStrategy {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private List<LivenessTypeEnum> mLivenessList;
        private ILivenessStrategyCallback mCallback;
        private boolean mDone;

        @Override
        public void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessList, Rect previewRect, Rect detectRect,
                                              ILivenessStrategyCallback callback) {
            mLivenessList = livenessList;
            mCallback = callback;
        }

        @Override
        public void livenessStrategy(byte[] imageData) {
            if (mDone || mCallback == null) {
                return;
            }
            mDone = true;
            final String image = sStubFaceImage;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (image == null) {
                        mCallback.onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "检测超时", null);
                        return;
                    }
                    HashMap<String, String> images = new HashMap<>();
                    images.put("bestImage", image);
                    images.put("bestImage0", image);
                    if (mLivenessList != null) {
                        for (LivenessTypeEnum type : mLivenessList) {
                            images.put(type.name(), image);
                        }
                    }
                    mCallback.onLivenessCompletion(FaceStatusEnum.OK, "活体检测成功", images);
                }
            });
        }
    }
}
