package com.baidu.idl.face.platform;

import java.util.HashMap;

/**
 * Stand-in for the Baidu Face SDK's ILivenessStrategyCallback: receives the end of a liveness
 * check with the captured images as base64, keyed "bestImage" and by action name.
 */
public interface ILivenessStrategyCallback {
    void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap);
}
