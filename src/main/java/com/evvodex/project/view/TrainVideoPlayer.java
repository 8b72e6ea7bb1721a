/*
 * Extends the JzvdStd video player with a share panel, a replay text button and its own control
 * visibility rules. init looks up the extra views, wires the share panel and sets global Jzvd
 * flags. setUp then picks which controls show for the current screen mode, and onClick routes
 * retry, share and replay taps. Share choices go through one static listener that
 * onAttachedToWindow and onDetachedFromWindow hand to whichever player is attached. Lifecycle
 * overrides keep mIsPlayFinish and mIsVideoPrepared, which callers read through isPlayFinish and
 * isVideoPrepared.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStd;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.evvodex.project.R;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PackageUtil;

import java.util.Timer;

public class TrainVideoPlayer extends JzvdStd {
    private RelativeLayout mLayoutTop;
    public  ImageView shareButton;
    public  View       layoutShareContainer;
    /**
     * mInAnim slides the share panel in when share is tapped; mOutAnim slides it out, and its end
     * listener hides the panel.
     */
    private Animation  mInAnim, mOutAnim;
    public TrainVideoPlayer(Context context) {
        super(context);
    }

    public TrainVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        setBackgroundColor(PackageUtil.getColor(R.color.black));
        // These lookups must come before initFullScreenShare, which uses layoutShareContainer
        // straight away.
        mLayoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        shareButton = (ImageView) findViewById(R.id.share);
        layoutShareContainer = findViewById(R.id.layout_share_container);
        initFullScreenShare();
        shareButton.setOnClickListener(this);
        replayTextView.setOnClickListener(this);
        // These are static Jzvd fields, so they change the behaviour of every Jzvd player in the
        // process, not just this one.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.ACTION_BAR_EXIST = false;
        Jzvd.TOOL_BAR_EXIST = false;
        Jzvd.setVideoImageDisplayType(1);
    }

    public void setLayoutTopVisibility(boolean visible) {
        mLayoutTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A tap on the panel background only slides it out. The three action taps pass type 0, 1 or 2
     * to the static listener and leave the panel showing. Nothing is sent when no listener is set.
     */
    public void initFullScreenShare() {
        initShareAnim();
        layoutShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutShareContainer.startAnimation(mOutAnim);

            }
        });
        layoutShareContainer.findViewById(R.id.tv_action_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareListener != null) mOnShareListener.onShareListener(0);
            }
        });
        layoutShareContainer.findViewById(R.id.tv_action_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareListener != null) mOnShareListener.onShareListener(1);
            }
        });
        layoutShareContainer.findViewById(R.id.tv_action_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareListener != null) mOnShareListener.onShareListener(2);
            }
        });
    }

    public void initShareAnim() {
        // fillAfter is false, so the view snaps back once the animation ends; the end listener
        // then sets it GONE so it does not flash back into view.
        mOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.out_lefttoright);
        mOutAnim.setFillAfter(false);
        mOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutShareContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.in_righttoleft);
        mInAnim.setFillAfter(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_train_video_player;
    }

    @Override
    public void onClick(View v) {
        // The retry button is handled entirely here without calling super. Every other id goes to
        // super first and then gets the extra share and replay handling.
        if (v.getId() == R.id.retry_btn) {
            // With no URL there is nothing to retry, so a toast is shown and nothing starts.
            if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            // A remote URL (not starting with "file" or "/") on a non-Wi-Fi connection, before the
            // tip flag is set, starts at once. Setting the flag makes later retries take the plain
            // path below.
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                    !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                // no wifi dialog is shown here, playback starts directly
                onEvent(JZUserActionStd.ON_CLICK_START_WIFIDIALOG);
                startVideo();
                WIFI_TIP_DIALOG_SHOWED = true;
                return;
            }
            // Otherwise the texture view is rebuilt, the data source is handed to the shared media
            // manager and the player enters preparing, reporting ON_CLICK_START_ERROR as the user
            // action.
            initTextureView();
            addTextureView();
            JZMediaManager.setDataSource(jzDataSource);
            onStatePreparing();
            onEvent(JZUserAction.ON_CLICK_START_ERROR);
        } else {
            super.onClick(v);
            if (v.getId() == R.id.share) {
                layoutShareContainer.setVisibility(View.VISIBLE);
                layoutShareContainer.startAnimation(mInAnim);
            } else if (v.getId() == R.id.replay_text) {
                startVideo();
            }
        }
    }

    @Override
    public void showWifiDialog() {

    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        // The parent sets currentScreen, so these branches run after super.setUp. In mode 2 share
        // and title show and the fullscreen button hides; in any other mode it is the reverse,
        // with the stretch icon and no top background.
        super.setUp(jzDataSource, screen);
        if (currentScreen == 2) {
            shareButton.setVisibility(VISIBLE);
            titleTextView.setVisibility(VISIBLE);
            fullscreenButton.setVisibility(GONE);
        } else {
            shareButton.setVisibility(INVISIBLE);
            titleTextView.setVisibility(INVISIBLE);
            fullscreenButton.setVisibility(VISIBLE);
            fullscreenButton.setImageResource(R.drawable.ic_media_fullscreen_stretch);
            topContainer.setBackgroundDrawable(null);
        }
        // Tiny-back, battery/time and clarity controls are hidden in every screen mode.
        tinyBackImageView.setVisibility(GONE);
        batteryTimeLayout.setVisibility(GONE);
        clarity.setVisibility(GONE);
    }

    @Override
    public void changeStartButtonSize(int size) {
        // The size is written into the loading progress bar's existing layout params as both width
        // and height; for example, 48 gives a 48×48 box.
        ViewGroup.LayoutParams lp = loadingProgressBar.getLayoutParams();
        lp.height = size;
        lp.width = size;
    }

    public void fixFullScreenTextureView() {
        // The texture view is shared through JZMediaManager and may not exist yet, so nothing
        // happens without it. The cast requires its parent to use FrameLayout params.
        if (JZMediaManager.textureView != null) {
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) JZMediaManager.textureView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            JZMediaManager.textureView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void startVideo() {
        // Saved progress is cleared first, so every start through this class plays from the
        // beginning rather than a saved position.
        JZUtils.clearSavedProgress(getContext(), jzDataSource.getCurrentUrl());
        // Mode 2 runs its own start sequence instead of super's: texture view, transient music
        // audio focus, keep-screen-on on the host activity, then data source and list position
        // before preparing.
        if (currentScreen == 2) {
            Log.d(TAG, "startVideo [" + this.hashCode() + "] ");
            initTextureView();
            addTextureView();

            AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            JZMediaManager.setDataSource(jzDataSource);
            JZMediaManager.instance().positionInList = positionInList;
            onStatePreparing();
        } else {
            super.startVideo();
        }
    }

    @Override
    public void onAutoCompletion() {
        LogUtil.d(" onAutoCompletion 播放完成");
        if (currentScreen == 2) {
            onStateAutoComplete();
        } else {
            super.onAutoCompletion();
        }
        // Both branches end with the thumbnail shown and the finish flag set.
        thumbImageView.setVisibility(VISIBLE);
        mIsPlayFinish = true;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        LogUtil.d(" onCompletion 播放完成");
        mIsPlayFinish = true;
    }


    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Preparing marks the video as prepared and clears the finish flag, so after a replay
        // isPlayFinish reads false until the next completion.
        mIsVideoPrepared = true;
        mIsPlayFinish = false;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Controls are shown as playback starts and then scheduled to hide.
        changeUiToPlayingShow();
        startDismissControlViewTimer();
    }

    @Override
    public void updateStartImage() {
        // State 3, which isPlaying treats as playing, shows the pause icon. State 6 swaps the
        // start button for the replay text, and state 7 hides both. Any other state shows the play
        // icon but leaves the start button's visibility as it was.
        if (currentState == 3) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.ic_media_pause);
            replayTextView.setVisibility(INVISIBLE);
        } else if (currentState == 7) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(INVISIBLE);
        } else if (currentState == 6) {
            startButton.setImageResource(R.drawable.ic_media_play);
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.ic_media_play);
            replayTextView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onEvent(JZUserAction.ON_SEEK_POSITION);
        startProgressTimer();
        // Walks the whole parent chain so every ancestor may intercept touches again once the drag
        // ends.
        ViewParent vpdown = getParent();
        while (vpdown != null) {
            vpdown.requestDisallowInterceptTouchEvent(false);
            vpdown = vpdown.getParent();
        }
        // Seeking happens only in states 3 and 5. getDuration is long, so the product does not
        // overflow int: progress 40 on a 90000 ms video gives 36000 ms.
        if (currentState == 3 || currentState == 5) {
            long time = seekBar.getProgress() * getDuration() / 100;
            JZMediaManager.seekTo(time);
            startDismissControlViewTimer();
        }
    }

    @Override
    public void startDismissControlViewTimer() {
        // The previous timer is cancelled first, so only one hide is pending. Each call restarts
        // the 5000 ms countdown.
        cancelDismissControlViewTimer();
        DISMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, 5000);
    }

    @Override
    public void dissmissControlView() {
        // Controls stay visible in states 0, 6 and 7. The timer task runs on a Timer thread, so
        // the view changes are posted to the UI thread.
        if (currentState != 0
                && currentState != 7
                && currentState != 6) {
            post(new Runnable() {
                @Override
                public void run() {
                    bottomContainer.setVisibility(View.INVISIBLE);
                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    // The bottom progress bar is hidden too, except when currentScreen is 3.
                    if (currentScreen != 3) {
                        bottomProgressBar.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        LogUtil.d("==changeUiToError==");
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro,
                retryLayout);
        // Whatever bottomPro asks for, the bottom progress bar ends up invisible.
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    public boolean isPlaying() {
        return currentState == 3;
    }

    public long getCurrentPosition() {
        return super.getCurrentPositionWhenPlaying();
    }

    @Override
    public long getDuration() {
        return super.getDuration();
    }

    public void pause() {
        goOnPlayOnPause();
    }

    public void start() {
        startVideo();
    }
    /**
     * Set by both completion callbacks and cleared by onStatePreparing.
     */
    private boolean mIsPlayFinish;
    private boolean mIsVideoPrepared ;

    public boolean isPlayFinish() {
        return mIsPlayFinish;
    }

    public boolean isVideoPrepared() {
        return mIsVideoPrepared;
    }

    public interface OnShareListener {
        void onShareListener(int type);
    }

    /**
     * Static, so all instances share one slot, and the last player to set it or be attached owns
     * it. mOwnShareListener keeps each instance's own listener so it can reclaim the slot.
     */
    private static OnShareListener mOnShareListener;
    private OnShareListener mOwnShareListener;

    public void setOnShareListener(OnShareListener onShareListener) {
        mOwnShareListener = onShareListener;
        mOnShareListener = onShareListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reclaims the shared slot, so share taps in this player reach its own listener.
        if (mOwnShareListener != null) mOnShareListener = mOwnShareListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the slot only if it still holds this player's listener, so detaching one player
        // does not drop another player's listener.
        if (mOnShareListener == mOwnShareListener) mOnShareListener = null;
    }
}
