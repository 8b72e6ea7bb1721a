/*
 * Lets the user compose and publish a post that is text with up to nine images, a single video, or
 * a preview card for a web link typed into the text box. onCreate wires the views, asks the
 * presenter for an image upload token, and starts a background Jsoup fetch when the whole text is
 * a URL; that fetch reports back through the main-thread handler, which switches the screen into
 * link mode. Chosen media arrive through onActivityResult, the EventBus subscriber and the grid's
 * delete callback, which all update mSelectPicList, selectMediaList and mHasVideo. The share
 * button sends a link straight to the presenter, or uploads each file with the Qiniu
 * UploadManager, counting image completions in the handler before publishing. The presenter
 * answers through the contract callbacks, which set the result and finish.
 */
package com.evvodex.project.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SelectImageListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.FriendCircleIssueContract;
import com.evvodex.project.fragment.ActionSheet;
import com.evvodex.project.presenter.FriendCircleIssuePresenter;
import com.evvodex.project.util.BitMapsUtil;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.GlideZoomTransform;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SelectImageView;
import com.evvodex.project.view.TitleBar;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureVideoPlayActivity;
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
import java.io.InputStream;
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
 * mSelectPicList plays two roles, chosen by mHasVideo: a list of image paths for the grid, or a
 * single video path at index 0 for the video tile.
 */
public class FriendCircleIssueActivity extends BaseActivity<FriendCircleIssuePresenter, FriendCircleIssueContract.View> implements
        FriendCircleIssueContract.View {

    @BindView(R.id.actionBar)
    TitleBar mToolbar;
    @BindView(R.id.et_input)
    EditText mEditText;
    /**
     * The grid is capped at nine in onCreate, matching maxSelectNum in initPictureSelector, and
     * reports delete, click and add taps through the listener set there.
     */
    @BindView(R.id.siv_image)
    SelectImageView mSelectImageView;

    /**
     * Started for a result so the caller gets RESULT_OK from shareSuccess or shareWebSuccess; link
     * posts add an INTENT_TYPE extra of "4".
     */
    public static void launch(Activity from, int requestCode) {
        Intent intent = new Intent(from, FriendCircleIssueActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Receives any ArrayList<String> posted on EventBus, on the main thread. It swaps in the
     * posted list object itself as the image list and redraws the grid, leaving selectMediaList as
     * it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ArrayList<String> list) {
        mSelectPicList = list;
        mSelectImageView.setImageList(mSelectPicList);
        mSelectPicListSize = mSelectPicList.size();
    }

    /**
     * Pairs with the register call at the end of onCreate. The isRegistered check keeps the
     * unregister call to a subscriber that really was registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * onCreate passes this layout to setContentView itself.
     */
    protected int getChildLayoutResId() {
        return R.layout.activity_friend_circle_issue;
    }

    @Override
    protected FriendCircleIssuePresenter onCreatePresenter() {
        return new FriendCircleIssuePresenter(this);
    }

    /**
     * The order matters: the layout must be set and ButterKnife bound before any bound view is
     * touched, and EventBus is registered only after the views and listeners are ready.
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getChildLayoutResId());
        ButterKnife.bind(this);
        // Caps the post text at 1000 characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        initActionBar(mToolbar);
        videoOptions = new RequestOptions();
        // Built once and reused for every video thumbnail loaded in onActivityResult and
        // handleLocalMedia.
        videoOptions.centerCrop().error(R.drawable.logo_with_name_square).transform(new GlideZoomTransform(this, 3.5f, Device.getScreenWidth()));
        mToolbar.setCenterTitle("分享");
        flVideo.setOnClickListener(this);
        initMenuItems();
        mSelectImageView.setSelectLimit(9);
        mSelectImageView.setImageListener(new SelectImageListener() {
            @Override
            public void onImageDelete(final int position) {
                // On confirmation the same index is removed from both lists so the picker's
                // preselection stays in step with the grid. Each list is bounds-checked on its own
                // because the two lists are not always the same length, for example after an
                // EventBus update.
                DialogUtils.showDialogV2(FriendCircleIssueActivity.this, "放弃上传这张照片", "", "放弃",
                        "保留", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mSelectPicList != null && mSelectPicList.size() > position) {
                                    mSelectPicList.remove(position);
                                }
                                if (selectMediaList != null && selectMediaList.size() > position) {
                                    selectMediaList.remove(position);
                                }
                                mSelectImageView.setImageList(mSelectPicList);
                            }
                        }, null);
            }

            @Override
            public void onImageClick(final int position) {
                // The viewer gets the current paths; onActivityResult reads the edited list back
                // under REQUEST_CODE_LOOK_IMG and prunes selectMediaList to match.
                ImagePagerActivity.launch(FriendCircleIssueActivity.this, position, mSelectPicList, true, true, REQUEST_CODE_LOOK_IMG);
            }

            @Override
            public void onImageAdd() {
                issueNew();
            }
        });

        // Requested early so a token is usually in place by the time the user shares;
        // callbackPicToken stores it, and realPubLoadAction falls back to the saved
        // "upload_pic_token" preference if it is still empty.
        mPresenter.getUpLoadPicToken();
        // Per-user flag, true by default; it is cleared for good the first time the user picks the
        // first action-sheet entry and is passed to the sheet as its right-tip flag.
        hasRightTip = (Boolean) SharedPrefenencesUtils.getInstance(this).getData("com.evvodex.project.INTENT_FRIEND_CIRCLE_ISSUE_HAS_CLICK_VIDEO" + UserInfoManager.getInstance().getUserId(), true);
        // Per-user flag, false by default, set on the first tap of the add area; once set, the
        // vNew badge stays hidden.
        hasClickVideo = (Boolean) SharedPrefenencesUtils.getInstance(this).getData("com.evvodex.project.INTENT_FRIEND_CIRCLE_ISSUE_HAS_CLICK_VIDEO_1" + UserInfoManager.getInstance().getUserId(), false);
        if (hasClickVideo) {
            vNew.setVisibility(View.GONE);
        }
        ivDeleteVideo.setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mIsLoadUrl is set to true here and is set back only at LOAD_URL_FAIL, so after a
                // successful fetch no later text on this screen starts another. The clear at
                // LOAD_URL_SUCCESS therefore does not trigger a second one.
                if (!mIsLoadUrl) {
                    // matches() needs the whole trimmed text to be a URL, so text with any words
                    // around the link does not start a fetch.
                    String url = mEditText.getText().toString().trim();
                    Pattern URL_PATTERN = Patterns.WEB_URL;
                    if (url.length() > 0 && URL_PATTERN.matcher(url).matches()) {
                        mUrl = url;
                        //url 加载数据中
                        mIsLoadUrl = true;
                        // The spinner stays up until the handler gets LOAD_URL_SUCCESS or
                        // LOAD_URL_FAIL.
                        showLoading();
                        // Network parsing can't run on the main thread, so results go into the
                        // fields and only a message code is posted to the handler, which touches
                        // the views.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Jsoup fetches and parses the page with a 5000 ms timeout; an
                                    // IOException here skips all the extraction below.
                                    Document doc = Jsoup.parse(new URL(mUrl.trim()), 5000);
                                    mUrlTitle = doc.head().getElementsByTag("title").text();
                                    // getHtmlContent only fills in the excerpt while mUrlContent
                                    // is still empty.
                                    mUrlContent = getHtmlContent(doc.outerHtml());
                                    // Picks the first img whose absolute src, or data-src when src
                                    // is empty, passes ImagePictureUtil.isImage. If none passes,
                                    // mUrlPic is left holding the last non-empty candidate it saw.
                                    Elements elements = doc.getElementsByTag("img");
                                    if (elements.size() > 0) {
                                        for (Element e : elements) {
                                            // The "abs:" prefix makes Jsoup resolve a relative
                                            // attribute against the page URL.
                                            String srcImg = e.attr("abs:src");
                                            String dataSrcImg = e.attr("abs:data-src");
                                            LogUtil.d("load html srcImg is " + srcImg + " dataSrcImg is " + dataSrcImg);
                                            if (!(TextUtils.isEmpty(srcImg) && TextUtils.isEmpty(dataSrcImg))) {
                                                if (!mIsImage) {
                                                    mUrlPic = TextUtils.isEmpty(srcImg) ? dataSrcImg : srcImg;
                                                    if (!TextUtils.isEmpty(mUrlPic) && ImagePictureUtil.isImage(mUrlPic)) {
                                                        mIsImage = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    handler.sendEmptyMessage(LOAD_URL_SUCCESS);
                                    LogUtil.d("load html title is " + mUrlTitle + " \nfinal image is " + mUrlPic + "  \ncontent is " + mUrlContent);
                                } catch (IOException e) {
                                    // A failure after a title or excerpt has been stored still
                                    // reports success so that partial preview is shown; with
                                    // neither, LOAD_URL_FAIL reopens detection for the next edit.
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
        mEditText.clearFocus();
        rlAddPic.setOnClickListener(this);
    }

    /**
     * Puts the share text view on the right of the title bar; tapping anywhere on the inflated
     * view calls clickRightBtnAction.
     */
    private void initMenuItems() {
        View menuItemView = View.inflate(this, R.layout.layout_feedback_commit_tx, null);
        TextView mRightTv = (TextView) menuItemView.findViewById(R.id.tv_commit);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(rightBtnText());
        initLoading();

        mToolbar.addRightView(menuItemView);
        menuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRightBtnAction();
            }
        });
    }

    /**
     * Protected so a subclass can relabel the share button.
     */
    protected String rightBtnText() {
        return getString(R.string.discover_share);
    }

    /**
     * Picks one of three publish routes: link mode, video, or images and text.
     */
    protected void clickRightBtnAction() {
        showLoading();
        Device.hideSoftKeyboard(mEditText);
        if (mIsUrl) {
            // The excerpt and title travel in one argument joined by "#&#"; for example excerpt
            // "abc" and title "T" become "abc#&#T".
            mPresenter.IssueWeb(mEditText.getText().toString().trim(), mUrl, mUrlContent + "#&#" + mUrlTitle, mUrlPic);
        } else {
            if (mHasVideo) {
                // A fresh video token is fetched first; callbackVideoToken then calls
                // realPubLoadAction or reports failure.
                mPresenter.getUpLoadVideoToken();
            } else {
                realPubLoadAction();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    private final int REQUEST_CODE_SELECT_PHOTO = 2304;
    private final int REQUEST_CODE_CAMERA = 2305;
    private final int REQUEST_CODE_LOOK_IMG = 2306;
    private final int REQUEST_CODE_VIDEO = 2307;
    private final int REQUEST_CODE_LOOK_VIDEO = 2308;
    @BindView(R.id.rl_add_pic)
    FrameLayout rlAddPic;
    private RequestOptions videoOptions;
    /**
     * Holds up to nine image paths, or one video path when mHasVideo is true.
     */
    protected ArrayList<String> mSelectPicList = new ArrayList<>();
    private int mSelectPicListSize;
    @BindView(R.id.rl_url)
    RelativeLayout rlUrl;
    @BindView(R.id.tv_url_title)
    TextView mTvUrlTitle;
    @BindView(R.id.tv_url_content)
    TextView mTvUrlContent;
    @BindView(R.id.iv_url_icon)
    ImageView mIvUrlIcon;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.iv_delete_video)
    ImageView ivDeleteVideo;
    @BindView(R.id.v_new)
    View vNew;
    private String mVideoToken;
    private String mPicToken;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    protected boolean mHasVideo;
    /**
     * LocalMedia entries handed back to the gallery through selectionMedia so earlier picks show
     * as selected; a gallery result replaces this list wholesale.
     */
    private List<LocalMedia> selectMediaList = new ArrayList<>();
    private final int SEND_OK = 291;
    private final int SEND_FAIL = 292;
    private final int SEND_URL_CONTENT = 293;
    private final int SEND_URL_PIC = 294;
    private final int LOAD_URL_SUCCESS = 295;
    private final int LOAD_URL_FAIL = 296;
    // 是否已开始加载链接
    private boolean mIsLoadUrl = false;
    private String mUrl;
    private String mUrlTitle;
    private String mUrlContent;
    private String mUrlPic;
    // 是否加载完成链接
    private boolean mIsUrl = false;
    // 是否加载到图片，如果加载到图片，则退出循环
    private boolean mIsImage = false;
    /**
     * Set by issueNew and read by the sheet's callbacks and takePicture, to limit the camera and
     * gallery to photos when images are already chosen.
     */
    boolean hasSelectPic = false;
    boolean hasRightTip;
    boolean hasClickVideo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_pic:
                // The first tap saves the per-user flag so the vNew badge stays hidden on later
                // visits as well.
                if (!hasClickVideo) {
                    hasClickVideo = true;
                    SharedPrefenencesUtils.getInstance(this).saveData("com.evvodex.project.INTENT_FRIEND_CIRCLE_ISSUE_HAS_CLICK_VIDEO_1" + UserInfoManager.getInstance().getUserId(), true);
                }
                if (hasClickVideo){
                    vNew.setVisibility(View.GONE);
                }
                issueNew();
                break;
            case R.id.fl_video:
                // Plays the video at index 0 in an editable player; a "delete" extra in its result
                // is handled under REQUEST_CODE_LOOK_VIDEO.
                if (mSelectPicList != null && mSelectPicList.size() > 0) {
                    Intent videointent = new Intent(this, PictureVideoPlayActivity.class);
                    videointent.putExtra("video_path", mSelectPicList.get(0));
                    videointent.putExtra("edit", true);
                    startActivityForResult(videointent, REQUEST_CODE_LOOK_VIDEO);
                }

                break;
            // On confirmation this resets to the empty state, the same steps as the LOOK_VIDEO
            // delete branch: no video, empty list, add area shown, grid and video tile hidden.
            case R.id.iv_delete_video:
                DialogUtils.showDialogV2(this, "放弃上传这个视频", "", "放弃",
                        "保留", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mHasVideo = false;
                                mSelectPicList.clear();
                                mSelectPicListSize = 0;
                                rlAddPic.setVisibility(View.VISIBLE);
                                mSelectImageView.setVisibility(View.GONE);
                                flVideo.setVisibility(View.GONE);
                            }
                        }, null);
                break;
            default:
                break;
        }
    }

    /**
     * With images already chosen and no video, the sheet offers photo-only capture and gallery;
     * otherwise capture may record video, the gallery allows all types, and a subtitle is added.
     */
    private void issueNew() {
        String[] otherButtonTitles;
        String[] mSmallTitles = null;
        if (mSelectPicList != null && mSelectPicList.size() > 0 && !mHasVideo) {
            hasSelectPic = true;
            otherButtonTitles = new String[]{"拍摄照片", getString(R.string.chose_from_phone_album)};
        } else {
            hasSelectPic = false;
            otherButtonTitles = new String[]{"拍摄", getString(R.string.chose_from_phone_album)};
            mSmallTitles = new String[]{"照片或者视频"};
        }
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(otherButtonTitles)
                .setOtherSmallTitles(mSmallTitles)
                .setHasRightTip(hasRightTip)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                // Picking the capture entry also clears the right-tip flag for
                                // this user for good.
                                hasRightTip = false;
                                SharedPrefenencesUtils.getInstance(getContext()).saveData("com.evvodex.project.INTENT_FRIEND_CIRCLE_ISSUE_HAS_CLICK_VIDEO" + UserInfoManager.getInstance().getUserId(), false);
                                takePicture();
                                break;
                            case 1:
                                // When images are already chosen the gallery shows images only, so
                                // a video cannot be added alongside them.
                                pickPicture(hasSelectPic ? PictureMimeType.ofImage() : PictureMimeType.ofAll());
                                break;
                            case 2:
                                pickPicture(PictureMimeType.ofAll());
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {
                    }
                }).show();
    }

    /**
     * The camera opens only with camera permission; any exception while starting it is shown as a
     * toast with its message.
     */
    private void takePicture() {
        try {
            if (PermissionUtil.isCameraGranted(this)) {
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("type", hasSelectPic ? 1 : 0);//0代表可拍摄视频，1只拍摄照片
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                ToastUtil.showMessage(R.string.camera_not_has_permission);
            }
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
    }

    /**
     * Records the current count, then opens the gallery with the given media type.
     */
    private void pickPicture(int fileType) {
        if (mSelectPicList != null) {
            mSelectPicListSize = mSelectPicList.size();
        }
        initPictureSelector(fileType);
    }

    /**
     * Every branch needs RESULT_OK, so a cancelled screen leaves the current selection as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
            rlAddPic.setVisibility(View.GONE);
            // Appends the returned paths to what is already chosen instead of replacing them.
            ArrayList<String> photosList = data.getStringArrayListExtra("select_result");
            if (mSelectPicList == null) {
                mSelectPicList = new ArrayList<>();
            }
            mSelectPicList.addAll(photosList);
            mSelectImageView.setImageList(mSelectPicList);
            mSelectPicListSize = mSelectPicList.size();
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            rlAddPic.setVisibility(View.GONE);
            // Only the first returned item is used.
            List<LocalMedia> resultMedias = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = resultMedias.get(0);
            if (localMedia != null) {
                String imgPathCamera = localMedia.getPath();
                if (StringUtil.isEmpty(imgPathCamera) || !new File(imgPathCamera).exists()) {
                    LogUtil.d("path empty or not exists.");
                } else {
                    if (mSelectPicList == null) {
                        mSelectPicList = new ArrayList<>();
                    }
                    mSelectPicList.add(imgPathCamera);
                    // The ".mp4" suffix decides whether the capture is shown as a video tile or
                    // added to the image grid; only images are also recorded in selectMediaList.
                    if (imgPathCamera.endsWith(".mp4")) {
                        //视频
                        mHasVideo = true;
                        mSelectImageView.setVisibility(View.GONE);
                        flVideo.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(imgPathCamera)
                                .thumbnail(0.1f)
                                .apply(videoOptions)
                                .into(ivVideo);
                    } else {
                        selectMediaList.add(localMedia);
                        mSelectImageView.setVisibility(View.VISIBLE);
                        mHasVideo = false;
                        mSelectImageView.setImageList(mSelectPicList);
                        mSelectPicListSize = mSelectPicList.size();
                    }
                }
            }

        } else if (requestCode == REQUEST_CODE_LOOK_IMG && resultCode == Activity.RESULT_OK) {
            rlAddPic.setVisibility(View.GONE);
            // The viewer returns the remaining paths; LocalMedia entries whose path is no longer
            // listed are dropped. For example, [a, b, c] returned as [a, c] removes b's entry. A
            // null extra clears both lists.
            ArrayList<String> photo = (ArrayList<String>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (photo != null) {
                mSelectPicList = photo;
                List<LocalMedia> delMediaList = new ArrayList<>();
                for (int i = 0; i < selectMediaList.size(); i++) {
                    LocalMedia localMedia = selectMediaList.get(i);
                    if (localMedia != null) {
                        String path = localMedia.getPath();
                        if (!mSelectPicList.contains(path)) {
                            delMediaList.add(localMedia);
                        }
                    }
                }
                if (delMediaList.size() > 0) {
                    selectMediaList.removeAll(delMediaList);
                }
            } else {
                selectMediaList.clear();
                mSelectPicList.clear();
            }
            mSelectImageView.setImageList(mSelectPicList);
            if (mSelectPicList != null) {
                mSelectPicListSize = mSelectPicList.size();
            }
        } else if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            // 相册选择返回
            rlAddPic.setVisibility(View.GONE);
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null) {
                // The gallery was preselected with selectMediaList, so its result replaces both
                // lists instead of being appended to the old paths.
                selectMediaList = selectList;
                int imgNum = selectList.size();
                if (imgNum > 0 && mSelectPicList != null && mSelectPicList.size() > 0) {
                    mSelectPicList.clear();
                }
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    // Index and count are passed so the grid is redrawn once, on the last item.
                    handleLocalMedia(media, i, imgNum);
                }

            }
        } else if (requestCode == REQUEST_CODE_VIDEO && resultCode == Activity.RESULT_OK) {
            rlAddPic.setVisibility(View.GONE);
            List<LocalMedia> resultMedias = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = resultMedias.get(0);
            if (localMedia != null) {
                Log.i("videoabc", "Duration:" + localMedia.getDuration());
                String imgPathCamera = localMedia.getPath();
                if (mSelectPicList != null && mSelectPicList.size() > 0) {
                    mSelectPicList.clear();
                }
                // A video from this request replaces any earlier paths and becomes the only entry.
                mSelectPicList.add(imgPathCamera);
                //视频
                mHasVideo = true;
                mSelectImageView.setVisibility(View.GONE);
                flVideo.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(imgPathCamera)
                        .thumbnail(0.1f)
                        .apply(videoOptions)
                        .into(ivVideo);

            }

        } else if (requestCode == REQUEST_CODE_LOOK_VIDEO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The player reports removal through a "delete" boolean; without it the video is
                // kept.
                boolean b = data.getBooleanExtra("delete", false);
                if (b) {
                    //视频
                    mHasVideo = false;
                    mSelectPicList.clear();
                    mSelectPicListSize = 0;
                    rlAddPic.setVisibility(View.VISIBLE);
                    mSelectImageView.setVisibility(View.GONE);
                    flVideo.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The switch treats type 1 as an image and type 2 as a video; any other type is ignored.
     */
    private void handleLocalMedia(LocalMedia list, int index, int imgNum) {
        int pictureType = PictureMimeType.isPictureType(list.getPictureType());
        LogUtils.e("TEST===> media path = " + list.getPath() + ",  compressPath = " + list.getCompressPath() + ", height = " + list.getHeight() + ", width = " + list.getWidth());
        switch (pictureType) {
            case 1: {
                // 图片
                String path = list.getPath();
                mHasVideo = false;
                if (mSelectPicList == null) {
                    mSelectPicList = new ArrayList<>();
                }
                mSelectPicList.add(path);
                // The redraw happens only on the last image; for example, with imgNum 3, items 0
                // and 1 just append and item 2 appends and refreshes the grid.
                if (index == imgNum - 1) {
                    mSelectImageView.setImageList(mSelectPicList);
                    mSelectPicListSize = mSelectPicList.size();
                    rlAddPic.setVisibility(View.GONE);
                    mSelectImageView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2:
                //视频
                if (!TextUtils.isEmpty(list.getPath())) {
                    // A missing file returns early and leaves the selection untouched.
                    if (!FileUtils.checkFileExists(list.getPath())) {
                        LogUtils.e("文件可能不存在了~");
                        return;
                    }
                    if (mSelectPicList != null && mSelectPicList.size() > 0) {
                        mSelectPicList.clear();
                    }
                    if (selectMediaList != null && selectMediaList.size() > 0) {
                        // onActivityResult has just made selectMediaList the same list it is
                        // looping over, so this clear also ends that loop after the video.
                        selectMediaList.clear();
                    }
                    mHasVideo = true;
                    String path = list.getPath();
                    mSelectPicList.add(path);
                    rlAddPic.setVisibility(View.GONE);
                    mSelectImageView.setVisibility(View.GONE);
                    flVideo.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(path)
                            .thumbnail(0.1f)
                            .apply(videoOptions)
                            .into(ivVideo);
                }
                break;
        }

    }

    /**
     * Uploads each chosen file and publishes once all succeed; with nothing chosen it publishes
     * text only.
     */
    protected void realPubLoadAction() {
        showLoading();
        String content = mEditText.getText().toString().trim();
        // The local mPicToken holds the file count, not a token; this.mPicToken below is the
        // field.
        int mPicToken = (mSelectPicList != null) ? mSelectPicList.size() : 0;
        imgSize = mPicToken;
        if (imgSize > 0) {
            // The collected URLs and the success counter are reset before uploads start so the
            // handler compares against this run only.
            callBackImg.clear();
            imgTag = 0;

            Configuration config = new Configuration.Builder()
                    // 分块上传时，每片的大小
                    .chunkSize(512 * 1024)
                    // 启用分块上传阀值
                    .putThreshhold(1024 * 1024)
                    .connectTimeout(10)           // 链接超时，秒
                    .useHttps(true)               // 是否使用https上传域名
                    .responseTimeout(60)          // 服务器响应超时，秒
                    .build();
            UploadManager uploadManager = new UploadManager(config);

            // Falls back to the saved token when callbackPicToken has not delivered one yet.
            if (TextUtils.isEmpty(this.mPicToken)) {
                this.mPicToken = (String) SharedPrefenencesUtils.getInstance(getContext()).getData("upload_pic_token", "");
            }

            String token;
            if (mHasVideo) {
                token = (mVideoToken.replace("\n", "") + "").replace("", "");
            } else {
                token = (this.mPicToken.replace("\n", "") + "").replace("", "");
            }
            for (int i = 0; i < mSelectPicList.size(); i++) {
                String path = mSelectPicList.get(i);
                if (!TextUtils.isEmpty(path)) {
                    // nextInt(9999) gives 0 to 9998 and % 9000 folds that to 0 to 8999, so ran is
                    // 1000 to 9999; for example, 9500 becomes 500 and then 1500.
                    int ran = 1000 + new Random().nextInt(9999) % 9000;
                    // Videos are keyed as video_<user>_<millisecond time>_<ran>.mp4; images as
                    // images/pic/<millisecond time><user><ran>.<original suffix>.
                    String mTimeSign = mHasVideo ? ("video_" + UserInfoManager.getInstance().getUserId() + "_" + DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS") + "_" + ran + ".mp4") : ("images/pic/" + DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS") + UserInfoManager.getInstance().getUserId() + ran + "." + StringUtil.getSuffixName(path));
                    File mFile = new File(path);
                    File mCompressFile;
                    try {
                        // Images are recompressed by Compressor into a new file before upload; the
                        // video file is sent as it is.
                        if (mHasVideo) {
                            mCompressFile = mFile;
                        } else {
                            mCompressFile = new Compressor(this).compressToFile(mFile);
                        }
                        if (mCompressFile != null && mCompressFile.exists()) {
                            // put runs asynchronously; the loop starts every upload at once and
                            // results come back through complete in any order.
                            uploadManager.put(mCompressFile, mTimeSign, token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            if (info.isOK()) {
                                                // A video success publishes straight away with the
                                                // domain-prefixed key; nothing is counted for
                                                // videos.
                                                if (mHasVideo) {
                                                    //发视频
                                                    String url = KtpApi.getUpLoadVideoDomainName() + key;
                                                    if (TextUtils.isEmpty(url)) {
                                                        return;
                                                    }
                                                    String content = mEditText.getText().toString().trim();
                                                    mPresenter.IssueVideo(content, url);
                                                } else {
                                                    handler.sendEmptyMessage(SEND_OK);
                                                    // URLs are collected in completion order, so the
                                                    // published order can differ from the grid order.
                                                    callBackImg.add(KtpApi.getUpLoadPicDomainName() + key);
                                                }
                                            } else {
                                                // Any failed file posts SEND_FAIL. Because the
                                                // counter then stays below imgSize, the post is not
                                                // sent even if the other files succeed.
                                                handler.sendEmptyMessage(SEND_FAIL);
                                            }
                                        }
                                    }, null);
                        } else {
                            handler.sendEmptyMessage(SEND_FAIL);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(SEND_FAIL);
                        e.printStackTrace();
                    }


                } else {
                    handler.sendEmptyMessage(SEND_FAIL);
                }
            }
        } else {
            // With no media the text alone is published; empty text stops with a toast instead.
            if (!TextUtils.isEmpty(content)) {
                mPresenter.IssueSay(content, "");
            } else {
                hideLoading();
                ToastUtil.showMessage("内容不能为空");
            }
        }
    }

    @Override
    public void callbackPubWorkRecordSuccess() {
    }

    /**
     * Link posts add the INTENT_TYPE extra so the caller can tell them apart.
     */
    @Override
    public void shareSuccess() {
        if (mIsUrl) {
            Intent intent = new Intent();
            intent.putExtra("com.evvodex.project.INTENT_TYPE", "4");
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void callbackPicToken(String token) {
        mPicToken = token;
    }

    /**
     * An empty token ends the video publish with a toast; otherwise the upload begins.
     */
    @Override
    public void callbackVideoToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            mVideoToken = token;
            realPubLoadAction();
        } else {
            hideLoading();
            ToastUtil.showMessage("发布失败，请重试");
        }

    }

    @Override
    public void shareWebSuccess() {
        Intent intent = new Intent();
        intent.putExtra("com.evvodex.project.INTENT_TYPE", "4");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only the spinner is cleared; the chosen media and text remain for another try.
     */
    @Override
    public void callbackFail() {
        hideLoading();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views posted from upload and fetch threads.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == SEND_OK) {
                // Counts image successes; for example, with three images the third SEND_OK
                // publishes the text with "u1,u2,u3" built from callBackImg.
                imgTag++;
                if (imgTag == imgSize) {
                    // 全部图片上传完成后发布
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < callBackImg.size(); i++) {
                        if (i > 0) sb.append(",");
                        sb.append(callBackImg.get(i));
                    }
                    String content = mEditText.getText().toString().trim();
                    mPresenter.IssueSay(content, sb.toString());
                }
            } else if (msg.what == SEND_FAIL) {
                hideLoading();
                ToastUtil.showMessage("发布失败");
            } else if (msg.what == SEND_URL_CONTENT) {
                mTvUrlContent.setText(StringUtil.getNotNullString(mUrlContent));
            } else if (msg.what == LOAD_URL_SUCCESS) {
                // Switches to link mode: hides the add area and grid, shows the link card and
                // clears the typed URL from the box.
                hideLoading();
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
                    // data:image URIs are decoded from base64 into a bitmap; other image addresses
                    // are loaded through ViewUtil.
                    if (mUrlPic.startsWith("data:image")) {
                        InputStream inputStream = ImagePictureUtil.base64InputStream(mUrlPic);
                        Bitmap bitmap = BitMapsUtil.decodeBitmap(inputStream);
                        mIvUrlIcon.setImageBitmap(bitmap);
                    } else {
                        ViewUtil.initNormalImage(getContext(), mIvUrlIcon, mUrlPic);
                    }
                }
            } else if (msg.what == LOAD_URL_FAIL) {
                hideLoading();
                // Allows the next edit of the text to start a new fetch.
                mIsLoadUrl = false;
            }
            super.handleMessage(msg);
        }

    };
    private int imgSize;
    private int imgTag = 0;
    private List<String> callBackImg = new ArrayList<>();

    /**
     * Runs only while mUrlContent is empty. It joins the inner text of each <p> element, strips
     * tags with StringUtil.delHTMLTag and keeps at most the first 125 characters. The regex dot
     * doesn't cross line breaks, so a paragraph that spans lines is skipped.
     */
    private String getHtmlContent(String html) {
        String content = "";
        if (TextUtils.isEmpty(mUrlContent)) {
            String regex = "<p.*?>(.*?)</p>";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(html);
            StringBuffer buffer = new StringBuffer();
            while (matcher.find()) {
                buffer.append(matcher.group(1));
            }
            content = buffer.toString();
            if (!TextUtils.isEmpty(content)) {
                content = StringUtil.delHTMLTag(content);
                if (content.length() > 125) {
                    content = content.substring(0, 125);
                }
            }
        }
        return content;
    }

    /**
     * Opens the gallery with up to nine items, preselecting selectMediaList and allowing videos up
     * to 60 * 60 = 3600 seconds; the result comes back with request code 188.
     */
    public void initPictureSelector(int selectType) {
        PictureSelector.create(FriendCircleIssueActivity.this)
                .openGallery(selectType)
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)

                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)

                .setOutputCameraPath(Constant.IMAGE_CACHE)

                .compress(true)// 是否压缩 true or false
                .compressMode(1)
                .glideOverride(160, 160)
                .isGif(false)
                .openClickSound(false)//是否开启点击声音
                .selectionMedia(selectMediaList)

                .compressGrade(4)
                .compressMaxKB(1024)
                .minimumCompressSize(500)
                .videoSecond(60 * 60)
                .forResult(188);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Uses the toolbar as the action bar with an up arrow and no title. On KitKat and later the
     * layout runs under the status bar, so the toolbar is made taller and padded by the status bar
     * height to keep its content clear; on Lollipop and later the status bar is also tinted.
     */
    @Override
    protected void initActionBar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(getResources().getColor(R.color.normal_border));
                }
                toolbar.getLayoutParams().height = Device.getAppBarHeight(this);
                toolbar.setPadding(toolbar.getPaddingLeft(), Device.getStatusBarHeight(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }
        }
    }

    /**
     * Finishes the screen; the back-press dialog uses it for the discard choice.
     */
    View.OnClickListener onOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Leaves straight away only when no media is chosen and the text is empty; otherwise the user
     * is asked to confirm first.
     */
    @Override
    public void onBackPressed() {
        String content = mEditText.getText().toString();
        if (mSelectPicList.size() <= 0 && TextUtils.isEmpty(content)) {
            super.onBackPressed();
        } else {
            DialogUtils.showDialogV2(this, "是否放弃发布？", "", "保留",
                    " 放弃", null, onOkListener);
        }
    }
}
