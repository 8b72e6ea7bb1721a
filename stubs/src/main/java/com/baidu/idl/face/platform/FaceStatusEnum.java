package com.baidu.idl.face.platform;

/**
 * Stand-in for the Baidu Face SDK's FaceStatusEnum: the outcome of a liveness check.
 */
public enum FaceStatusEnum {
    OK,
    Error_Detect,
    Error_DetectTimeout,
    Error_Image,
    Error_License,
    Error_Liveness,
    Error_LivenessTimeout,
    Error_Param,
    Error_Timeout
}
