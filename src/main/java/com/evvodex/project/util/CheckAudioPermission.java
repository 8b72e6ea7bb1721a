/*
 * Checks microphone access in two stages: the runtime permission through PermissionUtil, then a
 * real AudioRecord at 44100 Hz, mono, 16-bit PCM, which must reach the recording state. Whatever
 * the outcome, the recorder is stopped and released in the finally block, so the microphone is not
 * left open.
 */
package com.evvodex.project.util;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class CheckAudioPermission {

    /**
     * The record permission is granted and the microphone can really be started (some systems
     * grant the permission but give no audio).
     */
    public static boolean isHasPermission(Context context) {
        if (!PermissionUtil.isHasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            return false;
        }
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
            record.startRecording();
            // A recorder can be built without error and still not record, so only
            // RECORDSTATE_RECORDING counts as success.
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            LogUtil.e("CheckAudioPermission", e.toString());
            return false;
        } finally {
            if (record != null) {
                try {
                    // stop() throws when recording never started; it is swallowed so that
                    // release() still runs.
                    record.stop();
                } catch (Exception ignored) {
                }
                record.release();
            }
        }
    }
}
