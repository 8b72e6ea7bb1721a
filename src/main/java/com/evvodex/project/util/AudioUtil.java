/*
 * Audio helpers for chat. downloadAudio fetches a voice message's file unless its local path
 * already exists, marks the message body SUCCESSED or FAILED, and then refreshes the list adapter.
 * playMsgSound plays a bundled notification sound through one lazily created, static SoundPool
 * shared by every caller.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.MessageAdapter;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.response.DownloadResponseHandler;

import java.io.File;

/**
 * 音频工具
 */

public class AudioUtil {

    /**
     * Shared by all calls. Its non-null state is what tells playMsgSound that the sound has
     * already been loaded.
     */
    private static SoundPool mSoundPool = null;

    /**
     * Sample id returned by load. Valid for play only after loading has finished.
     */
    private static int mSoundId = 0;

    /**
     * 音频下载
     */
    public static void downloadAudio(final EMVoiceMessageBody voiceMessageBody, final BaseAdapter adapter) {
        final String localUrl = voiceMessageBody.getLocalUrl();
        final String serverUrl = voiceMessageBody.getRemoteUrl();
        File file = new File(localUrl);
        // An existing local file ends the call with no status change and no adapter refresh.
        if (file.exists()) {
            LogUtil.d("已下载语音：" + localUrl);
            return;
        }
        // The stored name is the MD5 of the remote URL, so the same URL always maps to the same
        // file name in the audio directory.
        String filename = MD5Util.MD5(serverUrl);
        OkHttpUtil.getInstance().download(serverUrl, KtpApp.getExternAudioFilesDir() + File.separator, filename, new DownloadResponseHandler() {
            @Override
            public void onFinish(File file) {
                voiceMessageBody.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.SUCCESSED);
                // MessageAdapter uses its own refresh; any other adapter is notified the usual
                // way.
                if (adapter instanceof MessageAdapter) {
                    ((MessageAdapter) adapter).refresh();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                LogUtil.d("正在下载语音");

            }

            @Override
            public void onFailure(String error_msg) {
                voiceMessageBody.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.FAILED);
                if (adapter instanceof MessageAdapter) {
                    ((MessageAdapter) adapter).refresh();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 播放消息提示音
     */
    public static void playMsgSound(Context context) {
        if (mSoundPool == null) {
            // Up to 10 simultaneous streams on the system stream. 5 is the source-quality
            // argument.
            mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means the sample loaded, so the sound plays as soon as it is ready.
                    if (status == 0) {
                        soundPool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                }
            });
            // Loading is asynchronous: the first call's sound is played by the load-complete
            // listener, not by this call.
            mSoundId = mSoundPool.load(KtpApp.getInstance().getApplicationContext(), R.raw.aliwx_sent, 1);
        } else {
            // On later calls the sample is played straight away. A call made while the first load
            // is still pending may be silent.
            mSoundPool.play(mSoundId, 1, 1, 0, 0, 1);
        }
    }
}
