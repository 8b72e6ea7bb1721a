package com.baidu.idl.face.platform;

/**
 * Stand-in for the Baidu Face SDK's LivenessTypeEnum: the actions a liveness check can ask for.
 */
public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadUp,
    HeadDown,
    HeadLeft,
    HeadRight,
    HeadLeftOrRight
}
