/*
 * Shows one training video: it plays the video in a TrainVideoPlayer, shows the video's details in
 * a list header, and lists comments below. onCreate reads the video id and the saved mobile-data
 * consent flag. onViewCreated binds the views, wires the listeners, asks the presenter for the
 * detail and the first comment page, and registers a connectivity receiver. The presenter answers
 * through bindVideoDetail, which fills the header, sets up the player and calls isShowNetworkView.
 * That method is also the gate for onResume, refreshNetwork and the receiver: it shows the
 * no-network or mobile-data overlays, pauses or resumes playback, and returns false only on Wi-Fi.
 * An empty mVideoPath means the detail has not arrived yet, so the playback paths do nothing.
 */
package com.evvodex.project.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.activity.VideoActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.TrainVideoDetailAdapter;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.TrainVideoItemBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.TrainVideoDetailContract;
import com.evvodex.project.presenter.TrainVideoDetailPresenter;
import com.evvodex.project.sdk.tencent.QQHelper;
import com.evvodex.project.sdk.tencent.weixin.WeixinHelper;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LiuHaiScreenUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.NetWorkUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CommentInputView;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.TitleBar;
import com.evvodex.project.view.TrainVideoPlayer;
import com.evvodex.project.view.VideoControllerView;

import java.util.List;

/**
 * 视频播放页面
 */
public class TrainVideoDetailFragment extends BaseRecycleViewFragment<TrainVideoDetailPresenter, TrainVideoDetailContract.View>
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, TrainVideoDetailContract.View,
        VideoControllerView.MediaPlayerControl {

    /**
     * Request code passed when toggleFullScreen opens VideoActivity; onActivityResult only
     * forwards to super.
     */
    private static final int REQUEST_CODE_VIDEO = 100;

    @BindView(R.id.comment_input_view)
    CommentInputView mCommentInputView;
    /**
     * Created in addHeaderView. Every header setter, bindVideoDetail and share() return without
     * effect while it is null.
     */
    private HeaderHolder mHeaderHolder;
    @BindView(R.id.videoSurfaceContainer)
    FrameLayout mVideoSurfaceContainer;

    @BindView(R.id.videoplayer)
    TrainVideoPlayer mVideoPlayer;
    @BindView(R.id.ll_mobile_network_continue)
    LinearLayout mLlMobileNetworkContinue;
    @BindView(R.id.btn_replay)
    TextView mBtnRePlay;

    /**
     * Empty until bindVideoDetail stores the video URL. onResume, refreshNetwork,
     * resumeVideoPlayer and the receiver treat empty as "nothing to play yet".
     */
    private String mVideoPath;
    /**
     * Read in onCreate with "" as the default, so share and the requests see an empty string
     * rather than null when no id was passed.
     */
    private String mVideoId;
    @BindView(R.id.ll_no_network)
    LinearLayout mLlNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView mTvNoNetwork;
    @BindView(R.id.btn_continue_play)
    TextView mBtnContinuePlay;
    private String mVideoName;
    /**
     * Last detail passed to bindVideoDetail. buildShareContent reads it, so the share fields stay
     * null until the detail has loaded.
     */
    private TrainVideoItemBean mVideoInfo;
    /**
     * These four fields are filled by buildShareContent right before each share.
     */
    private String shareImageUrl;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    @BindView(R.id.ll_no_network2)
    LinearLayout mLlNoNetwork2;
    @BindView(R.id.btn_refresh_network2)
    TextView mBtnRefreshNetwork2;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.btn_refresh_network)
    TextView mBtnRefreshNetwork;
    @BindView(R.id.view_statusbar_stub)
    View mViewStatusBarStub;
    /**
     * Persisted consent to play over mobile data. Once true, isShowNetworkView resumes playback on
     * mobile data instead of showing the continue prompt.
     */
    private boolean mIsAlreadyShowMobilePlay;
    /**
     * True when the device has a notch; showViewStub then sizes the status-bar spacer.
     */
    private boolean mIsNotMatch;
    private NetWorkStateReceiver mNetworkBroadcast;
    /**
     * Its only value in this class is the initial -1. toggleFullScreen passes it to VideoActivity
     * as the position.
     */
    private int mPositionWhenPaused = -1;


    /**
     * 打开视频详情页
     *
     * @param context
     * @param videoId 视频id
     */
    public static void launch(Context context, String videoId) {
        Bundle bundle = new Bundle();
        // onCreate reads this same key; both places must use the same string.
        bundle.putString("com.evvodex.project.INTENT_ID", videoId);
        ViewUtil.showSimpleBack(context, SimpleBackPage.TRAIN_VIDEO_DETAIL, bundle);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new TrainVideoDetailAdapter(getContext());
    }

    @Override
    protected TrainVideoDetailPresenter onCreatePresenter() {
        return new TrainVideoDetailPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_train_video_detail;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_share is handled. Every item, including menu_share, still returns super's
        // result.
        switch (item.getItemId()) {
            case R.id.menu_share:
                share();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void share() {
        // Needs a video id and an existing header. The shared fields come from mVideoInfo and are
        // passed to the host activity's shareToPlatform.
        if (!TextUtils.isEmpty(mVideoId)) {
            if (mHeaderHolder != null) {
                buildShareContent();
                getBaseActivity().shareToPlatform(shareTitle, shareContent, shareUrl, shareImageUrl);
            }
        }
    }

    private void buildShareContent() {
        if (mVideoInfo != null) {
            shareTitle = mVideoInfo.getVideoName();
            shareContent = mVideoInfo.getVideoIntroduction();
            shareImageUrl = mVideoInfo.getVideoScreenShotUrl();
            // Formats the KtpApi share template with the video id first and the current user id
            // second, so the template's first two placeholders must accept them in that order.
            shareUrl = String.format(KtpApi.getEducationShareUrl(), mVideoInfo.getVideoId(), UserInfoManager.getInstance().getUserId());
        }
    }

    @Override
    public boolean requestDataIfViewCreated() {
        // Stops the base class from requesting data on view creation. onViewCreated calls
        // startLoadData itself once the views are bound.
        return false;
    }

    @Override
    protected void sendRequestData() {
        // Loads one comment page using the base page state; while offline nothing is requested.
        if (NetWorkUtil.isNetworkAvailable(getContext())) {
            mPresenter.getVideoCommentList(mVideoId, mPage.getP(), mPage.getLimit());
        }
    }

    /**
     * When online, hides both no-network panels and requests the detail and then the comments.
     * When offline, it changes nothing.
     */
    private void startLoadData() {
        if (NetWorkUtil.isNetworkAvailable(getContext())) {
            mLlNoNetwork.setVisibility(View.GONE);
            mLlNoNetwork2.setVisibility(View.GONE);
            mPresenter.getVideoDetail(mVideoId);
            sendRequestData();
        }
    }

    @Override
    protected void addHeaderView() {
        // Inflated without a parent and added as an adapter header, so the video info scrolls
        // together with the comments.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_train_video_detail, null);
        mHeaderHolder = new HeaderHolder(view);
        mAdapter.addHeaderView(view);
    }


    private void initVideoTouchListener(View layout) {
        if (layout != null) {
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    }
                    return false;
                }
            });
        }
    }


    private void showVideoController() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the activity's title bar and makes its container transparent, so the fragment's
        // own back and share icons are used instead.
        TitleBar titleBar = getBaseActivity().getTitleBar();
        titleBar.setVisibility(View.GONE);
        ((ViewGroup) titleBar.getParent()).setBackgroundColor(Color.TRANSPARENT);

        mVideoId = getArguments().getString("com.evvodex.project.INTENT_ID", "");
        // The value is stored as an Object with false as its default and is then cast to Boolean.
        Object playStatus = SharedPrefenencesUtils.getInstance(getContext()).getData("com.evvodex.project.VIDEO_IS_ALREADY_SHOW_MOBILE_PLAY", false);
        mIsAlreadyShowMobilePlay = (Boolean) playStatus;
        mIsNotMatch = LiuHaiScreenUtil.hasNotchInScreen(getContext());
        LogUtil.d("是否刘海屏 ：" + mIsNotMatch);
        // The status bar height is only logged here; showViewStub reads it again when it sizes the
        // spacer.
        int statusHeight = Device.getStatusBarHeight();
        LogUtil.d("是否刘海屏 ：" + mIsNotMatch + " statusHeight:" + statusHeight);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Required for onOptionsItemSelected to receive menu_share.
        setHasOptionsMenu(true);
        // Must run before any bound field is used; every step below it touches bound views.
        ButterKnife.bind(this, view);
        hideInputOnBlank(mRecycleView, mCommentInputView.getEditText());
        showViewStub();
        mCommentInputView.setMaxInputLength(140);
        mCommentInputView.bindContentView(view);
        initListener();
        // Loads when online. If offline at start, the second panel is shown, and its refresh
        // button reruns startLoadData.
        startLoadData();
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            mLlNoNetwork2.setVisibility(View.VISIBLE);
        }
        // Registered last. registerNetworkBroadcast first drops any receiver that is already
        // registered.
        registerNetworkBroadcast();
    }

    private void showViewStub() {
        if (mIsNotMatch) {
            // Posted to the view's queue so the height is applied after the current setup rather
            // than during onViewCreated.
            mViewStatusBarStub.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = mViewStatusBarStub.getLayoutParams();
                    layoutParams.height = Device.getStatusBarHeight();
                    mViewStatusBarStub.setLayoutParams(layoutParams);
                }
            });
        }
    }

    public void initListener() {
        mCommentInputView.setOnSendClickListener(new CommentInputView.OnSendClickListener() {
            @Override
            public void onSendComment(Editable editText) {
                // Trimmed so that input made only of whitespace fails the empty check in
                // sendComment.
                sendComment(editText.toString().trim());
            }
        });
        // The refresh button on the player overlay retries playback through refreshNetwork. The
        // second panel's button below reruns the full load instead.
        mBtnRefreshNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshNetwork();
            }
        });
        mBtnContinuePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continuePlayOnMobileConnect();
            }
        });
        mBtnRefreshNetwork2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadData();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().onBackPressed();
            }
        });
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        mVideoPlayer.setOnShareListener(new TrainVideoPlayer.OnShareListener() {
            @Override
            public void onShareListener(int shareType) {
                share(shareType);
            }
        });

    }

    /**
     * shareType 0 and 1 both send a WeChat webpage and differ only in the boolean flag; 2 sends to
     * QQ; any other value does nothing. Unlike share(), this path does not check mHeaderHolder.
     */
    private void share(int shareType) {

        if (!TextUtils.isEmpty(mVideoId)) {
            BaseActivity baseActivity = this.getBaseActivity();
            buildShareContent();
            if (shareType == 0) {
                new WeixinHelper(baseActivity).sendWebpage(baseActivity, shareTitle, shareContent, shareUrl, shareImageUrl, true);
            } else if (shareType == 1) {
                new WeixinHelper(baseActivity).sendWebpage(baseActivity, shareTitle, shareContent, shareUrl, shareImageUrl, false);
            } else if (shareType == 2) {
                QQHelper.getInstance().sendToQQ(getActivity(), shareTitle, shareContent, shareUrl, shareImageUrl);
            }
        }
    }

    /**
     * 移动网络下让继续播放
     */
    private void continuePlayOnMobileConnect() {
        // Hides the prompt, resumes playback, shows the data-usage toast, and persists the consent
        // once. After that, isShowNetworkView resumes on mobile data without asking.
        mLlMobileNetworkContinue.setVisibility(View.GONE);
        resumeVideoPlayer();
        showTip();
        if (!mIsAlreadyShowMobilePlay) {
            // Saved through the application context, so the write does not depend on this
            // fragment's context.
            SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).saveData("com.evvodex.project.VIDEO_IS_ALREADY_SHOW_MOBILE_PLAY", true);
            mIsAlreadyShowMobilePlay = true;
        }
    }

    private void showTip() {
        // The toast is shown 500 ms later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessageInCenter(getActivity(), "正在使用流量播放，请注意流量消耗");
            }
        }, 500);
    }

    private void refreshNetwork() {
        if (NetWorkUtil.isNetworkAvailable(getContext())) {
            mLlNoNetwork.setVisibility(View.GONE);
            mLlNoNetwork2.setVisibility(View.GONE);
            // With no video URL yet, only the comment page is requested here. Otherwise, playback
            // resumes only when isShowNetworkView returns false, which means Wi-Fi. On mobile
            // data, isShowNetworkView itself decides between showing the prompt and resuming.
            if (TextUtils.isEmpty(mVideoPath)) {
                sendRequestData();
            } else if (!isShowNetworkView()) {
                resumeVideoPlayer();
            }
        }
    }

    private void sendComment(String comment) {
        // Checks run in order: network, then login (which shows the login dialog), then non-empty
        // text. The input is cleared before the request, and the result arrives in
        // doCommentVideoCallback.
        if (NetWorkUtil.isNetworkAvailable(getContext())) {
            if (checkIsLogin()) {
                if (!TextUtils.isEmpty(comment)) {
                    mCommentInputView.hideSoftInput();
                    mCommentInputView.clearInputText();
                    mPresenter.doCommentVideo(mVideoId, comment);
                }
            }
        } else {
            ToastUtil.showMessage("网络未连接");
        }

    }

    @Override
    public boolean onBackPressed() {
        // The player's static backPress result is returned as this fragment's back handling.
        return TrainVideoPlayer.backPress();
    }

    private void hideInputOnBlank(View view, EditText editText) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN hides the keyboard. Returning false lets the list keep handling
                // the touch for scrolling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    Device.hideSoftKeyboard(editText);
                    closePanel();
                }
                return false;
            }
        });
    }

    /**
     * 用来关闭输入发送评论布局之类的,当前为空
     *
     * @return
     */
    public boolean closePanel() {
        return true;
    }


    @Override
    public void bindVideoDetail(TrainVideoItemBean data) {
        // Ignores the result if the header has not been created or the data is null.
        if (mHeaderHolder == null || data == null) {
            return;
        }
        mVideoInfo = data;
        mVideoName = data.getVideoName();
        mHeaderHolder.mTvVideoName.setText(mVideoName);
        mHeaderHolder.mTvPlayCount.setText("累计" + data.getPlayTotalCount() + "人学过");
        mHeaderHolder.mTvContent.setText(data.getVideoIntroduction());
        mHeaderHolder.mTvProvider.setText("[提供者]:" + data.getVideoProvider());
        List<String> tagList = data.getVideoLable();
        // With no tags, the flow layout keeps the visibility it was given in the layout.
        if (tagList != null && tagList.size() > 0) {
            //展示标签
            TextView tag;
            for (int i = 0; i < tagList.size(); i++) {
                // Inflated with attachToRoot false so the flow layout's params apply, then added
                // explicitly.
                tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_video_tag, mHeaderHolder.mVideoTagFlowLayout, false);
                tag.setText(tagList.get(i));
                mHeaderHolder.mVideoTagFlowLayout.addView(tag);
            }
            mHeaderHolder.mVideoTagFlowLayout.setVisibility(View.VISIBLE);
        }
        setLikeVideo(data.isLike());
        setLikeCount(data.getLikeCount());
        // A like needs a logged-in user; the presenter's toggleLike handles the change.
        mHeaderHolder.mLlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    mPresenter.toggleLike();
                }
            }
        });
        // mVideoPath is assigned before isShowNetworkView runs, so the resume path inside it can
        // see the URL.
        mVideoPath = data.getVideoUrl();
        if (!TextUtils.isEmpty(mVideoPath)) {
            setUp(mVideoPath, mVideoName, data.getVideoScreenShotUrl());
            //视频播放
            if (!isShowNetworkView()) {
                playVideo(mVideoPath);
            }
        } else {
            ToastUtil.showMessage("视频地址获取失败");
        }


    }

    /**
     * 设置点赞数量
     */
    @Override
    public void setLikeCount(long likeCount) {
        if (mHeaderHolder != null) {
            // Concatenation with "" turns the count into its decimal text.
            mHeaderHolder.mTvLikeCount.setText(likeCount + "");
        }
    }

    @Override
    public void setCommentCount(long count) {
        if (mHeaderHolder != null) {
            mHeaderHolder.mTvCommentCount.setText(count + "条评论");
        }
    }

    @Override
    public void setLikeVideo(boolean isLike) {
        if (mHeaderHolder != null) {
            // The icon and the count's text color both follow the like state.
            mHeaderHolder.mIvLike.setImageResource(isLike ? R.drawable.icon_like : R.drawable.icon_unlike);
            mHeaderHolder.mTvLikeCount.setTextColor(isLike ? getResources().getColor(R.color.like_red) : getResources().getColor(R.color.normal_text_descrition));
        }
    }

    @Override
    public void doCommentVideoCallback(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            // On success the list is refreshed to show the new comment; on failure the server's
            // message is shown.
            refresh();
        } else {
            ToastUtil.showMessage(errorMsg);
        }
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        // Tells the base class not to show its data-error page for this list.
        return false;
    }

    private void setUp(String url, String title, String thumbPath) {
        // Registers the URL and title with the player. Glide then loads the thumbnail into the
        // player's thumbnail view, tied to this fragment's lifecycle.
        mVideoPlayer.setUp(url, title, 0);
        Glide.with(this).load(thumbPath).into(mVideoPlayer.thumbImageView);
    }

    public void playVideo(String path) {
        // Starts the player, then uploads the position right away.
        start();
        uploadPlayProgress();
    }

    /**
     * Decides whether playback must wait, and updates the overlays along the way. It returns false
     * only when Wi-Fi is connected. Offline, it shows the no-network panel and pauses, unless
     * playback has finished. On mobile data without consent, it shows the continue prompt and
     * pauses. On mobile data with consent, it resumes a paused player and shows the toast, yet
     * still returns true. After playback has finished, neither overlay is shown.
     */
    private boolean isShowNetworkView() {
        boolean isShowNetworkView = true;
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            LogUtil.d("网络不可用 播放完毕:" + isPlayFinish());
            if (!isPlayFinish()) {
                mLlNoNetwork.setVisibility(View.VISIBLE);
                mTvNoNetwork.setText("网络未连接，请检查网络");
                if (isPlaying()) {
                    pause();
                }
            }

        } else {
            mLlNoNetwork.setVisibility(View.GONE);
            if (!NetWorkUtil.isWifiConnected(getContext())) {
                LogUtil.d("流量播放 播放完毕:" + isPlayFinish());
                if (!isPlayFinish()) {
                    if (!mIsAlreadyShowMobilePlay) {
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
            } else {
                LogUtil.d("wifi播放");
                mLlMobileNetworkContinue.setVisibility(View.GONE);
                isShowNetworkView = false;
            }
        }
        return isShowNetworkView;
    }

    private boolean isPlayFinish() {
        return mVideoPlayer.isPlayFinish();
    }

    /**
     * The player pauses whenever the fragment leaves the foreground. onResume restarts it only if
     * isShowNetworkView allows.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    public void pauseVideo() {
        pause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        // Wrapped so that a failure here is only logged and Jzvd.releaseAllVideos still runs. The
        // progress is uploaded before the release, while the player still reports a position.
        try {
            mVideoPlayer.setOnShareListener(null);
            unRegisterNetworkBroadcast();
            uploadPlayProgress();
        } catch (Exception e) {
            LogUtil.e("停止失败:" + e);
        }
        Jzvd.releaseAllVideos();
    }

    /**
     * 上传播放进度
     */
    private void uploadPlayProgress() {
        // The position comes from the player narrowed to int. It is uploaded only when the user is
        // logged in and online.
        int playTime = getCurrentPosition();
        boolean isLogin =  LoginAccountManager.getInstance().isLogin();
        if (isLogin) {
            if (NetWorkUtil.isNetworkAvailable(getContext())) {
                mPresenter.uploadPlayVideoProgress(mVideoId, playTime);
            }
        }
    }

    @Override
    public void onResume() {
        // On the first resume mVideoPath is still empty, so nothing happens until the detail
        // arrives.
        if (!TextUtils.isEmpty(mVideoPath) && !isShowNetworkView()) {
            resumeVideoPlayer();
        }
        super.onResume();
    }

    private void resumeVideoPlayer() {
        // Does nothing if there is no URL or the player is already playing. A prepared video
        // continues through Jzvd.goOnPlayOnResume; otherwise start() begins playback.
        if (!TextUtils.isEmpty(mVideoPath) && !isPlaying()) {
            mVideoPlayer.fixFullScreenTextureView();
            if (isVideoPrepared()) {
                Jzvd.goOnPlayOnResume();
            } else {
                start();
            }
            showVideoController();
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.d(" ===TrainVideoDetailFragment surfaceChanged== ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.d(" ===TrainVideoDetailFragment surfaceDestroyed== ");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtil.d("==TrainVideoDetailFragment onPrepared=");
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

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // The player's position is narrowed to int for the controller interface.
        return (int) mVideoPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return (int) mVideoPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mVideoPlayer.isPlaying();
    }

    public boolean isVideoPrepared() {
        return mVideoPlayer.isVideoPrepared();
    }

    @Override
    public void pause() {
        mVideoPlayer.pause();
    }

    @Override
    public void seekTo(int position) {
    }

    @Override
    public void start() {
        mVideoPlayer.start();
        showVideoController();
    }

    private void stop() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleFullScreen() {
        // Pauses inline playback, then opens VideoActivity with the name, the path and
        // mPositionWhenPaused. Nothing opens before a URL is known.
        pause();
        if (!TextUtils.isEmpty(mVideoPath)) {
            VideoActivity.lauchActivityForResult(getBaseActivity(), REQUEST_CODE_VIDEO, mVideoName, mVideoPath, mPositionWhenPaused);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    private void showReplay(boolean show) {
        mBtnRePlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * ButterKnife fills these fields when the constructor calls bind; the generated binding
     * requires every one of these views in the header layout.
     */
    static class HeaderHolder {
        @BindView(R.id.tv_video_name)
        TextView mTvVideoName;
        @BindView(R.id.iv_like)
        ImageView mIvLike;
        @BindView(R.id.tv_like_count)
        TextView mTvLikeCount;
        @BindView(R.id.ll_like)
        LinearLayout mLlLike;
        @BindView(R.id.tv_play_count)
        TextView mTvPlayCount;
        @BindView(R.id.tv_provider)
        TextView mTvProvider;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.video_tag_flow_layout)
        FlowLayoutView mVideoTagFlowLayout;
        @BindView(R.id.tv_comment_count)
        TextView mTvCommentCount;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean isCanShowNoContentPage() {
        // Tells the base class not to show its no-content page for this list.
        return false;
    }

    /**
     * 检测是否登录，未登录提示登录
     *
     * @return ：true，已登录； false，未登录
     */
    private boolean checkIsLogin() {
        // When logged out, shows the login dialog, whose login button opens LoginActivity. The
        // current state is returned at once, so the caller's action is dropped and must be
        // repeated after logging in.
        boolean isLogin = LoginAccountManager.getInstance().isLogin();
        if (!isLogin) {
            DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                @Override
                public void login() {
                    LoginActivity.launch(getActivity(), false, false);
                }

                @Override
                public void close() {
                }
            });
        }
        return isLogin;
    }

    /**
     * 注册网络通知广播
     */
    private void registerNetworkBroadcast() {
        // Unregistering first means repeated calls never leave two receivers registered.
        unRegisterNetworkBroadcast();
        mNetworkBroadcast = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the fragment's context; onDestroy unregisters it through the same
        // getContext().
        this.getContext().registerReceiver(mNetworkBroadcast, filter);
    }

    private void unRegisterNetworkBroadcast() {
        if (mNetworkBroadcast != null) {
            this.getContext().unregisterReceiver(mNetworkBroadcast);
            // Nulled so a second unregister call does nothing.
            mNetworkBroadcast = null;
        }
    }

    /**
     * Reacts to every connectivity broadcast once a video URL is known. Each one passes through
     * isShowNetworkView, which updates the overlays, and playback resumes only when Wi-Fi is
     * connected.
     */
    private class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("===网络改变了===");
            //视频地址为空时不处理
            if (!TextUtils.isEmpty(mVideoPath)) {
                if (!isShowNetworkView()) {
                    resumeVideoPlayer();
                }
            }

        }
    }
}
