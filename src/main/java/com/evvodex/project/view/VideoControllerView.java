/*
 * Drives a MediaPlayerControl from an overlay. setAnchorView builds the controls from the
 * subclass's view, and show() attaches this view to the bottom of the anchor, restarts a progress
 * loop on a main-thread handler and schedules hide(). The loop refreshes the seek bar and time
 * labels each second while the controls show, the player plays and no drag is under way. Dragging
 * the seek bar keeps the controls up, halts the loop and seeks as the thumb moves; releasing it
 * redraws and restarts the timeout. setAnchorView has to come before show(), which otherwise
 * attaches nothing.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvodex.project.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Playback controls laid over the bottom of a video: play/pause, a seek bar with the elapsed and
 * total time, and a full-screen button. The subclass supplies the controls' view; the ids looked
 * for in it are pause, mediacontroller_progress, time_current, time and fullscreen, each
 * optional. show() lays the controls over the anchor view for a few seconds.
 */
public abstract class VideoControllerView extends FrameLayout {

    /**
     * Milliseconds the controls stay up after show() or a tap before mFadeOut hides them.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int PROGRESS_INTERVAL = 1000;

    private MediaPlayerControl mPlayer;
    private ViewGroup mAnchor;
    private View mRoot;
    private SeekBar mProgress;
    private TextView mEndTime;
    private TextView mCurrentTime;
    private ImageButton mPauseButton;
    private boolean mShowing;
    private boolean mDragging;
    /**
     * Bound to the main looper, so the runnables touch the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            // Reposts itself only while there is something to track; a pause, hide() or drag ends
            // the chain, and the next show() starts it again.
            if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoControllerView(Context context) {
        super(context);
    }

    /**
     * The view holding the controls.
     */
    protected abstract View createControllerView();

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // Sets the pause button's icon and enabled state; it does nothing until setAnchorView has
        // looked the button up.
        updatePausePlay();
    }

    /**
     * The view the controls are laid over, at its bottom.
     */
    public void setAnchorView(ViewGroup view) {
        mAnchor = view;
        // Drops any earlier controls, so a second call replaces them rather than stacking them.
        removeAllViews();
        mRoot = createControllerView();
        initControllerView(mRoot);
        addView(mRoot, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initControllerView(View v) {
        mPauseButton = (ImageButton) v.findViewById(R.id.pause);
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    doPauseResume();
                    show(DEFAULT_TIMEOUT);
                }
            });
        }
        View fullscreen = v.findViewById(R.id.fullscreen);
        if (fullscreen != null) {
            fullscreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPlayer != null) {
                        mPlayer.toggleFullScreen();
                    }
                    show(DEFAULT_TIMEOUT);
                }
            });
        }
        mProgress = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
        if (mProgress != null) {
            // The bar counts in thousandths of the duration; setProgress and the seek listener
            // convert with 1000.
            mProgress.setMax(1000);
            mProgress.setOnSeekBarChangeListener(mSeekListener);
        }
        mEndTime = (TextView) v.findViewById(R.id.time);
        mCurrentTime = (TextView) v.findViewById(R.id.time_current);
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the controls; they hide after timeout ms, or stay while timeout is 0.
     */
    public void show(int timeout) {
        if (!mShowing && mAnchor != null) {
            setProgress();
            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }
            // A view can have only one parent, so it is detached before being added to the anchor;
            // addView would otherwise throw.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            mAnchor.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mShowing = true;
        }
        updatePausePlay();
        // Removing before posting keeps a single progress chain however often show() is called.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
        // A timeout of 0 leaves no fade-out pending, so the controls stay until hide() or a later
        // show(timeout).
        if (timeout != 0) {
            mHandler.postDelayed(mFadeOut, timeout);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void hide() {
        if (mAnchor == null) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Both runnables are stopped, so nothing refreshes or hides the detached view.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
        mShowing = false;
    }

    /**
     * For example, 3725000 ms gives 3725 s, shown as 1:02:05, and 65000 ms gives 01:05; the hours
     * field appears only from 3600 s on.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private int setProgress() {
        // While dragging, the thumb follows the finger, so the player's position must not
        // overwrite it; the method returns 0 then, or without a player.
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (mProgress != null) {
            if (duration > 0) {
                // Widened to long before multiplying so long videos do not overflow int; position
                // 50000 of 200000 ms gives 250. Skipped while the duration is 0 or less.
                mProgress.setProgress((int) (1000L * position / duration));
            }
            // The buffer percentage of 0 to 100 becomes 0 to 1000, the bar's scale.
            mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        }
        if (mEndTime != null) {
            mEndTime.setText(stringForTime(duration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(position));
        }
        return position;
    }

    private void updatePausePlay() {
        if (mPauseButton == null || mPlayer == null) {
            return;
        }
        mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        mPauseButton.setEnabled(mPlayer.canPause());
    }

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // show(0) keeps the controls up with no fade-out during the drag; mDragging then keeps
            // setProgress from moving the thumb.
            show(0);
            mDragging = true;
            mHandler.removeCallbacks(mShowProgress);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Changes made by setProgress arrive with fromUser false and are ignored, so only
            // drags seek.
            if (mPlayer == null || !fromUser) {
                return;
            }
            // Back to milliseconds: progress 250 of a 200000 ms video is 50000 ms.
            int newPosition = (int) ((long) mPlayer.getDuration() * progress / 1000L);
            // A seek in a direction the player does not allow is dropped; the thumb keeps the
            // dragged place until the release calls setProgress.
            if ((newPosition < mPlayer.getCurrentPosition() && !mPlayer.canSeekBackward())
                    || (newPosition > mPlayer.getCurrentPosition() && !mPlayer.canSeekForward())) {
                return;
            }
            mPlayer.seekTo(newPosition);
            if (mCurrentTime != null) {
                mCurrentTime.setText(stringForTime(newPosition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            setProgress();
            updatePausePlay();
            // Restarts the progress loop and the normal fade-out after the drag.
            show(DEFAULT_TIMEOUT);
        }
    };

    /**
     * The player the controls drive.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();
    }
}
