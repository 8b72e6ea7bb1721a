/*
 * Runs the add-bank-card screen. The user photographs a card in the OCR camera, and the recognized
 * number and bank name fill the form; the bank can also be picked from the system bank list loaded
 * at start. Confirm checks the fields and finds the system bank id by name. It then asks the
 * presenter for an upload token, compresses and uploads the photo to Qiniu, and saves the card
 * with the image URL. Each step starts the next through a callback (token, upload completion,
 * save), and addSuccess closes the screen with RESULT_OK.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.NewAddBankCardContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.NewAddBankCardPresenter;
import com.evvodex.project.util.FaceTokenUtil;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SettingItemView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class NewAddBankCardFragment extends BaseFragment<NewAddBankCardPresenter, NewAddBankCardContract.View> implements NewAddBankCardContract.View {
    @BindView(R.id.rl_take_photo)
    RelativeLayout mRlTakePhoto;
    @BindView(R.id.iv_bank_card)
    ImageView mIvBankCard;
    @BindView(R.id.et_bank_card_num)
    AppCompatEditText mEtBankCardNum;
    @BindView(R.id.siv_open_bank)
    SettingItemView mSivOpenBank;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Shared state across the callbacks: mBankPic holds the local photo path until a successful
     * upload replaces it with the remote URL, and mBankName comes from either OCR or the bank
     * picker.
     */
    private String mBankPic, mPicKey, mBankName, mBankNo, mToken, mSysBankId;
    private boolean isSetDefault;
    /**
     * Request codes that onActivityResult uses to tell the bank picker result apart from the
     * camera result.
     */
    private final int REQUEST_CODE_SELECT_BANK = 101;
    private final int REQUEST_CODE_CAMERA = 102;
    private List<BankBean> mSysList;
    private UploadManager uploadManager;

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        // ADJUST_PAN moves the window to keep the focused card-number field visible instead of
        // resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        /*【七牛图片上传配置】*/
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .build();
        // With a 1 MB threshold and 512 KB chunks, a 2.5 MB file over the threshold would go up as
        // 5 chunks; smaller files go up in one request.
        uploadManager = new UploadManager(config);
        initMenuItems();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FaceTokenUtil.getFaceToken(true, getActivity(), null);
        // The list arrives in getSysBankListSuccess. Confirm needs it to resolve mSysBankId, so
        // confirming before it loads ends with the "bank id empty" message.
        mPresenter.getSysBankList();
        mRlTakePhoto.setOnClickListener(this);
        mSivOpenBank.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false when the argument is absent; the value is passed through unchanged
            // to saveBankCard.
            isSetDefault = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        }
        Data.UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            mTvName.setText(StringUtil.getNotNullString(userInfo.getUserName()));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_add_bank_card;
    }

    @Override
    protected NewAddBankCardPresenter onCreatePresenter() {
        return new NewAddBankCardPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_take_photo:
                try {
                    // The camera writes the photo to this path, and OCR and upload later read
                    // mBankPic. If creating the file fails, the camera is not opened.
                    mBankPic = FileUtils.createTmpFile(getActivity()).getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("拍照失败，请重试");
                    return;
                }
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mBankPic);
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_BANK_CARD);
                // Started through the host activity, so the result reaches this fragment's
                // onActivityResult only through the activity's result dispatch.
                getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.siv_open_bank:
                Bundle args = new Bundle();
                // Passes the system bank list to the picker page; this is null if the list has not
                // loaded yet.
                args.putSerializable("com.evvodex.projecto.INTENT_LIST", (Serializable) mSysList);
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.MY_BANK_CARD_SELECT_SYS, args, REQUEST_CODE_SELECT_BANK);
                break;
        }
    }

    private void initMenuItems() {
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(getString(R.string.ok));
        // 标题栏右侧添加确定按钮
        getBaseActivity().getTitleBar().addRightView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order is bank name, then card number, then photo; the first empty one
                // shows its message and stops the submit.
                if (TextUtils.isEmpty(mBankName)) {
                    ToastUtil.showMessage("开户行不能为空");
                    return;
                }
                mBankNo = mEtBankCardNum.getText().toString();
                if (TextUtils.isEmpty(mBankNo)) {
                    ToastUtil.showMessage("银行卡号不能为空");
                    return;
                } else {
                    // Strips the grouping spaces, e.g. "6222 0012 34" becomes "6222001234", before
                    // the number is used in the upload key and the save call.
                    mBankNo = mBankNo.replaceAll(" ", "");
                }
                if (TextUtils.isEmpty(mBankPic)) {
                    ToastUtil.showMessage("银行卡图片不能为空，请重新拍摄");
                    return;
                } else {
                    // Reset on each submit so an id from an earlier attempt cannot carry over.
                    mSysBankId = null;
                    if (mSysList != null) {
                        for (BankBean bankBean : mSysList) {
                            if (bankBean != null) {
                                String name = bankBean.getBankName();
                                // Substring match, so OCR's "工商银行" matches a system entry
                                // "中国工商银行"; the loop does not break, so the last matching entry
                                // wins.
                                if (!TextUtils.isEmpty(mBankName) && !TextUtils.isEmpty(name) && name.contains(mBankName)) {
                                    mSysBankId = bankBean.getId();
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(mSysBankId)) {
                        ToastUtil.showMessage("开户行id不能为空");
                    } else {
                        // Upload object key: with user id 42, card 6222001234 and suffix jpg from
                        // getSuffixName, the key is "42_6222001234.jpg".
                        mPicKey = UserInfoManager.getInstance().getUserId() + "_" + mBankNo + "." + StringUtil.getSuffixName(mBankPic);
                        mPresenter.getUpLoadPicToken(mPicKey);
                    }

                }
            }
        });
    }

    /**
     * Shows the captured photo, then runs bank-card OCR on the file at mBankPic with a loading
     * indicator that both callbacks hide.
     */
    private void recIDCard(String imagePath) {
        showLoading();
        ViewUtil.initNormalImage(getActivity(), mIvBankCard, mBankPic);
        BankCardParams params = new BankCardParams();
        params.setImageFile(new File(mBankPic));
        OCR.getInstance(getActivity()).recognizeBankCard(params, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                hideLoading();
                if (result != null) {
                    // Fills both the card number and the bank name; either may later be
                    // overwritten by typing or by the bank picker.
                    mBankName = result.getBankName();
                    mBankNo = result.getBankCardNumber();
                    mEtBankCardNum.setText(StringUtil.getNotNullString(mBankNo));
                    mSivOpenBank.setSummaryText(StringUtil.getNotNullString(mBankName));
                } else {
                    ToastUtil.showMessage("读取失败，请重试");
                }
            }

            @Override
            public void onError(OCRError error) {
                hideLoading();
                ToastUtil.showMessage("读取失败，请重试");
                Log.i("bankCardResult", "error   " + error.getMessage());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("bankCardResult", "onActivityResult   ");
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            Log.i("bankCardResult", "REQUEST_CODE_CAMERA   ");
            // A camera result with RESULT_OK starts recognition; cancelling the camera leaves the
            // form unchanged.
            recIDCard(FileUtils.getSaveFile(getActivity()).getAbsolutePath());
        } else if (requestCode == REQUEST_CODE_SELECT_BANK && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns the chosen BankBean under this key; only its name is kept, and
            // the id is resolved again at confirm.
            BankBean bankBean = (BankBean) data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
            if (bankBean != null) {
                mBankName = bankBean.getBankName();
                mSivOpenBank.setSummaryText(StringUtil.getNotNullString(mBankName));
            }
        }
    }

    @Override
    public void addSuccess() {
        // Signals success to whoever opened this page, then closes it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void getSysBankListSuccess(List<BankBean> sysList) {
        this.mSysList = sysList;
    }

    @Override
    public void callbackPicToken(String token) {
        this.mToken = token;
        // A non-empty token moves on to compression and upload; an empty one ends the submit with
        // a failure message.
        if (!TextUtils.isEmpty(mToken)) {
            uploadPic();
        } else {
            ToastUtil.showMessage("新增失败，请重试");
        }
    }


    /**
     * Compresses the photo, uploads it to Qiniu under mPicKey, then saves the card with the image
     * URL. Compression errors are logged, and the user sees a failure message.
     */
    private void uploadPic() {
        if (TextUtils.isEmpty(mToken)) {
            // Falls back to the token stored under "upload_pic_token" when no token has been
            // received.
            mToken = (String) SharedPrefenencesUtils.getInstance(getActivity()).getData("upload_pic_token", "");
        }
        // Newlines are removed from the token before it is handed to the uploader.
        String upToken = mToken.replace("\n", "").replace("", "");
        File imgFile = new File(mBankPic);
        try {
            File afterCompressImgFile = new Compressor(getActivity()).compressToFile(imgFile);
            // If compression yields no existing file, no upload starts and no message is shown.
            if (afterCompressImgFile != null && afterCompressImgFile.exists()) {
                /*七牛云上传*/
                uploadManager.put(afterCompressImgFile, mPicKey, upToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            // The final URL is the upload domain plus the key that was stored, and
                            // it replaces the local path before the save call.
                            mBankPic = KtpApi.getUpLoadPicDomainName() + key;
                            mPresenter.saveBankCard(mSysBankId, mBankName, mBankNo, mBankPic, isSetDefault);
                        } else {
                            ToastUtil.showMessage("服务器异常，请重试");
                        }
                    }
                }, null);
            }

        } catch (Exception e) {
            Log.i("complete", "Exception:" + e.toString());
            e.printStackTrace();
            ToastUtil.showMessage("新增失败，请重试");
        }
    }
}
