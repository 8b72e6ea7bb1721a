package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's SpeechConstant: the parameter names and values used with
 * SpeechRecognizer.setParameter.
 */
public class SpeechConstant {
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String ASR_PTT = "asr_ptt";
    public static final String AUDIO_SOURCE = "audio_source";
    public static final String ASR_SOURCE_PATH = "asr_source_path";
}
