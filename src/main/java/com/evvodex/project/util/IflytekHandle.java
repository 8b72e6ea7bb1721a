package com.evvodex.project.util;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a recorded voice file into text with the iFlytek recogniser (cloud engine, Mandarin, no
 * punctuation). Recognition starts when the object is created; the outcome arrives once in
 * returnWords: (true, null, text) or (false, error, null).
 */
public abstract class IflytekHandle {
    private final StringBuilder mText = new StringBuilder();
    private SpeechRecognizer mRecognizer;

    public IflytekHandle(String audioPath, Context context) {
        mRecognizer = SpeechRecognizer.createRecognizer(context, null);
        if (mRecognizer == null) {
            // no recogniser before SpeechUtility.createUtility (MainActivity) has run
            returnWords(false, "语音识别未初始化", null);
            return;
        }
        mRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        mRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // "-2": the recogniser reads the audio from ASR_SOURCE_PATH
        mRecognizer.setParameter(SpeechConstant.AUDIO_SOURCE, "-2");
        mRecognizer.setParameter(SpeechConstant.ASR_SOURCE_PATH, audioPath);
        int code = mRecognizer.startListening(mListener);
        if (code != 0) {
            finish(false, "语音识别启动失败:" + code, null);
        }
    }

    /**
     * @param isSucess true when the whole file was recognised
     * @param error    the reason of a failure, else null
     * @param msgStr   the recognised text, else null
     */
    public abstract void returnWords(boolean isSucess, String error, String msgStr);

    private void finish(boolean isSuccess, String error, String text) {
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
        returnWords(isSuccess, error, text);
    }

    private final RecognizerListener mListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            mText.append(parseWords(result.getResultString()));
            if (isLast) {
                finish(true, null, mText.toString());
            }
        }

        @Override
        public void onError(SpeechError error) {
            finish(false, error.getPlainDescription(true), null);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * The words of one result: {"ws":[{"cw":[{"w":"你好"}]},...]} gives "你好...".
     */
    private static String parseWords(String json) {
        StringBuilder words = new StringBuilder();
        try {
            JSONArray ws = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < ws.length(); i++) {
                JSONArray cw = ws.getJSONObject(i).getJSONArray("cw");
                words.append(cw.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            LogUtil.e("IflytekHandle", "result: " + e);
        }
        return words.toString();
    }
}
