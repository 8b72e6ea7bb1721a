/*
 * Records microphone audio to an AMR-NB file whose path is fixed when the manager is built, and
 * reports progress through three listener interfaces. startRecorder ends any earlier session,
 * configures and starts a MediaRecorder, then starts java.util.Timer tasks that, from one second
 * in and every 100 ms, report a scaled peak amplitude and an elapsed-time verdict from
 * checkTimeLimit. stopRecorder cancels the timers, releases the recorder, runs one last time check
 * and hands the file path and duration in milliseconds to RecorderCallBack. The timer tasks run on
 * their own threads and share the recorder and timestamp fields with the caller's thread.
 */
package com.evvodex.project.view.recorder;

import android.media.MediaRecorder;

import com.evvodex.project.KtpApp;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.util.FileUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class RecorderManager implements MediaRecorder.OnErrorListener {
    private static final String TAG = "RecorderManager";

    /**
     * Thresholds in seconds; checkTimeLimit compares elapsed seconds against them in the order
     * max, long, short.
     */
    private static final float DEFAULT_MAX_TIME = 59.9f;
    private static final float DEFAULT_SHOW_TIP_TIME = 49.9f;
    private static final float DEFAULT_SHORT_TIME = 1.0f;

    /**
     * Current thresholds, replaced by setTimeLimit; all three verdicts are reachable only while
     * short < long < max.
     */
    private float mMaxTime = DEFAULT_MAX_TIME;
    private float mShowLongTime = DEFAULT_SHOW_TIP_TIME;
    private float mShowShortTime = DEFAULT_SHORT_TIME;

    /**
     * Verdict codes passed to TimerRecorderListener; -1 is left when elapsed time lies strictly
     * between the short and long thresholds.
     */
    public static final int RESULT_NOT_OK = -1;

    public static final int RESULT_TO_MAXLIMIT = 0;

    public static final int RESULT_TO_SHOW_TOOLONG = 1;
    public static final int RESULT_TO_SHOW_TOOSHORT = 2;

    public final static int RECORDER_TIME_TOO_LONG = 0x00;

    private MediaRecorder mMediaRecorder;
    private Timer mTimer;
    private TimerTask mTask;
    private Timer mAmplitudeTimer;
    private TimerTask mAmplitudeTask;

    /**
     * Null when the SD card was not ready at construction, which makes startRecorder return at
     * once.
     */
    private File mRecAudioFile;
    /**
     * Wall-clock milliseconds; the difference from this start is the duration in both the ticks
     * and the final result.
     */
    private long mStartRecorderTime;
    private long mStopRecorderTime;

    private TimerRecorderListener mTimerRecorderListener;
    private RecorderCallBack mRecorderCallBack;
    private MaxAmplitudeListener mAmplitudeListener;

    private String mRecorderpath;

    /**
     * Listeners and path are set only when the card is ready; otherwise every field stays null.
     * The path, and so the file name, is computed once here, so each recording that needs its own
     * file needs a new manager.
     */
    public RecorderManager(RecorderCallBack recorderCallBack, MaxAmplitudeListener maxAmplitudeListener) {
        if (FileUtils.isSDCardReady()) {
            mRecorderCallBack = recorderCallBack;
            mAmplitudeListener = maxAmplitudeListener;
            mRecorderpath = getRecorderPath();
            mRecAudioFile = new File(mRecorderpath);
        }
    }

    public void setTimerRecorderListener(TimerRecorderListener timerRecorderListener) {
        mTimerRecorderListener = timerRecorderListener;
    }

    public void startRecorder() {
        // Ends any session still running, which delivers that session's result callback before the
        // new one begins.
        stopRecorder();
        if (mRecAudioFile == null) {
            return;
        }
        // Taken before prepare, so setup time counts toward the reported duration.
        mStartRecorderTime = System.currentTimeMillis();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setOnErrorListener(this);
        // Clears a leftover at the same path, so restarting with this manager overwrites the
        // earlier recording.
        if (mRecAudioFile.exists()) {
            mRecAudioFile.delete();
        }
        // MediaRecorder needs the source, then the output format, then encoder and output file,
        // all before prepare.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
        mMediaRecorder.getMaxAmplitude();
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // The elapsed-time checks only feed the timer listener, so the elapsed-time timer is
            // started only when a listener is set.
            sendAmplitudeTimerTask();
            if (mTimerRecorderListener != null) {
                timerTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopRecorderAndClear();
        }
    }

    /**
     * Caller must ensure mMediaRecorder is non-null. stop and reset each get their own try, so a
     * stop that throws still lets reset run, and release in finally always frees the native
     * recorder before the field is cleared.
     */
    private void stopRecorderAndClear() {
        try {
            mMediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mMediaRecorder.reset();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    public void stopRecorder() {
        try {
            // Timers are cancelled before release. The amplitude task skips a recorder that is
            // already null or released.
            cleanAmplitudeTimerTask();
            cleanTimerTask();
            // Skipped when nothing is recording, so repeated calls, or a call after a failed
            // start, report nothing.
            if (mMediaRecorder != null && mRecAudioFile != null) {
                // Detached first so an error raised during teardown cannot re-enter stopRecorder
                // through onError.
                mMediaRecorder.setOnErrorListener(null);
                stopRecorderAndClear();
                mStopRecorderTime = System.currentTimeMillis();
                long recorderTime = (mStopRecorderTime - mStartRecorderTime);
                // The final check runs before the result callback, so a TimerRecorderListener gets
                // the last verdict before RecorderCallBack gets the file; e.g. 800 ms is 0.8 s, at
                // most 1.0, so RESULT_TO_SHOW_TOOSHORT.
                checkTimeLimit(recorderTime, mMaxTime, mShowLongTime, mShowShortTime);
                mRecorderCallBack.onResultRecorder(mRecorderpath, (int) recorderTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per MediaRecorder, each getMaxAmplitude call returns the peak since the previous call and
     * resets it, so this method and the amplitude task draw peaks from the same counter.
     */
    public double getAmplitude() {

        if (mMediaRecorder != null)
            return mMediaRecorder.getMaxAmplitude(); //返回对象内记录的当前（自上次调用以来）采样的最大振幅
        else
            return 0;
    }

    public void timerTask() {
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                mStopRecorderTime = System.currentTimeMillis();
                long recorderTime = mStopRecorderTime - mStartRecorderTime;
                checkTimeLimit(recorderTime, mMaxTime, mShowLongTime, mShowShortTime);
            }
        };
        // First check after 1 s, then every 100 ms; no verdict is produced during the first second
        // unless stopRecorder runs.
        mTimer.schedule(mTask, 1000, 100);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so both references are dropped and timerTask builds
     * fresh ones.
     */
    public void cleanTimerTask() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public void sendAmplitudeTimerTask() {
        mAmplitudeTimer = new Timer();
        mAmplitudeTask = new TimerTask() {
            @Override
            public void run() {
                // Read once into a local so the null check and the call use the same object even
                // if stopRecorder clears the field meanwhile.
                MediaRecorder recorder = mMediaRecorder;
                if (recorder == null) {
                    return;
                }
                int mCount;
                try {
                    // Peaks run 0 to 32767, so the listener gets 0 to 10922; e.g. 3000 becomes
                    // 1000.
                    mCount = recorder.getMaxAmplitude() / 3;
                } catch (IllegalStateException e) {
                    return;
                }
                mAmplitudeListener.onAmplitudeListener(mCount);
            }
        };
        mAmplitudeTimer.schedule(mAmplitudeTask, 1000, 100);
    }

    public void cleanAmplitudeTimerTask() {
        if (mAmplitudeTask != null) {
            mAmplitudeTask.cancel();
            mAmplitudeTask = null;
        }
        if (mAmplitudeTimer != null) {
            mAmplitudeTimer.cancel();
            mAmplitudeTimer.purge();
            mAmplitudeTimer = null;
        }
    }

    /**
     * Turns milliseconds into seconds and picks one verdict; with defaults, 52300 ms is 52.3 s,
     * below 59.9 but at least 49.9, so RESULT_TO_SHOW_TOOLONG with (int)(59.9 - 52.3) = 7 seconds
     * left. At 60000 ms the max branch wins and the cast turns -0.1 into 0.
     */
    public void checkTimeLimit(long recorderTime, float maxTime, float showLongTime, float showShortTime) {
        int result = -1;
        float showTime = recorderTime / 1000f;
        if (showTime >= maxTime) {
            //设置最大显示为59.9，最大录制时间为60s
            result = RESULT_TO_MAXLIMIT;
        } else if (showTime >= showLongTime) {
            result = RESULT_TO_SHOW_TOOLONG;
        } else if (showTime <= showShortTime) {
            result = RESULT_TO_SHOW_TOOSHORT;
        }
        // Called from a tick, this runs on the Timer thread, so the listener must switch threads
        // itself for UI work.
        if (mTimerRecorderListener != null) {
            mTimerRecorderListener.onTimerRecorderCallBack(recorderTime, (int) (maxTime - showTime), result);
        }
    }

    /**
     * Read by every later check, including ticks of a timer already running.
     */
    public void setTimeLimit(float maxTime, float showLongTime, float showShortTime) {
        mMaxTime = maxTime;
        mShowLongTime = showLongTime;
        mShowShortTime = showShortTime;
    }

    /**
     * Builds <audio dir>/<userId>_<millis>.amr under the app's external audio directory.
     */
    private String getRecorderPath() {
        return KtpApp.getExternAudioFilesDir().getPath() + "/"
                + UserInfoManager.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".amr";
    }

    /**
     * Ends the session through stopRecorder, so an error still yields a result callback with the
     * partial file.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        stopRecorder();
    }

    public interface RecorderCallBack {
        void onResultRecorder(String path, int time);
    }

    public interface TimerRecorderListener {
        void onTimerRecorderCallBack(long recorderTime, int timeLast, int result);
    }

    public interface MaxAmplitudeListener {
        void onAmplitudeListener(int maxAmplitude);
    }


}
