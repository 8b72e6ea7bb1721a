/*
 * Builds a post for a friend circle feed from typed text plus either several images, one video, or
 * a web link preview, and sends it through the presenter. When the input text fully matches a URL,
 * a background thread fetches the page with Jsoup and posts messages to the main-thread handler,
 * which turns the screen into link mode so the share button publishes a web post. Otherwise picked
 * or captured media paths collect in mSelectPicList. Sharing then uploads each file to Qiniu
 * storage with a token from the presenter and publishes once the uploads report back. The handler
 * counts upload results and assembles the final comma-separated image URL list.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.FriendCircleIssueContract;
import com.evvodex.project.presenter.FriendCircleIssuePresenter;
import com.evvodex.project.util.BitMapsUtil;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SelectImageView;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.Constant;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fragment that acts as the view of the issue contract: the presenter supplies upload tokens and
 * performs publishing, then calls back into shareSuccess, shareWebSuccess or the token callbacks.
 */
public class FriendCircleIssueFragment extends BaseFragment<FriendCircleIssuePresenter, FriendCircleIssueContract.View>
        implements FriendCircleIssueContract.View {

    /**
     * Request codes for activity results; only CAMERA, SELECT_PHOTO, LOOK_IMG and VIDEO are
     * matched in onActivityResult, together with the literal 188 used by the gallery picker.
     */
    private final int REQUEST_CODE_SELECT_PHOTO = 0x0900;
    private final int REQUEST_CODE_CAMERA = 0x0901;
    private final int REQUEST_CODE_LOOK_IMG = 0x0902;
    private final int REQUEST_CODE_VIDEO = 0x0903;
    @BindView(R.id.et_input)
    EditText mEditText;
    @BindView(R.id.rl_add_pic)
    FrameLayout rlAddPic;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.siv_image)
    SelectImageView mSelectImageView;

    @BindView(R.id.rl_url)
    RelativeLayout rlUrl;
    @BindView(R.id.iv_url_icon)
    ImageView mIvUrlIcon;
    @BindView(R.id.tv_url_title)
    TextView mTvUrlTitle;
    @BindView(R.id.tv_url_content)
    TextView mTvUrlContent;
    @BindView(R.id.wv_web)
    WebView mWebView;

    @BindView(R.id.iv_video)
    ImageView ivVideo;
    /**
     * Upload tokens for Qiniu; the picture token is requested when the view is created, the video
     * token only when sharing a video.
     */
    private String mPicToken;
    private String mVideoToken;
    /**
     * Cached count of mSelectPicList, refreshed after every change to the list that also updates
     * the image grid.
     */
    private int mSelectPicListSize;
    /**
     * Local file paths to upload: several image paths, or exactly one video path once mHasVideo is
     * set by the gallery or video branches.
     */
    private ArrayList<String> mSelectPicList = new ArrayList<>();
    /**
     * hasRightTip drives the tip flag of the action sheet and starts true per user until "take
     * photo" is chosen; hasClickVideo hides the vNew badge once the add button has ever been
     * tapped by this user.
     */
    boolean hasRightTip;
    boolean hasClickVideo;
    /**
     * Message codes handled by the main-thread handler below; upload callbacks and the URL-fetch
     * thread talk to the UI only through these.
     */
    private final int SEND_OK = 0x0123;
    private final int SEND_FAIL = 0x0124;
    private final int SEND_URL_CONTENT = 0x0125;
    private final int SEND_URL_PIC = 0x0126;
    private final int LOAD_URL_SUCCESS = 0x0127;
    private final int LOAD_URL_FAIL = 0x0128;


    //防止重复加载url
    private boolean mIsLoadUrl = false;
    /**
     * Link preview data, written by the fetch thread and read on the main thread after a
     * LOAD_URL_SUCCESS or LOAD_URL_FAIL message arrives.
     */
    private String mUrl;
    private String mUrlTitle;
    private String mUrlContent;
    private String mUrlPic;
    //是url
    private boolean mIsUrl = false;
    //是图片
    private boolean mIsImage = false;
    /**
     * True when the post carries a video; switches sharing to the video token path and makes
     * testLoadImg skip compression and use the video file name.
     */
    private boolean mHasVideo;
    @BindView(R.id.v_new)
    View vNew;

    @Override
    protected FriendCircleIssuePresenter onCreatePresenter() {
        return new FriendCircleIssuePresenter(this);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_friend_circle_issue;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views bound in onViewCreated are usable here because the fragment lifecycle calls
        // onViewCreated before onActivityCreated.
        super.onActivityCreated(savedInstanceState);

        // Both flags are stored per user by appending the user id to the preference key, so
        // another account on the device starts with the defaults (tip shown, badge visible).
        hasRightTip = (boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.INTENT_FRIEND_CIRCLE_ISSUE_HAS_CLICK_VIDEO" + UserInfoManager.getInstance().getUserId(), true);
        hasClickVideo = (boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.INTENT_FRIEND_CIRCLE_ISSUE_HAS_CLICK_VIDEO_1" + UserInfoManager.getInstance().getUserId(), false);

        if (hasClickVideo) {
            vNew.setVisibility(View.GONE);
        }

        //监控输入框内容变化,当内容为url的时候取出渲染
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the first text that fully matches a URL starts a fetch. The flag is cleared
                // only when a fetch fails, so after a preview later URLs are not fetched.
                if (!mIsLoadUrl) {
                    // The whole trimmed text must match Patterns.WEB_URL; text with a URL plus
                    // other words does not trigger a fetch.
                    String txt = mEditText.getText().toString().trim();
                    if (txt.length() > 0 && Patterns.WEB_URL.matcher(txt).matches()) {
                        mUrl = txt;
                        mIsLoadUrl = true;
                        showLoading();
                        // Network access must stay off the main thread; this thread only fills the
                        // mUrl* fields and signals the result through the handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Parses with a 5000 ms timeout; the title comes from the head
                                    // element and the excerpt from getHtmlContent.
                                    Document doc = Jsoup.parse(new URL(mUrl.trim()), 5000);
                                    mUrlTitle = doc.head().getElementsByTag("title").text();
                                    mUrlContent = getHtmlContent(doc.outerHtml());
                                    Elements mElements = doc.getElementsByTag("img");
                                    if (mElements.size() > 0) {
                                        // Picks the first img whose absolute src (or data-src when
                                        // src is empty) passes ImagePictureUtil.isImage; the
                                        // "abs:" prefix resolves relative paths against the page
                                        // URL. Once mIsImage is true, later fetches skip this
                                        // search and keep the earlier mUrlPic.
                                        for (Element element : mElements) {
                                            String srcImg = element.attr("abs:src");
                                            String dataSrcImg = element.attr("abs:data-src");
                                            LogUtil.d("load html srcImg is " + srcImg + " dataSrcImg is " + dataSrcImg);
                                            if (!(TextUtils.isEmpty(srcImg) && TextUtils.isEmpty(dataSrcImg))) {
                                                if (!mIsImage) {
                                                    if (!TextUtils.isEmpty(srcImg)) {
                                                        mUrlPic = srcImg;
                                                    } else {
                                                        mUrlPic = dataSrcImg;
                                                    }
                                                    if (!TextUtils.isEmpty(mUrlPic)) {
                                                        if (ImagePictureUtil.isImage(mUrlPic)) {
                                                            mIsImage = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Success is reported even when no image was found; the
                                    // handler then shows a default web icon.
                                    handler.sendEmptyMessage(LOAD_URL_SUCCESS);
                                    LogUtil.d("load html title is " + mUrlTitle + " \nfinal image is " + mUrlPic + "  \ncontent is " + mUrlContent);
                                } catch (IOException e) {
                                    // An IOException still counts as success if a title or a
                                    // content excerpt was obtained before it. Otherwise the
                                    // loading indicator is hidden and a later URL may be fetched.
                                    if (TextUtils.isEmpty(mUrlTitle) && TextUtils.isEmpty(mUrlContent)) {
                                        handler.sendEmptyMessage(LOAD_URL_FAIL);
                                    } else {
                                        handler.sendEmptyMessage(LOAD_URL_SUCCESS);
                                    }
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }
        });

        EventBus.getDefault().register(this);

        // Listening on rlAddPic routes taps to onClick below.
        mEditText.clearFocus();
        rlAddPic.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(ArrayList<String> imgList) {
        mSelectPicList = imgList;
        mSelectImageView.setImageList(mSelectPicList);
        mSelectPicListSize = mSelectPicList.size();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the register call in onActivityCreated so the
        // bus holds no reference after the fragment is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        // Binding must come before initMenuItems and the presenter call, since later callbacks
        // touch bound views.
        ButterKnife.bind(this, view);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        initMenuItems();
        // Requests the picture upload token early; callbackPicToken stores it for the first image
        // share.
        mPresenter.getUpLoadPicToken();

    }

    /**
     * Adds the share button to the host title bar once; if a right view already exists, nothing is
     * added and no listener is attached here.
     */
    private void initMenuItems() {
        if (!getBaseActivity().getTitleBar().hasAddRightView()) {
            View rightView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
            TextView mTvCommit = (TextView) rightView.findViewById(R.id.tv_commit);
            mTvCommit.setVisibility(View.VISIBLE);
            mTvCommit.setText(getString(R.string.discover_share));
            getBaseActivity().getTitleBar().addRightView(rightView);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Device.hideSoftKeyboard(mEditText);
                    // Three publish paths: link mode posts the text, URL, excerpt and title joined
                    // by "#&#", and the picture URL; video mode first fetches a video token, whose
                    // callback starts the upload; everything else goes straight to testLoadImg.
                    if (mIsUrl) {
                        mPresenter.IssueWeb(mEditText.getText().toString().trim(), mUrl, mUrlContent + "#&#" + mUrlTitle, mUrlPic);
                    } else {
                        if (mHasVideo) {
                            mPresenter.getUpLoadVideoToken();
                        } else {
                            testLoadImg();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_pic:
                // The first tap stores the per-user flag so the vNew badge stays hidden on later
                // visits.
                if (hasClickVideo) {
                } else {
                    hasClickVideo = true;
                    SharedPrefenencesUtils.getInstance(getActivity()).saveData("com.evvodex.project.INTENT_FRIEND_CIRCLE_ISSUE_HAS_CLICK_VIDEO_1" + UserInfoManager.getInstance().getUserId(), true);
                }
                if (hasClickVideo) {
                    vNew.setVisibility(View.GONE);
                }

                issueNew();
                break;
        }
    }

    boolean hasSelectPic = false;

    /**
     * Chooses the action sheet wording: when images are already selected and no video is present,
     * hasSelectPic limits the camera and gallery to images; otherwise a subtitle offers photo or
     * video.
     */
    private void issueNew() {
        String[] items1;
        String items2[] = null;
        if (mSelectPicList != null && mSelectPicList.size() > 0 && !mHasVideo) {
            hasSelectPic = true;
            items1 = new String[]{"拍摄照片", getString(R.string.chose_from_phone_album)};
        } else {
            hasSelectPic = false;
            items1 = new String[]{"拍摄", getString(R.string.chose_from_phone_album)};
            items2 = new String[]{"照片或者视频"};
        }

        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(items1)
                .setOtherSmallTitles(items2)
                .setHasRightTip(hasRightTip)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            // Choosing to shoot clears the per-user tip flag so the sheet no
                            // longer shows the right-side tip.
                            case 0:  //  拍摄照片
                                hasRightTip = false;
                                SharedPrefenencesUtils.getInstance(getContext()).saveData("com.evvodex.project.INTENT_FRIEND_CIRCLE_ISSUE_HAS_CLICK_VIDEO" + UserInfoManager.getInstance().getUserId(), false);

                                takePicture();
                                break;
                            case 1: //从手机相册选择

                                // Index 1 opens the gallery for images only when photos already
                                // exist, otherwise for both images and videos.
                                pickPicture(hasSelectPic ? PictureMimeType.ofImage() : PictureMimeType.ofAll());
                                break;
                            // Index 2 only exists if the builder turns the subtitle items into a
                            // button; it opens the gallery for all media.
                            case 2:
                                pickPicture(PictureMimeType.ofAll());

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                })
                .show();
    }

    /**
     * Passes type 1 to the camera when images are already selected and 0 otherwise; a missing
     * camera permission or any exception is shown as a toast instead of opening the camera.
     */
    private void takePicture() {
        try {
            if (PermissionUtil.isCameraCanUse()) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra("type", hasSelectPic ? 1 : 0);
                getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                ToastUtil.showMessage(R.string.camera_not_has_permission);
            }
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
    }

    /**
     * Refreshes the cached size before opening the picker, whose result returns with request code
     * 188.
     */
    private void pickPicture(int type) {
        if (mSelectPicList != null) {
            mSelectPicListSize = mSelectPicList.size();
        }

        initPictureSelector(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Appends paths from the "select_result" extra to the current list rather than replacing
        // it.
        if (requestCode == REQUEST_CODE_SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (mSelectPicList == null) {
                mSelectPicList = new ArrayList<>();
            }
            mSelectPicList.addAll(list);
            mSelectImageView.setImageList(mSelectPicList);
            mSelectPicListSize = mSelectPicList.size();

        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            final LocalMedia media = list.get(0);
            if (media != null) {
                String path = media.getPath();
                if (!StringUtil.isEmpty(path) && new File(path).exists()) {
                    if (mSelectPicList == null) {
                        mSelectPicList = new ArrayList<>();
                    }
                    mSelectPicList.add(path);
                    if (path.endsWith(".mp4")) {
                        //视频
                        Log.i("videoabc", "Duration:" + media.getDuration() + " w:" + media.getWidth() + " h:" + media.getHeight());
                        mHasVideo = true;
                        rlAddPic.setVisibility(View.GONE);
                        mSelectImageView.setVisibility(View.GONE);
                        flVideo.setVisibility(View.VISIBLE);
                        ViewUtil.initNormalImage(getActivity(), ivVideo, path);
                    } else {
                        //拍照
                        mSelectImageView.setVisibility(View.VISIBLE);
                        mHasVideo = false;
                        mSelectImageView.setImageList(mSelectPicList);
                        mSelectPicListSize = mSelectPicList.size();
                    }
                } else {
                    LogUtil.d("path empty or not exists.");
                }
            }

        } else if (requestCode == REQUEST_CODE_LOOK_IMG && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (list != null) {
                mSelectPicList = list;
            } else {
                mSelectPicList.clear();
            }
            mSelectImageView.setImageList(mSelectPicList);
            if (mSelectPicList != null) {
                mSelectPicListSize = mSelectPicList.size();
            }

        } else if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null) {
                int size11 = result.size();
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia media = result.get(i);
                    handleLocalMedia(media, i, size11);
                }
            }

        } else if (requestCode == REQUEST_CODE_VIDEO && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            final LocalMedia media = list.get(0);
            if (media != null) {
                Log.i("videoabc", "Duration:" + media.getDuration() + " w:" + media.getWidth() + " h:" + media.getHeight());
                String path = media.getPath();
                if (mSelectPicList != null && mSelectPicList.size() > 0) {
                    mSelectPicList.clear();
                }
                mSelectPicList.add(path);
                mHasVideo = true;
                rlAddPic.setVisibility(View.GONE);
                mSelectImageView.setVisibility(View.GONE);
                flVideo.setVisibility(View.VISIBLE);
                ViewUtil.initNormalImage(getActivity(), ivVideo, path);
            }

        }
    }

    /**
     * Sorts one picked item by type: case 1 appends an image path and redraws the grid only for
     * the last item (for three items, at currindex 2 when size is 3); case 2 checks the file still
     * exists, clears the list and keeps only that video. Any other type is ignored.
     */
    private void handleLocalMedia(LocalMedia result, int currindex, int size) {
        switch (PictureMimeType.isPictureType(result.getPictureType())) {
            case 1: // 图片

                LogUtils.e("TEST===> media path = " + result.getPath() + ",  compressPath = " + result.getCompressPath() + ", height = " + result.getHeight() + ", width = " + result.getWidth());
                String path = result.getPath();
                if (mSelectPicList == null) {
                    mSelectPicList = new ArrayList<>();
                }
                mSelectPicList.add(path);

                if (currindex == size - 1) {
                    mSelectImageView.setImageList(mSelectPicList);
                    mSelectPicListSize = mSelectPicList.size();
                }
                break;
            case 2: // 视频
                if (!TextUtils.isEmpty(result.getPath())) {
                    if (!FileUtils.checkFileExists(result.getPath())) {
                        LogUtils.e("文件可能不存在了~");
                    } else {
                        if (mSelectPicList != null && mSelectPicList.size() > 0) {
                            mSelectPicList.clear();
                        }
                        mHasVideo = true;
                        String path1 = result.getPath();
                        mSelectPicList.add(path1);
                        rlAddPic.setVisibility(View.GONE);
                        mSelectImageView.setVisibility(View.GONE);
                        flVideo.setVisibility(View.VISIBLE);
                        ViewUtil.initNormalImage(getActivity(), ivVideo, path1);
                    }
                }

                break;

        }
    }

    /**
     * Upload bookkeeping: imgSize is the expected number of files, imgTag counts SEND_OK messages,
     * and callBackImg collects the resulting public URLs in completion order.
     */
    private int imgSize;
    private List<String> callBackImg = new ArrayList<>();
    private int imgTag = 0;

    /**
     * Uploads every selected file and publishes after all succeed; with no files, text alone is
     * posted, and with neither, loading is hidden and an empty-content message is shown.
     */
    private void testLoadImg() {
        showLoading();
        final String content = mEditText.getText().toString().trim();

        imgSize = mSelectPicList.size();
        if (mSelectPicList != null && imgSize > 0) {

            // Counters are reset on each attempt, so a retry after a partial failure starts
            // counting from zero.
            callBackImg.clear();
            imgTag = 0;
            // Files above 1 MB are uploaded in 512 KB chunks over HTTPS, with a 10 second connect
            // timeout and a 60 second response timeout.
            Configuration config = new Configuration.Builder()
                    .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                    .connectTimeout(10)           // 链接超时，单位秒
                    .useHttps(true)               // 是否使用https上传域名
                    .responseTimeout(60)          // 服务器响应超时，单位秒
                    .build();
            UploadManager uploadManager = new UploadManager(config);

            // Falls back to the token saved under "upload_pic_token" in preferences when the
            // presenter has not returned one yet.
            if (TextUtils.isEmpty(mPicToken)) {
                mPicToken = (String) SharedPrefenencesUtils.getInstance(getActivity()).getData("upload_pic_token", "");
            }

            final String upToken;
            // Newlines are stripped from the token before it is passed to the upload call.
            if (mHasVideo) {
                upToken = mVideoToken.replace("\n", "");
            } else {
                upToken = mPicToken.replace("\n", "");
            }

            for (int i = 0; i < mSelectPicList.size(); i++) {
                String mImgpath = mSelectPicList.get(i);
                if (!TextUtils.isEmpty(mImgpath)) {
                    // nextInt(9999) yields 0 to 9998, and % 9000 maps it to 0 to 8999, so randomN
                    // is 1000 to 9999; for example 9500 becomes 500 and then 1500.
                    int randomN = 1000 + new Random().nextInt(9999) % 9000;
                    final String upPicName;
                    // Keys combine user id, a millisecond timestamp and randomN; images keep their
                    // original suffix under "images/pic/", and videos always end in ".mp4".
                    if (mHasVideo) {
                        upPicName = "video_" + UserInfoManager.getInstance().getUserId() + "_" + DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS") + "_" + randomN + ".mp4";
                    } else {
                        upPicName = "images/pic/" + DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS") + UserInfoManager.getInstance().getUserId() + randomN + "." + StringUtil.getSuffixName(mImgpath);
                    }
                    File file = new File(mImgpath);
                    try {
                        // Only images are compressed with Compressor; the video file is uploaded
                        // as is.
                        if (!mHasVideo) {
                            file = new Compressor(getActivity()).compressToFile(file);
                        }
                        if (file != null && file.exists()) {
                            uploadManager.put(file, upPicName, upToken, new UpCompletionHandler() {
                                @Override
                                public void complete(final String key, ResponseInfo info, final JSONObject response) {
                                    // A successful video upload publishes at once with the video
                                    // domain plus key; each successful image sends SEND_OK and
                                    // records its domain URL for the final list.
                                    if (info.isOK()) {

                                        if (mHasVideo) {
                                            String videoPath = KtpApi.getUpLoadVideoDomainName() + key;
                                            if (!TextUtils.isEmpty(videoPath)) {
                                                String content = mEditText.getText().toString().trim();
                                                mPresenter.IssueVideo(content, videoPath);
                                            }
                                        } else {
                                            handler.sendEmptyMessage(SEND_OK);
                                            String callString = KtpApi.getUpLoadPicDomainName() + key;
                                            callBackImg.add(callString);
                                        }

                                    } else {
                                        // Every failure, whether a failed response, a missing
                                        // compressed file, an exception or an empty path, sends
                                        // SEND_FAIL, which hides loading and shows a retry
                                        // message. Because imgTag then never reaches imgSize, the
                                        // batch does not publish: with three images and one
                                        // failure, imgTag stops at 2.
                                        handler.sendEmptyMessage(SEND_FAIL);
                                    }
                                }

                            }, null);
                        } else {
                            handler.sendEmptyMessage(SEND_FAIL);
                        }

                    } catch (Exception e) {
                        Log.i("complete", "Exception:" + e.toString());
                        e.printStackTrace();
                        handler.sendEmptyMessage(SEND_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(SEND_FAIL);
                }
            }
        } else {
            if (!TextUtils.isEmpty(content)) {
                mPresenter.IssueSay(content, "");
            } else {
                hideLoading();
                ToastUtil.showMessage("内容不能为空");
            }
        }
    }


    /**
     * Handler bound to the Looper of the thread that constructs the fragment; all view updates
     * from upload callbacks and the fetch thread pass through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEND_OK) {
                imgTag++;
                // Publishes only when successes equal the number of files; URLs are joined with
                // commas, for example "a,b,c" for three uploads.
                if (imgTag == imgSize) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < callBackImg.size(); i++) {
                        if (i > 0) {
                            builder.append(",");
                        }
                        builder.append(callBackImg.get(i));
                    }
                    String content = mEditText.getText().toString().trim();
                    mPresenter.IssueSay(content, builder.toString());


                }
            } else if (msg.what == SEND_FAIL) {
                hideLoading();
                ToastUtil.showMessage("发布失败，请重试");
            } else if (msg.what == SEND_URL_CONTENT) {
                mTvUrlContent.setText(StringUtil.getNotNullString(mUrlContent));
            } else if (msg.what == LOAD_URL_SUCCESS) {
                hideLoading();
                // Link mode: mIsUrl redirects the share button to IssueWeb, the media area is
                // hidden and the input is cleared. Clearing the text fires afterTextChanged again,
                // but mIsLoadUrl is still true, so no new fetch starts.
                mIsUrl = true;
                rlAddPic.setVisibility(View.GONE);
                mSelectImageView.setVisibility(View.GONE);
                rlUrl.setVisibility(View.VISIBLE);
                mEditText.setText("");
                mTvUrlTitle.setText(mUrlTitle);
                mTvUrlContent.setText(mUrlContent);
                if (TextUtils.isEmpty(mUrlPic)) {
                    mIvUrlIcon.setImageResource(R.drawable.ic_default_web);
                } else {
                    // A "data:image" picture is an inline base64 image and is decoded locally into
                    // a bitmap; any other value is loaded as a remote image.
                    if (StringUtil.getNotNullString(mUrlPic).startsWith("data:image")) {
                        Bitmap bitmap = BitMapsUtil.decodeBitmap(ImagePictureUtil.base64InputStream(mUrlPic));
                        mIvUrlIcon.setImageBitmap(bitmap);
                    } else {
                        ViewUtil.initNormalImage(getActivity(), mIvUrlIcon, mUrlPic);
                    }
                }
            } else if (msg.what == LOAD_URL_FAIL) {
                hideLoading();
                // Resetting the flag lets a later URL typed into the input start a new fetch.
                mIsLoadUrl = false;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Text, image and video posts finish with plain RESULT_OK; link posts add INTENT_TYPE "4" like
     * shareWebSuccess does.
     */
    @Override
    public void shareSuccess() {
        if (mIsUrl) {
            Intent intent = new Intent();
            intent.putExtra("com.evvodex.project.INTENT_TYPE", "4");
            getActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            getActivity().setResult(Activity.RESULT_OK);
        }
        getActivity().finish();
    }

    @Override
    public void callbackPicToken(String token) {
        this.mPicToken = token;
    }

    /**
     * Called after getUpLoadVideoToken; a non-empty token starts the video upload through
     * testLoadImg, an empty one only shows the retry message.
     */
    @Override
    public void callbackVideoToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            mVideoToken = token;
            testLoadImg();
        } else {
            ToastUtil.showMessage("发布失败，请重试");
        }
    }

    @Override
    public void shareWebSuccess() {
        Intent intent = new Intent();
        intent.putExtra("com.evvodex.project.INTENT_TYPE", "4");
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    @Override
    public void callbackPubWorkRecordSuccess() {

    }

    @Override
    public void callbackFail() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //获取html正文内容
    private String getHtmlContent(String html) {
        String result = "";
        if (TextUtils.isEmpty(mUrlContent)) {
            String regEx = "<p.*?>(.*?)</p>";
            Pattern pattern = Pattern.compile(regEx);
            Matcher m = pattern.matcher(html);
            StringBuffer stringBuffer = new StringBuffer();
            while (m.find()) {
                stringBuffer.append(m.group(1));
            }
            result = stringBuffer.toString();
            if (!TextUtils.isEmpty(result)) {
                result = StringUtil.delHTMLTag(result);
                if (result.length() > 125) {
                    result = result.substring(0, 125);
                }
            }
        }
        return result;
    }

    /**
     * Opens the gallery in multi-select mode for one to nine items of the given type, with
     * compression and videos of up to 300 seconds. The result returns to onActivityResult with
     * request code 188.
     */
    public void initPictureSelector(int type) {
        PictureSelector.create(getActivity())
                .openGallery(type)
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .setOutputCameraPath(Constant.IMAGE_CACHE) // 自定义拍照保存路径
                .compress(true)// 是否压缩 true or false
                .compressMode(1)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .compressGrade(4)// 压缩档次
                .compressMaxKB(1024) // 压缩最大值kb
                .minimumCompressSize(500)// 小于500kb的图片不压缩
                .videoSecond(300)
                .forResult(188);//结果回调onActivityResult code
    }
}
