package com.baidu.idl.face.platform;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for the Baidu Face SDK's ILivenessStrategy, the liveness check a face screen feeds
 * with camera frames (got from FaceSDKManager.getLivenessStrategyModule()).
 */
public interface ILivenessStrategy {
    void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessList, Rect previewRect, Rect detectRect,
                                   ILivenessStrategyCallback callback);

    void livenessStrategy(byte[] imageData);
}
