package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech SDK's SpeechRecognizer. There is no speech engine here. As in
 * the SDK, createRecognizer gives null before SpeechUtility.createUtility. startListening on an
 * audio file (AUDIO_SOURCE "-2", ASR_SOURCE_PATH) answers on the main looper: when the file
 * exists and a run or a test supplied a transcript with {@link #setStubTranscript(String)}
 * (never called by app code), one last result with that text; otherwise the SDK's error 20001
 * (no network / service).
 */
public class SpeechRecognizer {
    private static String sStubTranscript;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParameters = new HashMap<>();
    private boolean mDestroyed;

    private SpeechRecognizer() {
    }

    /** The text the next recognitions find; null makes them fail. */
    public static void setStubTranscript(String transcript) {
        sStubTranscript = transcript;
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        mParameters.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final String transcript = sStubTranscript;
        String path = mParameters.get(SpeechConstant.ASR_SOURCE_PATH);
        final boolean hasAudio = "-2".equals(mParameters.get(SpeechConstant.AUDIO_SOURCE))
                && path != null && new File(path).isFile();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                if (hasAudio && transcript != null) {
                    listener.onBeginOfSpeech();
                    listener.onEndOfSpeech();
                    listener.onResult(new RecognizerResult(toResultJson(transcript)), true);
                } else {
                    listener.onError(new SpeechError(20001, "网络连接发生异常"));
                }
            }
        });
        return 0;
    }

    public boolean destroy() {
        mDestroyed = true;
        return true;
    }

    private static String toResultJson(String text) {
        try {
            JSONObject w = new JSONObject().put("w", text);
            JSONObject cw = new JSONObject().put("cw", new JSONArray().put(w));
            return new JSONObject().put("ws", new JSONArray().put(cw)).put("ls", true).toString();
        } catch (Exception e) {
            return "{\"ws\":[]}";
        }
    }
}
