/*
 * Handles taps on a voice chat message. It plays the message's local audio file with a
 * MediaPlayer, animates the bubble icon, and marks incoming messages as listened. While playing,
 * the proximity sensor switches output between loudspeaker and earpiece and restarts playback on
 * each switch. The static isPlaying, currentPlayListener and currentMessage fields are shared by
 * all instances, so a tap on any bubble first stops whichever listener is playing. The normal path
 * is onClick, then playVoice, then startPlay and showAnimation, and the completion callback or
 * another tap calls stopPlayVoice.
 */
package com.evvodex.project.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.MessageAdapter;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.util.AudioUtil;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.MD5Util;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;

import java.io.File;

public class VoicePlayClickListener implements SensorEventListener, View.OnClickListener {

    /**
     * These fields are shared by every instance and are set only in startPlay. A tap on another
     * bubble uses them to stop the current playback.
     */
    public static boolean isPlaying = false;
    public static VoicePlayClickListener currentPlayListener = null;
    static EMMessage currentMessage = null;
    ImageView voiceIconView;

    private AnimationDrawable voiceAnimation = null;
    MediaPlayer mediaPlayer = null;
    private boolean mSpeakerPhoneOn = false;
    private AudioManager audioManager;
    /**
     * Set true when a proximity change forces a restart. The completion callback skips cleanup
     * while it is true, and startPlay resets it to false.
     */
    private boolean isSensorChanged;

    private SensorManager mSensorManager;
    private Sensor mSensor;

    private String mFilePath;

    Activity activity;
    private String username;
    EMMessage message;
    EMVoiceMessageBody voiceBody;
    private BaseAdapter adapter;
    private int chatType;
    TextView mTvReadStatus;

    /**
     * True for sent messages. It selects the icon set and skips read marking.
     */
    private boolean mIsMySelf;


    public VoicePlayClickListener(int chatType, EMMessage message, ImageView v, TextView mTvReadStatus,
                                  BaseAdapter adapter, Activity activity, String username) {
        this.message = message;
        // The body is cast to a voice body, so a message with any other body type throws
        // ClassCastException here.
        voiceBody = (EMVoiceMessageBody) message.getBody();
        this.mTvReadStatus = mTvReadStatus;
        this.adapter = adapter;
        voiceIconView = v;
        this.activity = activity;
        this.username = username;
        this.chatType = chatType;
        mIsMySelf = message.direct() == EMMessage.Direct.SEND;
    }

    /**
     * Requires showAnimation to have run first, because voiceAnimation is stopped unconditionally.
     * The icon is reset to the static frame for the message's side.
     */
    public void stopPlayVoice() {
        unRegisterSensorListener();
        voiceAnimation.stop();
        if (!mIsMySelf) {
            voiceIconView.setImageResource(R.drawable.ic_voice_right_3);
        } else {
            voiceIconView.setImageResource(R.drawable.ic_voice_left_3);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
    }

    public void playVoice(String filePath) {
        // A missing file returns silently, with no sensor registered and no player created.
        if (!(new File(filePath).exists())) {
            return;
        }

        registerSensorListener();
        mediaPlayer = new MediaPlayer();
        // Playback always starts on the loudspeaker. initSpeakerPhone runs after the player
        // exists, so its stream type is applied before prepare in startPlay.
        mSpeakerPhoneOn = true;
        initSpeakerPhone(mSpeakerPhoneOn);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!isSensorChanged) {
                    // The player is released and nulled before stopPlayVoice, so its null check
                    // skips calling stop on a released player.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation
                }
            }

        });
        startPlay(filePath);
    }

    private void startPlay(String filePath) {

        isSensorChanged = false;
        mFilePath = filePath;
        try {
            // prepare is synchronous. The shared playing state is set only after it succeeds, so a
            // bad file leaves isPlaying false.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            isPlaying = true;
            currentPlayListener = this;
            currentMessage = message;
            mediaPlayer.start();
            showAnimation();
            try {
                // Only incoming messages not yet listened to are marked, and the visible
                // read-status indicator is hidden for them.
                if (!message.isListened() && !mIsMySelf) {
                    if (mTvReadStatus != null && mTvReadStatus.getVisibility() == View.VISIBLE) {
                        mTvReadStatus.setVisibility(View.INVISIBLE);
                    }
                    updateMessageReadStatus();
                }
            } catch (Exception e) {
                // If hiding the indicator or the first marking throws, the message is still marked
                // as read.
                updateMessageReadStatus();
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any failure before start unregisters the sensor and releases the player, leaving no
            // playback state set.
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            unRegisterSensorListener();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            isPlaying = false;
        }
    }

    private void updateMessageReadStatus() {
        // Sets the local flags and marks the file as downloaded. It then sends a read receipt to
        // the sender, records the message as listened, and refreshes the list when the adapter is
        // a MessageAdapter.
        message.setListened(true);
        message.setDelivered(true);
        message.setAcked(true);
        message.setUnread(false);
        voiceBody.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.SUCCESSED);
        // 告知对方已读这条消息
        IMUtil.setMessageReaded(message, message.getFrom());
        ImClient.getInstance().setMessageListened(message); // 设置听过
        if (adapter instanceof MessageAdapter) {
            ((MessageAdapter) adapter).refresh();
        }
    }

    /**
     * 注册前后距离变化监听
     */
    private void registerSensorListener() {
        // The audio and sensor services are fetched once, on the first registration. On a device
        // without a proximity sensor, nothing is registered.
        if (audioManager == null) {
            audioManager = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
            mSensorManager = ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        }
        if (mSensor == null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        if (mSensor != null && mSensorManager != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    private void unRegisterSensorListener() {
        if (mSensor != null && mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    /**
     * 设置扬声器
     */
    private void setSpeakerPhone(boolean speakerOn) {
        // Acts only when the requested mode differs from the current one. While playing, it stops
        // and calls startPlay again, which begins the same file from the start.
        if (mSpeakerPhoneOn != speakerOn) {
            mSpeakerPhoneOn = speakerOn;
            isSensorChanged = true;
            initSpeakerPhone(speakerOn);
            if (isPlaying) {
                try {
                    mediaPlayer.stop();
                    startPlay(mFilePath);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * true selects normal mode, the loudspeaker and the music stream. false selects communication
     * mode, the earpiece with the speakerphone off, and the voice-call stream.
     */
    private void initSpeakerPhone(boolean mode) {
        if (mode) {
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
            }
            if (mediaPlayer != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
        } else {
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            if (mediaPlayer != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
        }
    }

    // show the voice playing animation
    @SuppressLint("ResourceType")
    private void showAnimation() {
        // The selected drawable must be an AnimationDrawable, because the cast below expects one.
        if (!mIsMySelf) {
            voiceIconView.setImageResource(R.drawable.voice_from_icon);
        } else {
            voiceIconView.setImageResource(R.drawable.voice_to_icon);
        }
        // Animation (it is in .xml, and add it to imageview)
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }

    @Override
    public void onClick(View arg0) {
        // A tap on the bubble that is already playing, matched by hashCode, only stops it. A tap
        // on a different bubble stops the old one and continues on to play this one.
        if (isPlaying) {
            currentPlayListener.stopPlayVoice();
            if (currentMessage != null && currentMessage.hashCode() == message.hashCode()) {
                currentMessage = null;
                return;
            }
        }

        String s = voiceBody.getLocalUrl();
        String audioPath = StringUtil.getNotNullString(s);

        LogUtil.d("audioPath===" + audioPath);

        LogUtil.d("VoicePlayClickListener audio path=" + audioPath);
        // 播放,或下载自己的语音文件 或 听过的对来的语音文件
        if (mIsMySelf || new File(audioPath).exists()) {
            playVoice(audioPath);
        } else {
            // 对方的语音文件
            if (!(new File(audioPath)).exists()) { // 文件未不存在就转换为hash文件名
                // For an incoming message whose local path does not exist, the path becomes the
                // MD5 hash of that path inside the external audio directory. For example, a url
                // "u" maps to that directory, "/", and the MD5 of "u".
                String fileName = MD5Util.MD5(audioPath);
                audioPath = getAudioFileDir() + fileName;
            }
            // DOWNLOADING only shows the toast, and FAILED shows the same toast and starts a new
            // download. Any other status does nothing.
            EMFileMessageBody.EMDownloadStatus downloadStatus = voiceBody.downloadStatus();
            if (downloadStatus == EMFileMessageBody.EMDownloadStatus.SUCCESSED) {
                File file = new File(audioPath);
                if (file != null && file.exists() && file.isFile()) {
                    playVoice(audioPath);
                } else {
                    System.err.println("file not exist");
                    ToastUtil.showMessage("文件不存在或已删除");
                }
            } else if (downloadStatus == EMFileMessageBody.EMDownloadStatus.DOWNLOADING) {
                Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
            } else if (downloadStatus == EMFileMessageBody.EMDownloadStatus.FAILED) {
                Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
                AudioUtil.downloadAudio(voiceBody, adapter);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // audioManager was set when the listener registered, so it is non-null here. With a wired
        // headset plugged in, the output mode is left unchanged.
        if (!audioManager.isWiredHeadsetOn()) { // 有线耳机时不会改变听筒和扬声器的模式
            float distance = event.values[0];
            LogUtil.d("模式：" + distance + " , mSensor.getMaximumRange()=" + mSensor.getMaximumRange());
            // A reading at the sensor's maximum range means nothing is near, so the loudspeaker is
            // used. With a maximum of 5.0, a reading of 5.0 selects the loudspeaker and 0.0
            // selects the earpiece.
            if (distance >= mSensor.getMaximumRange()) {
                setSpeakerPhone(true);
            } else {
                setSpeakerPhone(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private String getAudioFileDir() {
        // The trailing "/" lets a file name be appended directly.
        return KtpApp.getExternAudioFilesDir() + "/";
    }

    interface OnVoiceStopListener {
        void onStart();

        void onStop();
    }
}
