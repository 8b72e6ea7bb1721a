/*
 * Plays one introduction video and lets the user share it to three targets. The video URL arrives
 * through AboutPresenter.requestVideoInfo and callbackVideoUrl, which sets up the player. Each
 * attempt to play first goes through isShowNetworkView. That check shows a no-network panel or a
 * mobile-data prompt, pausing playback as needed. It returns false only on Wi-Fi, and callers
 * start or resume playback only then. A connectivity receiver is registered in onCreate and
 * removed in onDestroyView, and it repeats the check on each network change. Whether the user has
 * already agreed to play on mobile data is kept in SharedPreferences and mirrored in
 * mIsAlreadyShowMobilePlay.
 */
package com.evvodex.project.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.AboutContract;
import com.evvodex.project.presenter.AboutPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.NetWorkUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.TrainVideoPlayer;

/**
 * @ProjectName: Project
 * @Package: com.evvodex.project.fragment
 * @ClassName: IntroduceVideoFragment
 * @Description: Ktp介绍视频
 */

public class IntroduceVideoFragment extends BaseFragment<AboutPresenter, AboutContract.VideoView> implements AboutContract.VideoView, TrainVideoPlayer.OnShareListener {

    @BindView(R.id.videoplayer)
    TrainVideoPlayer mVideoPlayer;
    @BindView(R.id.ll_no_network)
    LinearLayout mLlNoNetwork;
    @BindView(R.id.btn_refresh_network)
    TextView mBtnRefreshNetwork;
    @BindView(R.id.btn_continue_play)
    TextView mBtnContinuePlay;
    @BindView(R.id.ll_mobile_network_continue)
    LinearLayout mLlMobileNetworkContinue;
    /**
     * Stays null until callbackVideoUrl runs; every resume path checks it for emptiness, so
     * nothing plays before the URL is known.
     */
    private String mVideoPath;
    private String mVideoName;

    private NetWorkStateReceiver mNetworkBroadcast;
    /**
     * Read from SharedPreferences in onActivityCreated and set to true in
     * continuePlayOnMobileConnect, so the mobile-data prompt appears only until the user accepts
     * it once.
     */
    private boolean mIsAlreadyShowMobilePlay; // 是否已经提示过正在使用数据流量播放了

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.INTRODUCE_VIDEO);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_introduce_video;
    }

    @Override
    protected AboutPresenter onCreatePresenter() {
        return new AboutPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before any view exists, but onReceive does nothing until
        // mVideoPath is set.
        registerNetworkBroadcast();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        view.findViewById(R.id.tv_share_timeline).setOnClickListener(this);
        view.findViewById(R.id.tv_share_wx).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        mVideoPlayer.setLayoutTopVisibility(false);
        // The player's own share menu reports its choice to onShareListener.
        mVideoPlayer.setOnShareListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to false when the key has never been saved, so a first launch on mobile data
        // shows the prompt.
        mIsAlreadyShowMobilePlay = (boolean) SharedPrefenencesUtils.getInstance(getContext()).getData("com.evvodex.project.VIDEO_IS_ALREADY_SHOW_MOBILE_PLAY", false);

        initListener();

        // The title is set before the request so that callbackVideoUrl can pass it to setUp.
        mVideoName = getString(R.string.about_ktp_introduce_video);
        mVideoPlayer.resetProgressAndTime();
        mPresenter.requestVideoInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_share_timeline:
                // Each of the three share buttons sends the same title, content and URL, with an
                // empty string as the last argument.
                getBaseActivity().shareToTimeLine(getShareTitle(), getShareContent(), getShareUrl(), "");
                break;

            case R.id.tv_share_wx:
                getBaseActivity().shareToWeChat(getShareTitle(), getShareContent(), getShareUrl(), "");
                break;
            case R.id.tv_share_qq:
                getBaseActivity().shareToQQ(getShareTitle(), getShareContent(), getShareUrl(), "");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, playback resumes only when the URL is known and the network
        // check returns false, which means Wi-Fi.
        if (!TextUtils.isEmpty(mVideoPath) && !isShowNetworkView()) {
            resumeVideoPlayer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases all Jzvd players, then removes the connectivity receiver.
        Jzvd.releaseAllVideos();
        unRegisterNetworkBroadcast();
    }

    /**
     * 判断网络状态变化
     */
    private class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("===网络改变了===");
            // Every connectivity change repeats the network check, which may show or hide the
            // panels and pause playback, and resumes playback only on Wi-Fi.
            if (!TextUtils.isEmpty(mVideoPath) && !isShowNetworkView()) {
                resumeVideoPlayer();
            }
        }
    }

    /**
     * 注册网络变化的广播接收器
     */
    private void registerNetworkBroadcast() {
        mNetworkBroadcast = new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the fragment's context, and unRegisterNetworkBroadcast
        // uses getContext() in the same way.
        getContext().registerReceiver(mNetworkBroadcast, intentFilter);
    }

    /**
     * 移除网络变化的广播接收器
     */
    private void unRegisterNetworkBroadcast() {
        // The null check and reset make a second call do nothing.
        if (mNetworkBroadcast != null) {
            getContext().unregisterReceiver(mNetworkBroadcast);
            mNetworkBroadcast = null;
        }
    }

    public void initListener() {
        mBtnRefreshNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshNetwork();
            }
        });

        mBtnContinuePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continuePlayOnMobileConnect();
            }
        });
    }

    /**
     * 重新加载
     */
    private void refreshNetwork() {
        // While the network is still unavailable, the button does nothing and the panel stays
        // visible.
        if (NetWorkUtil.isNetworkAvailable(getContext())) {
            mLlNoNetwork.setVisibility(View.GONE);
            // An empty path means no URL has arrived yet, so the info request is sent again;
            // otherwise the network check decides whether to resume.
            if (TextUtils.isEmpty(mVideoPath)) {
                mPresenter.requestVideoInfo();
            } else if (!isShowNetworkView()) {
                resumeVideoPlayer();
            }
        }
    }

    /**
     * 重新播放视频
     */
    private void resumeVideoPlayer() {
        // Skips when there is no URL or the player is already playing; a prepared video continues
        // through Jzvd.goOnPlayOnResume, otherwise the player starts from the beginning.
        if (!TextUtils.isEmpty(mVideoPath) && !isPlaying()) {
            mVideoPlayer.fixFullScreenTextureView();
            if (isVideoPrepared()) {
                Jzvd.goOnPlayOnResume();
            } else {
                start();
            }
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        mVideoPlayer.start();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        mVideoPlayer.pause();
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return mVideoPlayer.isPlaying();
    }

    public boolean isVideoPrepared() {
        return mVideoPlayer.isVideoPrepared();
    }


    /**
     * 移动网络下继续播放
     */
    private void continuePlayOnMobileConnect() {
        // Hides the prompt, resumes playback, shows the data-use toast, and on first acceptance
        // stores the flag so that later checks resume without asking.
        mLlMobileNetworkContinue.setVisibility(View.GONE);
        resumeVideoPlayer();
        showTip();
        // Saves the choice for later launches and keeps it in the field for this session.
        if (!mIsAlreadyShowMobilePlay) {
            SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).saveData("com.evvodex.project.VIDEO_IS_ALREADY_SHOW_MOBILE_PLAY", true);
            mIsAlreadyShowMobilePlay = true;
        }
    }

    /**
     * 设置视频数据源
     */
    private void setUp(String url, String title, String thumb) {
        mVideoPlayer.setUp(url, title, 0);
        // Glide loads the thumbnail URL into the player's thumbImageView, tied to this fragment's
        // lifecycle.
        Glide.with(this).load(thumb).into(mVideoPlayer.thumbImageView);
    }

    /**
     * 播放视频
     */
    public void playVideo(String videoUrl) {
        // Starts the player that callbackVideoUrl prepared through setUp.
        start();
    }


    /**
     * 是否要显示网络提示界面
     *
     * @return true 显示；false 不显示
     */
    private boolean isShowNetworkView() {
        // Side effects differ by network. With no network, the no-network panel is shown and
        // playback paused, unless the video has finished. On mobile data the result is true even
        // when the check itself resumes playback. For example, a user who accepted earlier, on
        // mobile data and paused mid-video, gets resumeVideoPlayer and the toast here, and the
        // caller does not start playback a second time.
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            LogUtil.d("网络不可用" + " 播放完毕:" + isPlayFinish());
            // After the video has finished, no panel is shown, but the method still returns true,
            // so nothing restarts playback.
            if (!isPlayFinish()) {
                mLlNoNetwork.setVisibility(View.VISIBLE);
                if (isPlaying()) {
                    pause();
                }
            }
            return true;
        } else {
            mLlNoNetwork.setVisibility(View.GONE);
            if (!NetWorkUtil.isWifiConnected(getContext())) {  //手机流量网络
                LogUtil.d("流量播放" + " 播放完毕:" + isPlayFinish());
                if (!isPlayFinish()) {
                    // Until the user accepts mobile playback, the prompt is shown and any playback
                    // is paused.
                    if (!mIsAlreadyShowMobilePlay) {//提示：您正在使用手机流量观看视频
                        mLlMobileNetworkContinue.setVisibility(View.VISIBLE);
                        if (isPlaying()) {
                            pause();
                        }
                    } else {
                        if (!isPlaying()) {
                            resumeVideoPlayer();
                            showTip();
                        }
                    }
                }
                return true;
            } else {
                LogUtil.d("wifi播放");
                // On Wi-Fi both panels are hidden and the method returns false, letting the caller
                // start or resume playback.
                mLlMobileNetworkContinue.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * 是否播放完毕
     *
     * @return true 播放完毕；false 未播放完毕
     */
    private boolean isPlayFinish() {
        return mVideoPlayer.isPlayFinish();
    }

    /**
     * 显示提示信息
     */
    private void showTip() {
        // The toast is posted to the main looper and appears 500 ms after the call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessageInCenter(getActivity(), "正在使用流量播放，请注意流量消耗");
            }
        }, 500);
    }

    @Override
    public void onShareListener(int position) {
        // Positions 0, 1 and 2 map to the timeline, WeChat and QQ shares; any other position does
        // nothing.
        if (position == 0) {
            getBaseActivity().shareToTimeLine(getShareTitle(), getShareContent(), getShareUrl(), "");
        } else if (position == 1) {
            getBaseActivity().shareToWeChat(getShareTitle(), getShareContent(), getShareUrl(), "");
        } else if (position == 2) {
            getBaseActivity().shareToQQ(getShareTitle(), getShareContent(), getShareUrl(), "");
        }
    }

    @Override
    public void callbackVideoUrl(String videoPath) {
        // The path is stored even when it is empty, and an empty path leaves the player without
        // setup and without playback.
        this.mVideoPath = videoPath;
        if (!TextUtils.isEmpty(mVideoPath)) {
            setUp(mVideoPath, mVideoName, StringUtil.getVideoThumb(mVideoPath));
            if (!isShowNetworkView()) {
                playVideo(mVideoPath);
            }
        }
    }

    private String getShareTitle() {
        return getString(R.string.app_name);
    }

    private String getShareContent() {
        return getString(R.string.about_ktp_video_share_content);
    }

    private String getShareUrl() {
        // The shared link is the H5 page URL from KtpApi, not the video file URL.
        return KtpApi.getAboutKtpShareVideoH5Url();
    }

}
