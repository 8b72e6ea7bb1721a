/*
 * Runs a three-step real-name verification screen: photograph and OCR both sides of an ID card,
 * run a face liveness check and match it against the card photo, then set a password. The front
 * photo starts uploading as soon as it is taken, and its URL is kept in mSfzPic, which the Next
 * button requires. Both sides must also pass OCR before Next is enabled. The liveness result
 * arrives as an EventBus event and goes to the presenter for matching; a passing match uploads the
 * face image, after which a Handler message submits all collected fields through the presenter.
 * The presenter answers through the contract View callbacks, which advance the visible step or
 * show failures.
 */
package com.evvodex.project.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.IdentityVerifyBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IdentityVerifyContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.IdentityVerifyPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.FaceTokenUtil;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StatServiceUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ClearableEditText;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class RealNameVerifyFragment extends BaseFragment<IdentityVerifyPresenter, IdentityVerifyContract.View>
        implements IdentityVerifyContract.View {
    /**
     * Text fields read by OCR from the card, plus Base64 of the card front photo and of the live
     * face; both Base64 strings must be set before matching is requested.
     */
    private String mAddress, mNation, mIdCardBase64, mCurFaceBase64;
    /**
     * mUid comes from the launch arguments or saved state; mIdCard is an expected ID number passed
     * in by a caller, while mIdCardNo is the number OCR read from the front.
     */
    private String mUid, mUserName, mIdCard, mIdCardNo, mOrg, mStartTime, mExpireTime;

    /**
     * Remote URLs (upload domain plus object key) of the card front photo and of the face image;
     * the Handler submits only when both are non-empty.
     */
    private String mSfzPic, mPeoplePic;

    /**
     * Local path of the last front photo, kept so the front can be uploaded again after a passing
     * face match if the first upload never set mSfzPic.
     */
    private String mSfzPicteam;
    /**
     * Upload token supplied by the presenter through callbackPicToken and passed to every card
     * photo upload.
     */
    private String mPicToken;
    /**
     * Only REQUEST_CODE_CAMERA is handled in onActivityResult; the liveness activity's outcome is
     * read from an EventBus event instead.
     */
    private final int REQUEST_CODE_CAMERA = 102;
    private final int REQUEST_CODE_FACE = 103;

    /**
     * Which card side the camera was last opened for; recIDCard and changeTextColor both read it
     * to decide which side's views and flags to update.
     */
    private boolean mTakeFront = true;
    //身份证正反面是否校验通过
    private boolean mIdCardCheckFront = false, mIdCardCheckBack = false;
    /**
     * Filled from the launch arguments by the overload that takes a request code.
     */
    private boolean mBackForResult = false;
    //采集的人脸图
    private Bitmap mFaceBitmap;
    /**
     * Built once in onViewCreated with chunked-upload settings and used for card photo uploads;
     * the face image goes through QiNiuUploadUtil instead.
     */
    private UploadManager mUploadManager;
    @BindView(R.id.rl_front)
    RelativeLayout mRlFront;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.iv_id_card_front)
    ImageView mIvIdCardFront;
    @BindView(R.id.iv_id_card_back)
    ImageView mIvIdCardBack;
    @BindView(R.id.tv_front)
    TextView mTvFront;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_circle_one)
    AppCompatTextView mTvCircleOne;
    @BindView(R.id.tv_circle_two)
    AppCompatTextView mTvCircleTwo;
    @BindView(R.id.tv_circle_three)
    AppCompatTextView mTvCircleThree;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.rl_identity_check)
    RelativeLayout mRlIdentityCheck;
    @BindView(R.id.iv_head_icon)
    ImageView mIvHeadIcon;
    @BindView(R.id.tv_identity_check_state)
    TextView mTvIdentityCheckState;
    @BindView(R.id.ll_three_step)
    LinearLayout mLlThreeStep;
    @BindView(R.id.ll_two_step)
    LinearLayout mLlTwoStep;
    @BindView(R.id.ll_one_step)
    LinearLayout mLlOneStep;
    @BindView(R.id.et_pw)
    ClearableEditText mEtPassword;
    @BindView(R.id.et_pw1)
    ClearableEditText mEtPassword1;
    @BindView(R.id.et_ccb_code)
    ClearableEditText mEtCcbCode;
    @BindView(R.id.iv_step_one)
    ImageView mIvStepOne;
    @BindView(R.id.iv_step_two)
    ImageView mIvStepTwo;
    @BindView(R.id.tv_ccb)
    TextView mTvCcb;
    @BindView(R.id.tv_change_phone)
    TextView mTvChangePhone;
    /**
     * Slide animations used to swap the step layouts, loaded in onActivityCreated.
     */
    private Animation mShowAction, mHiddenAction;

    // 图片上传失败次数
    private int uploadPicFailCount = 0;
    /**
     * A match score at or above this passes; at 0, any non-negative score passes, and low scores
     * are handled by the manual-review tip instead.
     */
    private static final double AUTH_SCORE = 0;

    /**
     * Scores below this still pass but trigger the manual review dialog after success; e.g. a
     * score of 42 passes (42 ≥ 0) yet shows the dialog (42 < 50).
     */
    private static final double AUTH_SCORE_TIP = 50;
    /**
     * Score of the accepted match, sent with the submission and compared against AUTH_SCORE_TIP.
     */
    private double mAuthScore;

    /**
     * Opens this page in the simple-back container with only the user id, so no expected ID number
     * is compared and the result flag stays off.
     */
    public static void launch(Context context, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        ViewUtil.showSimpleBack(context, SimpleBackPage.REAL_NAME_AUTHENTICATION, bundle);
    }

    /**
     * 跳转到实名认证页面
     *
     * @param mActivity
     * @param uid
     */
    public static void lauch(Activity mActivity, String uid) {
        // Passing an empty ID number means mIdCard is empty later, so the front OCR number is
        // accepted without comparison.
        lauch(mActivity, uid, "");
    }

    /**
     * 认证后回调 mBackForResult=true,
     *
     * @param mActivity
     * @param uid
     * @param requestCode
     */
    public static void lauch(Activity mActivity, String uid, int requestCode) {
        // Same page, but started for a result and with the boolean flag set, so the fragment reads
        // mBackForResult as true.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
        ViewUtil.showSimpleBackForResult(mActivity, SimpleBackPage.REAL_NAME_AUTHENTICATION, bundle, requestCode);
    }

    /**
     * 用于跳转到独立页面
     *
     * @param mActivity
     * @param idCard
     */
    public static void lauch(Activity mActivity, String uid, String idCard) {
        // The idCard argument becomes mIdCard; when non-empty the page title changes and the OCR'd
        // front number must equal it, ignoring case.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("com.evvodex.project.INTENT_ID", idCard);
        ViewUtil.showSimpleBack(mActivity, SimpleBackPage.REAL_NAME_AUTHENTICATION, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_real_name_verify;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected IdentityVerifyPresenter onCreatePresenter() {
        return new IdentityVerifyPresenter(this);
    }

    /**
     * Binds the views, builds the upload manager and subscribes to EventBus before
     * onActivityCreated wires up listeners.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Files over 1 MB (1024*1024 bytes) are sent in 512 KB chunks, so a 1.5 MB photo goes up
        // as three chunks; the timeouts are in seconds.
        Configuration config = new Configuration.Builder().chunkSize(512 * 1024)//分片上传时，每片的大小
                .putThreshhold(1024 * 1024)// 启用分片上传阀值
                .connectTimeout(30)// 链接超时
                .useHttps(true)// 是否使用https上传域名
                .responseTimeout(60)// 服务器响应超时
                .build();
        mUploadManager = new UploadManager(config);
        //预取faceToken
        FaceTokenUtil.getFaceToken(true, getBaseActivity(), null);
        // The isRegistered check keeps a recreated view from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Touching the step-three layout hides the keyboard opened by the password fields;
        // returning false lets the touch still reach the child views.
        mLlThreeStep.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        Activity activity = getActivity();
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Requested early because uploadPic passes mPicToken, which only callbackPicToken sets.
        getUpLoadPicToken();
        mTvCircleOne.setSelected(true);
        mRlBack.setOnClickListener(this);
        mRlFront.setOnClickListener(this);

        mTvNext.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mTvChangePhone.setOnClickListener(this);
        mShowAction = AnimationUtils.loadAnimation(getActivity(), R.anim.animate_identity_set_in);
        mHiddenAction = AnimationUtils.loadAnimation(getActivity(), R.anim.animate_identity_set_out);
        //下一步
        mTvNext.setEnabled(false);

        // Sizes the face-check area to 28% of the screen height; e.g. a 2000 px screen gives 560
        // px.
        mRlIdentityCheck.getLayoutParams().height = (int) (Device.getScreenHeight() * 0.28);
        mRlIdentityCheck.setOnClickListener(this);

        // A null bundle leaves mUid unset unless saved state restores it, and submission then
        // fails with a re-login message.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBackForResult = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
            mUid = bundle.getString("uid");
            mIdCard = bundle.getString("com.evvodex.project.INTENT_ID");
            if (!TextUtils.isEmpty(mIdCard))
                getBaseActivity().setTitle(getString(R.string.identity_authentication));
        }
    }

    /**
     * One handler serves the clickable views of all three steps, dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The first password is required; the second only has to match it.
                String pwFirst = mEtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(pwFirst)) {
                    ToastUtil.showMessage("请输入密码");
                    return;
                }
                String pwSecond = mEtPassword1.getText().toString().trim();
                String ccbCode = mEtCcbCode.getText().toString().trim();
                // The referral code is optional, but if entered it needs at least 8 characters, so
                // "1234567" is rejected while an empty field passes.
                if (!TextUtils.isEmpty(ccbCode) && ccbCode.length() < 8) {
                    ToastUtil.showMessage("请输入正确的建行推荐码");
                    return;
                }
                // setPassword gets null as its second argument; its result comes back through
                // setPassWordSuccess.
                if (StringUtil.equalsNotNull(pwFirst, pwSecond))
                    mPresenter.setPassword(mUid, null, pwFirst, ccbCode);
                else
                    ToastUtil.showMessage("两次输入不一致，请重新输入");
                break;
            case R.id.tv_next:
                // Next is enabled only after both sides pass OCR, but it also needs the front
                // photo's upload to have finished and set mSfzPic.
                if (!TextUtils.isEmpty(mSfzPic)) {
                    mLlOneStep.startAnimation(mHiddenAction);
                    mLlOneStep.setVisibility(View.GONE);

                    mLlTwoStep.startAnimation(mShowAction);
                    mLlTwoStep.setVisibility(View.VISIBLE);


                    // Marks step one as done and highlights step two.
                    mTvCircleOne.setBackgroundResource(R.drawable.bg_round_blue_00718b);
                    mTvOne.setTextColor(getResources().getColor(R.color.blue_00718b));
                    mTvTwo.setTextColor(getResources().getColor(R.color.yellow_ff6e00));
                    mTvCircleTwo.setSelected(true);
                    mIvStepOne.setImageResource(R.drawable.ic_step_select);
                } else {
                    ToastUtil.showMessage("身份证未上传成功，或正在上传中，请稍等片刻...");
                }
                break;
            case R.id.rl_front:
                takePictureByIDCard(true);
                break;
            case R.id.rl_back:
                takePictureByIDCard(false);
                break;
            case R.id.rl_identity_check:
                // Needs both the camera and storage permissions and a usable camera; otherwise the
                // dialog offers to open the app's settings.
                if (PermissionUtil.isHasPermission(getActivity(), Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtil.isCameraCanUse()) {
                    // The outcome of this activity is not read in onActivityResult; it arrives as
                    // OnFaceLivenessEvent.
                    FaceLivenessExpActivity.launchForResult(getBaseActivity(), null, REQUEST_CODE_FACE);
                } else
                    DialogUtils.showDialog(getActivity(), "该功能需要相机权限才能使用，是否去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtil.toSelfSetting(getActivity());
                        }
                    });
                break;
            case R.id.tv_change_phone:
                // Falls back to the app user's mobile when the info manager has none; the OCR'd ID
                // number goes with it, and callbackChangePhone receives the outcome.
                String accountName = UserInfoManager.getInstance().getMobile();
                if (TextUtils.isEmpty(accountName)) {
                    User selfUser = KtpApp.getInstance().getUser_2();
                    if (selfUser != null) accountName = selfUser.getMobile();
                }
                mPresenter.changePhone(accountName, mIdCardNo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful camera results that carry data are handled; a cancelled capture leaves
        // the side's status untouched.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            // Uses the same FileUtils.getSaveFile call that supplied the camera's output path.
            String filePath = FileUtils.getSaveFile(getActivity()).getAbsolutePath();
            LogUtil.d("返回结果：" + contentType + "  mTakeFront=" + mTakeFront);
            if (!TextUtils.isEmpty(contentType)) {
                // The OCR side string comes from the returned content type, while recIDCard itself
                // branches on mTakeFront, set when the camera was opened.
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recIDCard("front", filePath);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recIDCard("back", filePath);
                }
            }
        }
    }

    /**
     * Runs on the main thread; events flagged as face-auth or cancelled are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceLivenessEvent(ChatEventBean.OnFaceLivenessEvent onFaceLivenessEvent) {
        if (onFaceLivenessEvent != null && !onFaceLivenessEvent.isFaceAuth() && !onFaceLivenessEvent.isCancel()) {
            String tip;
            mTvIdentityCheckState.setText("校验中...");
            if (onFaceLivenessEvent.isSuccess()) {
                mCurFaceBase64 = onFaceLivenessEvent.getBase64Image();
                //身份匹配
                if (TextUtils.isEmpty(mCurFaceBase64) || TextUtils.isEmpty(mIdCardBase64)) {
                    tip = TextUtils.isEmpty(mCurFaceBase64) ? "校验失败，获取人脸失败" : "校验失败，获取身份证图片失败";
                    mTvIdentityCheckState.setText(tip);
                    StatServiceUtil.recordCustomInfo(tip);
                } else
                    mPresenter.match(true, mIdCardBase64 + "," + mCurFaceBase64);
                // The face preview is shown even when matching could not be requested; mFaceBitmap
                // is reused for the upload after a passing match.
                if (!TextUtils.isEmpty(mCurFaceBase64)) {
                    mFaceBitmap = FileUtils.base64ToBitmap(mCurFaceBase64);
                    if (mFaceBitmap != null) {
                        mIvHeadIcon.setVisibility(View.VISIBLE);
                        mIvHeadIcon.setImageBitmap(mFaceBitmap);
                    }
                }
            } else {
                // A failed liveness check leaves mCurFaceBase64 and mFaceBitmap from any earlier
                // attempt unchanged.
                mTvIdentityCheckState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_faild, 0, 0, 0);
                tip = "活体校验失败，请重试";
                mTvIdentityCheckState.setText(tip);
                StatServiceUtil.recordCustomInfo("实名认证，活体校验失败");
            }
        }
    }

    /**
     * 拍照后返回
     *
     * @param idCardSide
     * @param filePath
     */
    private void recIDCard(String idCardSide, final String filePath) {
        // Front photos start uploading at once and are kept as mSfzPicteam; either side then shows
        // an in-progress status until OCR responds.
        Log.i("recIDCard", "mTakeFront:" + mTakeFront + " filePath:" + filePath);
        String text;
        if (mTakeFront) {
            mSfzPicteam = filePath;
            uploadPic(false, filePath);
            text = "校验中...";
            mTvFront.setText(text);
            mTvFront.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mTvBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            text = "校验中...";
            mTvBack.setText(text);
        }
        // If the photo cannot be decoded, no Base64 is stored and onResult skips all view updates,
        // leaving the in-progress text.
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap != null && mTakeFront) {//只拍摄身份证正面需要base64
            mIdCardBase64 = FileUtils.BitmapToBase64(bitmap);
        }

        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // Asks OCR to detect the image direction; quality 20 is passed as given.
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result marks the current side failed; any missing OCR field becomes an
                // empty string rather than null.
                if (result != null) {
                    Log.i("resultOCP", "" + result.toString());
                    if (bitmap != null) {
                        // The front image view is resized to 102x64 dp in both branches; the back
                        // view is resized separately in its own branch.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvIdCardFront.getLayoutParams();
                        params.width = DensityUtils.dipTopx(getBaseActivity(), 102);
                        params.height = DensityUtils.dipTopx(getBaseActivity(), 64);
                        mIvIdCardFront.setLayoutParams(params);
                        if (mTakeFront) {
                            mIdCardNo = result.getIdNumber() != null ? result.getIdNumber().getWords() : "";
                            mAddress = result.getAddress() != null ? result.getAddress().getWords() : "";
                            mUserName = result.getName() != null ? result.getName().getWords() : "";
                            mNation = result.getEthnic() != null ? result.getEthnic().getWords() : "";
                            // The front passes only if a number was read and, when a caller
                            // supplied mIdCard, it matches ignoring case, so a trailing "x"
                            // matches "X".
                            if (!TextUtils.isEmpty(mIdCardNo)) {
                                if (TextUtils.isEmpty(mIdCard))
                                    changeTextColor(true, null);
                                else {
                                    // 存在输入值时，验证是否一一致
                                    if (mIdCard.equalsIgnoreCase(mIdCardNo))//不区分大小写进行比较
                                        changeTextColor(true, null);
                                    else
                                        changeTextColor(false, "身份证号码不一致");
                                }
                            } else {
                                changeTextColor(false, "未识别到身份证号码，请重试");
                            }

                            mRlFront.setBackgroundResource(R.color.black);
                            mIvIdCardFront.setImageBitmap(bitmap);
                        } else {
                            // Back side: issuing authority and validity dates are stored, and the
                            // side always passes once OCR returns a result and the photo decoded.
                            mOrg = result.getIssueAuthority() != null ? result.getIssueAuthority().getWords() : "";
                            mStartTime = result.getSignDate() != null ? result.getSignDate().getWords() : "";
                            mExpireTime = result.getExpiryDate() != null ? result.getExpiryDate().getWords() : "";
                            changeTextColor(true, null);

                            mRlBack.setBackgroundResource(R.color.black);
                            mIvIdCardBack.getLayoutParams().width = DensityUtils.dipTopx(getBaseActivity(), 102);
                            mIvIdCardBack.getLayoutParams().height = DensityUtils.dipTopx(getBaseActivity(), 64);
                            mIvIdCardBack.setImageBitmap(bitmap);
                        }
                    }
                } else {
                    changeTextColor(false, "校验失败，请重新上传");
                    StatServiceUtil.recordCustomInfo("身份证识别失败 ：IDCardResult为空");
                }
            }

            @Override
            public void onError(final OCRError error) {
                // Posted to the main looper so the view updates run on the UI thread, whatever
                // thread reports the error.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        changeTextColor(false, "身份证识别失败");
                        StatServiceUtil.recordCustomInfo("身份识别失败 :" + String.valueOf(error));
                    }
                });
            }
        });
    }

    /**
     * 校验字体变色
     *
     * @param b
     */
    private void changeTextColor(boolean b, String text) {
        // Updates the side named by mTakeFront, not one chosen by the caller, so an upload failure
        // reported later marks whichever side was last photographed; an empty text falls back to
        // the generic re-upload message.
        String text1;
        if (mTakeFront) {
            mIdCardCheckFront = b;
            int resId = b ? R.drawable.icon_success : R.drawable.icon_faild;
            mTvFront.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            text1 = b ? getString(R.string.upload_and_verify_success) :
                    (TextUtils.isEmpty(text) ? getString(R.string.check_failure_please_reupload) : text);
            mTvFront.setText(text1);
        } else {
            mIdCardCheckBack = b;
            int resId = b ? R.drawable.icon_success : R.drawable.icon_faild;
            mTvBack.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            text1 = b ? getString(R.string.upload_and_verify_success) :
                    (TextUtils.isEmpty(text) ? getString(R.string.check_failure_please_reupload) : text);
            mTvBack.setText(text1);
        }
        // Next stays enabled only while both flags are true; a later failure disables it again,
        // e.g. retaking the back photo and failing OCR.
        if (mIdCardCheckBack && mIdCardCheckFront) {
            mTvNext.setEnabled(true);
            mTvNext.setBackgroundResource(R.drawable.bg_button_normal_round);
        } else {
            mTvNext.setEnabled(false);
            mTvNext.setBackgroundResource(R.drawable.bg_round_corner_gray);
        }
    }

    /**
     * 拍照身份证识别身份信息
     *
     * @param b
     */
    private void takePictureByIDCard(boolean b) {
        // mTakeFront is set only after the permission check passes, so a denied attempt keeps the
        // previous side.
        if (PermissionUtil.isHasPermission(getActivity(), Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtil.isCameraCanUse()) {
            mTakeFront = b;
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            // The camera writes its photo to the save path, which onActivityResult reads back.
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtils.getSaveFile(getActivity()).getAbsolutePath());
            // Passes the OCR license and turns on native scanning in the camera activity.
            intent.putExtra(CameraActivity.KEY_NATIVE_TOKEN,
                    OCR.getInstance(getActivity()).getLicense());
            intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                    true);
            if (b)
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
            else
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
            // Started from the host activity rather than the fragment, under REQUEST_CODE_CAMERA.
            getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else
            DialogUtils.showDialog(getActivity(), "该功能需要相机权限才能使用，是否去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionUtil.toSelfSetting(getActivity());
                }
            });
    }

    /**
     * Handles the presenter's match reply; only the first result's score is checked, and an empty
     * or null reply shows a failure and is logged.
     */
    @Override
    public void matchSuccess(IdentityVerifyBean identityVerifyBean, String remark) {
        if (identityVerifyBean != null) {
            List<IdentityVerifyBean.ResultBean> result = identityVerifyBean.getResult();
            if (result != null && result.size() > 0) {
                IdentityVerifyBean.ResultBean resultBean = result.get(0);
                // On a pass the score is kept and the face bitmap uploaded. If mSfzPic is still
                // empty, the card front is uploaded again with failure messages turned on.
                // Submission then follows from the face upload's Handler message.
                if (resultBean != null && resultBean.getScore() >= AUTH_SCORE) {
                    mAuthScore = resultBean.getScore();
                    if (mFaceBitmap != null) {
                        uploadBitmap(mFaceBitmap);
                    }
                    if (TextUtils.isEmpty(mSfzPic))
                        uploadPic(true, mSfzPicteam);
                } else {
                    mTvIdentityCheckState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_faild, 0, 0, 0);
                    String faild = resultBean == null ? "身份匹配失败" : "身份匹配失败，匹配度过低";
                    mTvIdentityCheckState.setText(faild);
                    StatServiceUtil.recordCustomInfo("身份匹配度过低：" + result);
                }
            } else {
                mTvIdentityCheckState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_faild, 0, 0, 0);
                mTvIdentityCheckState.setText(getString(R.string.check_the_identity_check_fail));
                StatServiceUtil.recordCustomInfo("身份校验，匹配失败：" + identityVerifyBean);
            }
        } else {
            mTvIdentityCheckState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_faild, 0, 0, 0);
            mTvIdentityCheckState.setText("身份匹配失败");
            StatServiceUtil.recordCustomInfo("身份校验,身份匹配失败：IdentityVerifyBean=null");
        }
    }

    /**
     * 通过拍照方式获取上传
     *
     * @param filePath
     */
    private void uploadPic(final boolean b, String filePath) {
        // The flag b only controls whether a failed upload updates the status text; the first
        // front upload passes false and the retry after matching passes true.
        LogUtil.d("recIDCard  uploadPic pic:" + filePath);
        List<String> picList = new ArrayList<>();
        picList.add(filePath);

        Random r = new Random();
        // nextInt(9999) yields 0 to 9998, and % 9000 folds that to 0 to 8999, so randomNum always
        // has four digits, 1000 to 9999; e.g. 9500 % 9000 = 500 gives 1500.
        int randomNum = 1000 + r.nextInt(9999) % 9000;
        // The key is the uid, an underscore, a millisecond timestamp, the random number and
        // ".jpg", so two uploads in the same millisecond will most likely still differ.
        String key = mUid + "_" + DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS") + randomNum + ".jpg";
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null) {
                LogUtil.d("uploadPic  file:" + file.length());
                try {
                    // The photo is compressed before upload; if compression yields no file, the
                    // method returns without changing any status.
                    File file1 = new Compressor(getActivity()).compressToFile(file);
                    if (file1 == null || !file1.exists())
                        return;
                    LogUtil.d("uploadPic   file1:" + file1.length());
                    mUploadManager.put(file1, key, mPicToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    LogUtil.d("recIDCard  uploadPic complete:" + info.toString());
                                    if (info.isOK()) {
                                        LogUtil.d("recIDCard  uploadPic key:" + key);
                                        // The stored URL is the upload domain plus the key; both
                                        // the Next button and submission require it.
                                        mSfzPic = KtpApi.getUpLoadPicDomainName() + key;
                                    } else {
                                        if (b)//失败提示
                                            changeTextColor(false, "数据上传失败");
                                        LogUtil.d("recIDCard  uploadPic failllllllllll:" + key);
                                    }
                                }
                            }
                            , null);
                } catch (Exception e) {
                    // Any exception while compressing or starting the upload marks the current
                    // side failed.
                    changeTextColor(false, "图片");
                    LogUtil.d("complete Exception:" + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called after the presenter accepts the submission; caches the authenticated flag per user id
     * and moves from step two to step three.
     */
    @Override
    public void identitySuccess() {
        mPresenter.saveIntegralFraction();
        //认证成功后设置 已认证缓存
        SharedPrefenencesUtils.getInstance(getActivity())
                .saveData("com.evvodex.project.INTENT_HAS_AUTHENTICATION" + mUid, true);
        mLlTwoStep.startAnimation(mHiddenAction);
        mLlTwoStep.setVisibility(View.GONE);
        mLlThreeStep.startAnimation(mShowAction);
        mLlThreeStep.setVisibility(View.VISIBLE);

        User mMyUser = KtpApp.getInstance().getUser_2();
        if (mMyUser != null) {
            // The referral code fields show only for users not yet authenticated, judged by isAuth
            // or, without an app user, by cert not being "2"; a null user info hides them.
            if (!mMyUser.isAuth()) {
                mTvCcb.setVisibility(View.VISIBLE);
                mEtCcbCode.setVisibility(View.VISIBLE);
            } else {
                mTvCcb.setVisibility(View.GONE);
                mEtCcbCode.setVisibility(View.GONE);
            }
            // cert "2" marks the cached user as authenticated.
            mMyUser.setCert("2"); //实名认证后 cert=2
        } else {
            Data.UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo == null || "2".equals(userInfo.getCert())) {
                mTvCcb.setVisibility(View.GONE);
                mEtCcbCode.setVisibility(View.GONE);
            } else {
                mTvCcb.setVisibility(View.VISIBLE);
                mEtCcbCode.setVisibility(View.VISIBLE);
            }
        }
        mTvCircleTwo.setBackgroundResource(R.drawable.bg_round_blue_00718b);
        mTvTwo.setTextColor(getResources().getColor(R.color.blue_00718b));
        mTvThree.setTextColor(getResources().getColor(R.color.yellow_ff6e00));
        mTvCircleThree.setSelected(true);
        mIvStepTwo.setImageResource(R.drawable.ic_step_select);

        // The loading shown by the face upload is hidden only here or on failure.
        showAuthTipDailog();
        hideLoading();
    }

    /**
     * 识别率过低时提示将进行人工审核
     */
    private void showAuthTipDailog() {
        try {
            // Any exception while showing the dialog is caught and dropped, so the step change
            // above still stands.
            if (mAuthScore < AUTH_SCORE_TIP) {
                DialogUtils.showSingleConfirm(getBaseActivity(), "您的识别率过低，我们将进行人工再次审核，请确保是本人操作。");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void identityFail(int code, String message) {
        // The code argument is not shown to the user; only the message is appended to the status
        // text.
        mTvIdentityCheckState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_faild, 0, 0, 0);
        mTvIdentityCheckState.setText("上传认证数据失败," + message);
        hideLoading();
    }

    @Override
    public void setPassWordSuccess(IdentityCardBean bean) {
        // Opens the success page only for a non-null bean.
        if (bean != null) {
            ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.REAL_NAME_SUCCESS);
        }
    }

    @Override
    public void callbackPicToken(String picToken) {
        mPicToken = picToken;
    }

    @Override
    public void callbackChangePhone(boolean result) {
        // After a successful phone change, the same submission the Handler sends goes out, without
        // checking that both photo URLs are set.
        if (result) {
            //上传认证
            if (!TextUtils.isEmpty(mUid)) {
                mPresenter.identityAuthentication(mUid, mUserName, mIdCardNo,
                        mAddress, mNation, mOrg, mStartTime, mExpireTime, mSfzPic, mPeoplePic, mAuthScore);
            } else {
                identityFail(500, "请退出重新登录操作");
                StatServiceUtil.recordCustomInfo(String.format("上传认证数据失败，用户id为空. mUserName=%s", mUserName));
            }

        } else {
            identityFail(500, "更换手机失败，请重试");
        }
    }

    /**
     * 获取七牛上传图片token
     */
    private void getUpLoadPicToken() {
        mPresenter.getUpLoadPicToken();
    }

    private void uploadBitmap(Bitmap mFaceBitmap) {
        // The face image is converted to bytes and given a key in the same format as the card
        // photos.
        final byte[] faceByte = FileUtils.bitmapToBytes(mFaceBitmap);
        final List<byte[]> picList = new ArrayList<>();
        picList.add(faceByte);

        Random r = new Random();
        int randomNum = 1000 + r.nextInt(9999) % 9000;
        String key = mUid + "_" + DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS") + randomNum + ".jpg";
        List<String> keyList = new ArrayList<>();
        keyList.add(key);
        uploadPic(picList, keyList);
    }

    /**
     * 批量传二进制文件
     *
     * @param dataList
     */
    private void uploadPic(final List<byte[]> dataList, final List<String> serverKey) {
        // Loading is shown again on each retry and stays up through the whole retry chain.
        showLoading();
        QiNiuUploadUtil.getInstance().uploadByData(getActivity(), dataList, serverKey, new QiNiuUploadUtil.UploadFinishListener() {
            @Override
            public void onUploadFinish(boolean isOk, List<String> keyList) {
                // Success needs a non-empty first key; a key lacking the upload domain is rebuilt
                // from the domain and the requested key.
                if (isOk && keyList != null && keyList.size() > 0 && !TextUtils.isEmpty(keyList.get(0))) {
                    LogUtil.d("上传图片成功:" + keyList.get(0));
                    mPeoplePic = keyList.get(0);
                    if (!TextUtils.isEmpty(mPeoplePic)) {
                        if (!mPeoplePic.contains(KtpApi.getUpLoadPicDomainName())) {
                            mPeoplePic = KtpApi.getUpLoadPicDomainName() + serverKey.get(0);
                        }
                        // Submission moves to the Handler; handleMessage does not check the
                        // message number 123.
                        handler.sendEmptyMessage(123);
                    } else {
                        hideLoading();
                    }
                    // 成功一次后，失败次数重置为0
                    uploadPicFailCount = 0;
                } else {
                    LogUtil.e("RealNameVerifyFragment 上传图片失败 失败次数 :" + uploadPicFailCount);

                    // Retries while the count is below 3: failures at counts 0, 1 and 2 retry, so
                    // a lasting failure makes four attempts before the current side is marked
                    // failed and loading hides.
                    if (uploadPicFailCount < 3) {
                        uploadPicFailCount++;
                        uploadPic(dataList, serverKey);
                    } else {
                        changeTextColor(false, "图片上传失败");
                        hideLoading();
                    }
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("准备开始上传身份认证信息  ");
            //身份证和人脸图片都已上传后提交认证信息
            if (!TextUtils.isEmpty(mSfzPic) && !TextUtils.isEmpty(mPeoplePic)) {
                LogUtil.d("开始上传身份认证信息 ");
                // Without a uid the submission is refused with a re-login message and logged.
                if (!TextUtils.isEmpty(mUid)) {
                    mPresenter.identityAuthentication(mUid, mUserName, mIdCardNo,
                            mAddress, mNation, mOrg, mStartTime, mExpireTime, mSfzPic, mPeoplePic, mAuthScore);
                } else {
                    identityFail(500, "请退出重新登录操作");
                    StatServiceUtil.recordCustomInfo(String.format("上传认证数据失败，用户id为空. mUserName=%s", mUserName));
                }
            } else {
                ToastUtil.showMessage("上传图片失败，请重试");
            }

        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the uid across recreation; onViewStateRestored restores it only when the saved
        // value is non-empty.
        outState.putString("mUid", mUid);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            String uid = savedInstanceState.getString("mUid", "");
            if (!TextUtils.isEmpty(uid))
                mUid = uid;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
