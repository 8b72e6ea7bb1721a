/*
 * Runs a two-step identity check: the user photographs the front of an ID card, Baidu OCR reads
 * the number and compares it with the number passed in the fragment's arguments, and then a
 * liveness face capture is sent with the card image to the presenter for matching. onClick starts
 * the camera or face activity through the host activity, onActivityResult routes the returned data
 * to recIDCard or the presenter, and matchSuccess finishes the host activity when the match score
 * passes. Shared fields carry both images as Base64, the expected number and the flag that gates
 * the face step, while changeTextColor updates either step's status views.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.evvodex.project.R;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.IdentityVerifyBean;
import com.evvodex.project.contract.IdentityVerifyContract;
import com.evvodex.project.presenter.IdentityVerifyPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.FaceTokenUtil;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 身份校验
 */
public class IdentityVerifyFragment extends BaseFragment<IdentityVerifyPresenter, IdentityVerifyContract.View> implements IdentityVerifyContract.View {

    /** 上传第一步：身份证 */
    private final int REQUEST_CODE_CAMERA = 102;
    /** 上传第二步：人脸识别 */
    private final int REQUEST_CODE_FACE = 103;

    @BindView(R.id.rl_id_card)
    RelativeLayout mRlIdCard;
    @BindView(R.id.iv_card)
    ImageView mIvCard;
    @BindView(R.id.pb_id)
    ProgressBar mPbIdCard;
    @BindView(R.id.rl_face)
    RelativeLayout mRlFace;
    @BindView(R.id.iv_face)
    ImageView mIvFace;
    @BindView(R.id.pb_face)
    ProgressBar mPbFace;
    /** 成功/失败图标 */
    @BindView(R.id.iv_card_tip)
    ImageView mIvCardTip;
    @BindView(R.id.iv_face_tip)
    ImageView mIvFaceTip;
    @BindView(R.id.tv_card_tip)
    TextView mTvCardTip;
    @BindView(R.id.tv_face_tip)
    TextView mTvFaceTip;
    @BindView(R.id.tv_photo)
    TextView mTvPhoto;
    @BindView(R.id.tv_verify)
    TextView mTvVerify;
    @BindView(R.id.tv_face_title)
    TextView mTvFaceTitle;

    /**
     * Base64 of the last decoded front-side card photo; it becomes the first half of the match
     * payload and stays set even when the OCR number did not match.
     */
    private String mIdCardBase64;
    /**
     * Base64 face image from the liveness activity's "img" extra; changeTextColor also redraws it
     * into mIvFace.
     */
    private String mCurFaceBase64;
    /**
     * Gates the face step. It is set only when the OCR number matches mIdCard, and a retake that
     * replaces the card image clears it until the new card matches.
     */
    private boolean mIsIdCard = false;
    /**
     * Expected ID number read from the arguments in onActivityCreated; recIDCard compares the OCR
     * result with it, ignoring case.
     */
    private String mIdCard;

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected IdentityVerifyPresenter onCreatePresenter() {
        return new IdentityVerifyPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both preview boxes get a height of half the screen width, e.g. a 1080 px wide screen
        // gives boxes 540 px tall.
        float width = Device.getScreenWidth();
        mRlFace.getLayoutParams().height = (int)(width * 0.5);
        mRlIdCard.getLayoutParams().height = (int)(width * 0.5);
        mTvPhoto.setOnClickListener(this);
        mTvVerify.setOnClickListener(this);
        // The verify button starts selected and disabled; changeTextColor(1, ...) enables it and
        // clears the selection once any card result arrives, whether it matched or not.
        mTvVerify.setSelected(true);
        mTvVerify.setEnabled(false);
        FaceTokenUtil.getFaceToken(true, getBaseActivity(), null);
        Bundle bundle = getArguments();
        if (bundle != null) mIdCard = bundle.getString("com.evvodex.project.INTENT_ID");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_identity_verify;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo:  // 身份证上传
                // The camera writes its photo to the FileUtils.getSaveFile path, and
                // onActivityResult recomputes that same path to read it back, so both calls must
                // resolve to one file.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtils.getSaveFile(getActivity()).getAbsolutePath());
                intent.putExtra("nativeToken", OCR.getInstance(getActivity()).getLicense());
                intent.putExtra("nativeEnable",
                        true);
                intent.putExtra("contentType", "IDCardFront");
                getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.tv_verify: // 人脸识别校验
                // The face step opens only after a card whose number matched; otherwise a toast
                // asks the user to finish the card check first.
                if (mIsIdCard) {
                    Intent faceIntent = new Intent(getActivity(), FaceLivenessExpActivity.class);
                    getActivity().startActivityForResult(faceIntent, REQUEST_CODE_FACE);
                } else {
                    ToastUtil.showMessage("请先完成身份证校验");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the photo for the preview and Base64, then sends the file to Baidu OCR. A front-side
     * photo that decodes replaces mIdCardBase64 and resets mIsIdCard before recognition, so a
     * retake cannot keep an earlier match; a back-side photo changes neither field.
     */
    private void recIDCard(String idCardSide, String filePath) {
        mPbIdCard.setVisibility(View.VISIBLE);
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap != null && idCardSide.equals("front")) {
            mIdCardBase64 = FileUtils.BitmapToBase64(bitmap);
            mIsIdCard = false;
        }
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                mPbIdCard.setVisibility(View.GONE);
                if (result != null) {
                    String number = result.getIdNumber().getWords();
                    // An empty number or one that differs from mIdCard shows the failure status;
                    // the card preview is replaced only on a match.
                    if (!TextUtils.isEmpty(number) && mIdCard.equalsIgnoreCase(number)) {
                        if (bitmap != null) mIvCard.setImageBitmap(bitmap);
                        mIsIdCard = true;
                        changeTextColor(1, true);
                    } else {
                        changeTextColor(1, false);
                    }
                } else {
                    changeTextColor(1, false);
                }
            }

            @Override
            public void onError(OCRError error) {
                // On an OCR error only a retry toast appears; the status icon, text and mIsIdCard
                // stay as they were.
                mPbIdCard.setVisibility(View.GONE);
                ToastUtil.showMessage("身份证识别异常，请重试");
            }
        });
    }

    /**
     * Returns null when the decoded bytes are not a valid image, which is why each caller checks
     * the bitmap before use.
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled camera or face activity leaves the
        // screen unchanged.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                String filePath = FileUtils.getSaveFile(getActivity()).getAbsolutePath();
                // A missing or unrecognized contentType is ignored without any feedback.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_FACE && resultCode == Activity.RESULT_OK) {
            // The in-progress state is shown before data is checked; each failure branch below
            // calls changeTextColor(2, false), which hides the spinner again.
            mTvFaceTip.setText("校验中...");
            mPbFace.setVisibility(View.VISIBLE);
            if (data != null) {
                boolean isSuccess = data.getBooleanExtra("success", false);
                if (isSuccess) {
                    mCurFaceBase64 = data.getStringExtra("img");
                    if (!TextUtils.isEmpty(mCurFaceBase64) && !TextUtils.isEmpty(mIdCardBase64)) {
                        // The presenter gets the card and face Base64 strings joined by a comma;
                        // matchSuccess is the view callback that judges the match result.
                        mPresenter.match(true, mIdCardBase64 + "," + mCurFaceBase64);
                    } else {
                        changeTextColor(2, false);
                    }
                    // The face preview is shown even when the card image is missing and no match
                    // was requested.
                    if (!TextUtils.isEmpty(mCurFaceBase64)) {
                        Bitmap bitmap = base64ToBitmap(mCurFaceBase64);
                        if (bitmap != null) {
                            mRlFace.setBackgroundDrawable(getResources().getDrawable(R.color.black));
                            mIvFace.setImageBitmap(bitmap);
                        }
                    }
                } else {
                    changeTextColor(2, false);
                }
            } else {
                changeTextColor(2, false);
            }
        }
    }

    @Override
    public void callbackPicToken(String token) {

    }

    @Override
    public void callbackChangePhone(boolean success) {
    }

    @Override
    public void identitySuccess() {
    }

    @Override
    public void identityFail(int type, String msg) {
    }

    @Override
    public void setPassWordSuccess(IdentityCardBean bean) {
    }

    @Override
    public void matchSuccess(IdentityVerifyBean bean, String msg) {
        // Only the first result entry counts: a score of 35 or more passes, so 35 passes and 34
        // fails; a null bean, an empty list or a null entry fails.
        boolean isSuccess = false;
        if (bean != null) {
            List<IdentityVerifyBean.ResultBean> result = bean.getResult();
            if (result != null && result.size() > 0) {
                IdentityVerifyBean.ResultBean resultBean = result.get(0);
                if (resultBean != null && resultBean.getScore() >= 35)
                    isSuccess = true;
            }
        }
        if (isSuccess) {
            // Success hands RESULT_OK to whatever started the host activity and closes it.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            changeTextColor(2, false);
        }
    }

    /** type:1：图片  2：人脸识别 */
    private void changeTextColor(int type, boolean isSuccess) {
        // For the card step, either outcome relabels the photo button for a retake, shows the tip
        // icon and enables the verify button; whether the face step may start is decided by
        // mIsIdCard, not here.
        if (type == 1) {
            if (isSuccess) {
                mIvCardTip.setImageResource(R.drawable.icon_success);
                mTvCardTip.setText("身份证上传成功");
            } else {
                mTvCardTip.setText("身份证错误，请重新上传");
                mIvCardTip.setImageResource(R.drawable.icon_faild);
            }
            mTvPhoto.setText("重新拍照");
            mIvCardTip.setVisibility(View.VISIBLE);

            // Switching the face title and tip to the normal text colour marks the face step as
            // available.
            mTvFaceTitle.setTextColor(getResources().getColor(R.color.normal_text));
            mTvFaceTip.setTextColor(getResources().getColor(R.color.normal_text));
            mTvVerify.setEnabled(true);
            mTvVerify.setSelected(false);
        } else {
            // For the face step, the captured face is redrawn if present and the spinner hidden;
            // only failure sets the retry text and icon, so a success call leaves the tip text
            // unchanged.
            if (!TextUtils.isEmpty(mCurFaceBase64)) {
                Bitmap bitmap = base64ToBitmap(mCurFaceBase64);
                if (bitmap != null) mIvFace.setImageBitmap(bitmap);
            }
            mPbFace.setVisibility(View.GONE);
            mTvVerify.setText("重新校验");
            if (!isSuccess) {
                mTvFaceTip.setText("身份校验失败，请重新校验");
                mIvFaceTip.setVisibility(View.VISIBLE);
            }
        }
    }

}
