/*
 * Runs the profile step of sign-up: the user enters a nickname and may set an avatar from the
 * gallery or the camera. launch passes the phone number and code, which onCreate copies into
 * fields. A picked or captured image is cropped to a square into a new file, and that file becomes
 * the avatar. The next button either registers at once with an empty avatar, or first uploads the
 * cropped file through QiNiuUploadUtil. On success, uploadUserInfoCallback saves the account,
 * opens the login-success page and finishes the activity.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.RegisterContract;
import com.evvodex.project.presenter.RegisterPresenter;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ClearableEditText;
import com.evvodex.project.view.EmojiFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The TextWatcher role exists only to enable the next button and show the clear icon while the
 * nickname is non-empty.
 */
public class RegisterFragment extends BaseFragment<RegisterPresenter, RegisterContract.View> implements TextWatcher, RegisterContract.View {

    private static final String BUNDLE_PHONE = "phone";
    private static final String BUNDLE_YZM = "yzm";

    /**
     * Builds the argument bundle read back by initBundle and opens this page through the
     * simple-back container.
     */
    public static void launch(Context context, String phone, String yzm) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PHONE, phone);
        bundle.putString(BUNDLE_YZM, yzm);
        ViewUtil.showSimpleBack(context, SimpleBackPage.REGISTER, bundle);
    }

    /**
     * Gallery and camera results both lead to a crop step; the crop result is handled separately.
     */
    private static final int REQUEST_CODE_IMAGE_PICK = 1;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 2;
    private static final int REQUEST_CODE_IMAGE_CROP = 3;

    @BindView(R.id.iv_icon)
    ImageView userIconView;

    @BindView(R.id.edit_nick_name)
    ClearableEditText editText;

    @BindView(R.id.iv_account_del)
    ImageView delIconView;

    @BindView(R.id.btn_next)
    TextView tvNextView;

    /**
     * Filled from the arguments in onCreate and passed unchanged to register and saveLoginAccount.
     */
    private String mMobile;
    private String mCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    protected RegisterPresenter onCreatePresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read before the view exists, so mMobile and mCode are ready for any later
        // callback.
        initBundle();

        getActivity().setTitle("");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        userIconView.setOnClickListener(this);
        tvNextView.setOnClickListener(this);

        editText.addTextChangedListener(this);
        delIconView.setOnClickListener(this);

        // Limits the nickname to 20 by the byte measure of ViewUtil.MaxByteLengthInputFilter and
        // applies EmojiFilter as well; typed input passes through both filters in turn.
        editText.setFilters(new InputFilter[] {new ViewUtil.MaxByteLengthInputFilter(getContext(), 20), new EmojiFilter()});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_PICK:
                case REQUEST_CODE_IMAGE_CAPTURE:
                    try {
                        // retrievePath gets the Intent that launched the pick or capture together
                        // with the result. The path and request code are recorded even when the
                        // file later turns out to be missing.
                        String sourcePath = ImagePictureUtil.retrievePath(getActivity(), sourceIntent, data);
                        mSourcePath = sourcePath;
                        mSourceCode = requestCode;
                        if(StringUtil.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                            LogUtil.d("sourcePath empty or not exists.");
                            break;
                        }
                        // Each crop writes to a new path with a 1:1 aspect ratio and a 300 by 300
                        // output; sourceIntent is replaced by the crop Intent.
                        mCropPath = ImagePictureUtil.newPicturePath();
                        sourceIntent = ImagePictureUtil.cropPicture(Uri.fromFile(new File(sourcePath)), 1, 1, 300, 300, mCropPath);
                        getActivity().startActivityForResult(sourceIntent, REQUEST_CODE_IMAGE_CROP);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showMessage(e.getMessage());
                    }
                    break;
                case REQUEST_CODE_IMAGE_CROP:
                    // Only an existing crop file is shown; the avatar used later by nextStepAction
                    // is decided by the same existence check.
                    if(StringUtil.isEmpty(mCropPath) || !new File(mCropPath).exists()) {
                        LogUtil.d("cropPath empty or not exists.");
                        break;
                    }
                    Log.i("mCropPath"," mCropPath:"+mCropPath);

                    // After this the cropped file is the avatar; the source file is then deleted
                    // only when it came from the camera, so gallery originals are kept.
                    ViewUtil.initNormalImage(getActivity(), userIconView, mCropPath);

                    // 删除源文件
                    if(!StringUtil.isEmpty(mSourcePath) && mSourceCode == REQUEST_CODE_IMAGE_CAPTURE) FileUtils.deleteFile(mSourcePath);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.iv_account_del:
                // Clearing the text fires afterTextChanged, which disables the next button and
                // hides this icon.
                editText.setText("");
                break;

            case R.id.iv_icon:
                addUserPic();
                break;

            case R.id.btn_next:
                nextStepAction();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: an empty box gives false, so the button is disabled and the icon hidden; typing
        // any character gives true and reverses both.
        boolean bAble = !TextUtils.isEmpty(s.toString());
        tvNextView.setEnabled(bAble);

        ViewUtil.visible(delIconView, bAble);
    }

    @Override
    public void uploadUserInfoCallback(boolean success, String userId, String msg) {

        // Marks the mobile as registered through the presenter, then saves the login with the
        // returned user id; a null id is sent to the success page as "".
        if (success) {

            // update register flag
            mPresenter.updateCommitRegisterByMobile(mMobile);

            Activity activity = getBaseActivity();
            // Skipped when the fragment is no longer attached, in which case nothing is saved
            // here.
            if (activity != null) {
                LoginAccountManager.saveLoginAccount(activity, userId, mMobile, 4);
                LoginSuccessFragment.lauch(activity, userId == null ? "" : userId);
                activity.finish();
            }

        } else {

            ToastUtil.showMessage("注册失败!");

        }

    }

    /**
     * Each value is read only if its key is present; a missing key leaves the field null.
     */
    private void initBundle() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(BUNDLE_PHONE)) mMobile = bundle.getString(BUNDLE_PHONE);
            if (bundle.containsKey(BUNDLE_YZM)) mCode = bundle.getString(BUNDLE_YZM);
        }

    }

    /**
     * sourceIntent is the last Intent launched, reused by retrievePath. mCropPath is the crop
     * target and the avatar file. mSourceCode records whether the source image came from the
     * camera, which decides whether it is deleted.
     */
    private Intent sourceIntent;
    private String mCropPath, mSourcePath;
    private int mSourceCode;

    private void addUserPic() {
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("相册选取", "系统拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Indexes follow the order of the other-button titles: 0 opens the
                        // gallery, 1 the camera.
                        switch (index) {
                            case 0://从相册选取
                                pickPicture();
                                break;
                            case 1://相机拍照
                                takePicture();
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                }).show();
    }

    //拍照
    private void takePicture() {
        try {
            // The camera opens only when PermissionUtil reports it usable; otherwise a permission
            // message is shown.
            if (PermissionUtil.isCameraCanUse()) {
                sourceIntent = ImagePictureUtil.takeBigPicture(null);
                getActivity().startActivityForResult(sourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
            } else {
                ToastUtil.showMessage(R.string.camera_not_has_permission);
            }
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
    }

    //选择相册图片
    private void pickPicture() {
        try {
            sourceIntent = ImagePictureUtil.choosePicture();
            getActivity().startActivityForResult(sourceIntent, REQUEST_CODE_IMAGE_PICK);
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
    }

    private void nextStepAction() {
        // A nickname that is blank after trimming stops here with a toast and no loading
        // indicator.
        final String nickName = editText.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showMessage(R.string.pls_input_nick_name);
        } else {

            // 上传头像
            showLoading();
            // With no cropped file on disk, registration proceeds with an empty avatar string and
            // skips the upload.
            if(StringUtil.isEmpty(mCropPath) || !new File(mCropPath).exists()) {
                mPresenter.register(mMobile, nickName, "", mCode);
            } else {
                // The key is created before uploading because the avatar URL sent to register is
                // derived from it; the path and key lists are paired by index, one entry each.
                final String key = QiNiuUploadUtil.getInstance().createUploadJpgKey();
                List<String> sourcePaths = new ArrayList<>();
                sourcePaths.add(mCropPath);
                List<String> ktpKeys = new ArrayList<>();
                ktpKeys.add(key);
                QiNiuUploadUtil.getInstance()
                        .uploadByPath(getContext(), sourcePaths, ktpKeys, new QiNiuUploadUtil.UploadFinishListener() {
                            @Override public void onUploadFinish(boolean success, List<String> uploadedPaths) {
                                // Register runs only when the upload reports success with a
                                // non-empty first path; otherwise the loading is hidden and the
                                // failure shown. The avatar path sent is built from key, not from
                                // the returned path.
                                if(success && uploadedPaths != null && uploadedPaths.size() > 0 && !TextUtils.isEmpty(uploadedPaths.get(0))) {
                                    LogUtil.d("头像上传成功");
                                    mPresenter.register(mMobile, nickName, QiNiuUploadUtil.getInstance().getUploadServerPath(key), mCode);
                                } else {
                                    hideLoading();
                                    ToastUtil.showMessage("头像上传失败");
                                }
                            }
                        });
            }
        }
    }

}
