/*
 * Plays one video full-screen in landscape with a MediaPlayer on a SurfaceView, while a
 * VideoControllerView drives playback through this activity's MediaPlayerControl methods. onCreate
 * reads the path, start position and title from the intent and sets the data source.
 * surfaceCreated attaches the display and prepares asynchronously. onPrepared then either seeks,
 * and the seek-complete listener starts playback, or starts at once. The position saved in pause
 * is sought back to on resume, completion shows a replay button, and back press returns the
 * position and finish flag to the caller.
 */
package com.evvodex.project.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.VideoControllerView;

public class VideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback, VideoControllerView.MediaPlayerControl {



    public static final String INTENT_VIDEO_PATH = "VIDEO_PATH";

    /**
     * The same key carries the start position in and the current position back out in the result
     * intent.
     */
    public static final String INTENT_VIDEO_POSITON = "VIDEO_POSITION";

    public static final String INTENT_VIDEO_IS_PLAY_FINISH = "VIDEO_IS_PLAY_FINISH";


    /**
     * Created in initSufaceView and released in onDestroy, so every MediaPlayerControl call below
     * assumes it exists.
     */
    MediaPlayer player;
    VideoControllerView controller;


    @BindView(R.id.videoSurface)
    SurfaceView mVideoSurface;
    @BindView(R.id.videoSurfaceContainer)
    FrameLayout mVideoSurfaceContainer;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.btn_replay)
    TextView mBtnRePlay;


    private PopupWindow popupWindow;
    /**
     * isPlaying reports this flag rather than querying the player, so only start and pause may
     * change it.
     */
    private boolean mPlaying;
    private String mVideoPath = "";
    private String mVideoName;
    /**
     * Set to -1 once used, so a later onPrepared does not seek back to the launch position.
     */
    private int mCurrentInitPosition;
    /**
     * Written by pause and consumed by resumeVideoPlayer, which resets it to -1; only positive
     * values trigger a seek.
     */
    private int mPositionWhenPaused;
    /**
     * Set by onCompletion and cleared by replay; while true, showVideoController does nothing, so
     * the controller does not cover the replay button.
     */
    private boolean isPlayFinish;


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * The caller gets the final position and finish flag back in its activity result under
     * INTENT_VIDEO_POSITON and INTENT_VIDEO_IS_PLAY_FINISH.
     */
    public static void lauchActivityForResult(Activity activity,int requestCode, String title, String videoPath, int currentPostion) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra(INTENT_VIDEO_PATH, videoPath);
        intent.putExtra(INTENT_VIDEO_POSITON, currentPostion);
        intent.putExtra("com.evvodex.project.INTENT_TITLE", title);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video);
        // Binding has to come before initListener, because the listeners are set on the bound
        // views.
        ButterKnife.bind(this);
        initListener();
        Intent intent = getIntent();
        if (null != intent) {
            // getStringExtra leaves the path null if the extra is absent.
            mVideoPath = intent.getStringExtra(INTENT_VIDEO_PATH);
            mCurrentInitPosition = intent.getIntExtra(INTENT_VIDEO_POSITON,0);
            mVideoName = intent.getStringExtra("com.evvodex.project.INTENT_TITLE");
        }
        initSufaceView();

        if (!TextUtils.isEmpty(mVideoName)) {
            mTvTitle.setText(mVideoName);

        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               initPopupWindow();
            }
        });


        // Replay needs no explicit start: seeking to 0 fires the seek-complete listener, which
        // calls start.
        mBtnRePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplay(false);
                isPlayFinish=false;
                seekTo(0);
            }
        });
    }

    private void showReplay(boolean isShow){
        mBtnRePlay.setVisibility(isShow?View.VISIBLE:View.GONE);

    }

    /**
     * Passes a fixed title, message, link and image URL to shareToPlatform.
     */
    private void share() {

        String title = "示例平台";
        String msg = "为生民立命，为万世开太平";
        String titleUrl = "http://www.app.example";
        String imageUrl = "http://www.app.example/upimg/2016122016342810.jpg";

        shareToPlatform(title, msg, titleUrl, imageUrl);


    }

    /**
     * Only the data source is set here. Preparing waits for surfaceCreated, because the player
     * needs a display first. Any setDataSource error is printed and the screen is closed.
     */
    private void initSufaceView() {
        // surfaceCreated uses player, which is assigned just below; surface callbacks arrive only
        // after onCreate returns, so the order is safe.
        mVideoSurface.getHolder().addCallback(this);
        player = new MediaPlayer();
        // The full-screen toggle is hidden because isFullScreen always returns true and
        // toggleFullScreen does nothing.
        controller = new VideoControllerView(this) {

            @Override
            protected View createControllerView() {
                LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflate.inflate(R.layout.media_controller_full_screen, null);
                view.findViewById(R.id.fullscreen).setVisibility(View.GONE);

                return view;
            }
        };

        try {
            // Every completed seek starts playback, which is how seeks from onPrepared, onResume
            // and replay turn into playing video.
            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    LogUtil.d("onSeekComplete");
                    start();

                }
            });
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(this, Uri.parse(mVideoPath));
            player.setOnPreparedListener(this);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * A positive position seeks, and playback then starts in onSeekComplete; 0 or -1 starts
     * immediately from wherever the player is.
     */
    public void playVideo(int position) {
        try {
            if (position > 0) {
                seekTo(position);
            } else {
                start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumeVideoPlayer();

    }

    /**
     * For example, pausing at 12000 ms stores 12000, resuming seeks there and resets to -1. On
     * first launch the value is 0, so nothing happens.
     */
    private void resumeVideoPlayer() {
        if(mPositionWhenPaused>0){
            seekTo(mPositionWhenPaused);
            mPositionWhenPaused=-1;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(" VideoActivity onPause  ");
        pause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // When the surface is created again after returning to the foreground, the player is
        // already prepared, so prepareAsync throws IllegalStateException, which is only logged.
        // setDisplay still reattaches the new surface.
        player.setDisplay(surfaceHolder);
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            LogUtil.e(" surfaceCreated :" + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    /**
     * The controller is attached only now, when duration and position are valid. The launch
     * position wins if positive; otherwise the paused position is used, which is 0 on first play
     * and so starts from the beginning.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        LogUtil.d("==onPrepared== ");
        controller.setMediaPlayer(this);
        controller.setAnchorView(mVideoSurfaceContainer);
        if (mCurrentInitPosition > 0) {
            playVideo(mCurrentInitPosition);

            mCurrentInitPosition = -1;
        } else {
            playVideo(mPositionWhenPaused);
        }
        showVideoController();
        player.setOnCompletionListener(this);
    }

    private void showVideoController() {
        if (controller != null && !isPlayFinish) {
            controller.show();
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * Always 0, so the controller shows no buffering progress.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * The position is read after pausing, so resume seeks back to where playback actually stopped.
     */
    @Override
    public void pause() {
        player.pause();
        mPositionWhenPaused = getCurrentPosition();
        mPlaying = false;
    }

    @Override
    public void seekTo(int i) {
        player.seekTo(i);
    }

    @Override
    public void start() {
        player.start();
        mPlaying = true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void toggleFullScreen() {

    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    /**
     * Each touch-down toggles the controller; the event is still passed on to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && controller != null) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                showVideoController();
            }

        }

        return super.onTouchEvent(event);
    }

    /**
     * Opens a focusable share panel on the right over a semi-transparent black background, 500 px
     * down from the top of the decor view. Each of its three options only dismisses it.
     */
    protected void initPopupWindow() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.layout_video_share, null);

        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popupWindowView,  ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT, true);

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);


        ColorDrawable cd = new ColorDrawable(0xab000000);

        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(cd);

        View rootview = getWindow().getDecorView();

        popupWindow.showAtLocation(rootview, Gravity.RIGHT, 0, 500);

        //关闭事件
        popupWindow.setOnDismissListener(new popupDismissListener());

        // Returning false leaves touches on the panel to normal handling.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        TextView tvTimeline = (TextView) popupWindowView.findViewById(R.id.tv_action_timeline);
        TextView tvWX = (TextView) popupWindowView.findViewById(R.id.tv_action_weixin);
        TextView tvQQ = (TextView) popupWindowView.findViewById(R.id.tv_action_qq);


        tvTimeline.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        tvWX.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        tvQQ.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }

    /**
     * The controller is left as it is; the replay button and flag take over until replay is
     * tapped.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LogUtil.d("onCompletion 播放完毕");
        isPlayFinish=true;
        showReplay(true);

    }

    /**
     * Sets the whole window's alpha, 0.0 to 1.0; the popup's dismiss listener uses it to restore
     * full opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {

        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * stop can throw if the player never reached a playable state, so it is caught to let release
     * still run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            player.stop();
        } catch (Exception e) {
            LogUtil.e(" onDestroy :"+e);
        }
        controller.hide();
        player.release();
    }

    /**
     * The position and finish flag go back with RESULT_OK before finishing. If pausing or
     * stopping throws, the exception is only printed.
     */
    @Override
    public void onBackPressed() {
        try {
            pause();
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The position is read after stop and returned under the same key the start position came
        // in with.
        Intent intent = new Intent();
        intent.putExtra(INTENT_VIDEO_POSITON, getCurrentPosition());
        intent.putExtra(INTENT_VIDEO_IS_PLAY_FINISH, isPlayFinish);
        setResult(RESULT_OK, intent);
        finish();
    }
}
