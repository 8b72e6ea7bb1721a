/*
 * Builds the screen where a user writes an evaluation for one donation application, attaches up to
 * ten photos and submits it. The application id arrives in the fragment arguments through launch
 * and is read in onCreate. Photos come from either the camera or a multi-select album picker. Both
 * return through onActivityResult into mSelectImageList, which drives the image grid and its
 * counter. Submitting uploads any photos first, then hands the text and the joined upload results
 * to the presenter, whose callback closes the host activity with RESULT_OK on success.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.SelectImageListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.PhotoAlbumUtil.MultiImageSelector;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SelectImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */

public class DonateCommentPubFragment extends BaseFragment<BenefitPresenter, BenefitContract.ApplyCommentPubView> implements TextWatcher, SelectImageListener, BenefitContract.ApplyCommentPubView {
    @BindView(R.id.et_content)
    AppCompatEditText mEditText;
    @BindView(R.id.tv_limit)
    TextView mEditContentLimit;
    @BindView(R.id.tv_image_limit)
    TextView mImageLimit;
    @BindView(R.id.siv_image)
    SelectImageView mSelectImageView;

    /**
     * Set from the arguments in initBundle; stays 0 when the key is absent.
     */
    private int mApplyId;
    /**
     * Title-bar submit button. It is disabled while a submission is in flight and re-enabled on
     * upload failure or in the presenter callback, so a second tap cannot send twice.
     */
    private View mRightBtnView;

    private static final String TAG = "DonateCommentPubFragment";
    /**
     * Used only as the maximum shown in the text counter label; nothing here truncates the input.
     */
    private static final int EDIT_CONTENT_MAX_LENGTH = 150;
    /**
     * Paths of the chosen photos in grid order; positions passed to onImageDelete and onImageClick
     * index into this list. It is created in onActivityCreated, and every later use assumes it
     * exists.
     */
    private List<String> mSelectImageList;

    private static final int IMAGE_LIMIT = 10;
    //选择照片
    private static final int REQUEST_CODE_SELECT_PHOTO = 0x100;
    //拍照
    private static final int REQUEST_CODE_CAMERA = 0x101;

    /**
     * Kept from takePicture so the camera result can be resolved against the same intent that
     * started it.
     */
    private Intent mSourceIntent;

    /**
     * Packs applyId under the key initBundle reads and opens this page for a result, which the
     * caller receives under requestCode.
     */
    public static void launch(Activity activity, int applyId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_TEXT", applyId);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.DONATE_COMMENT_PUB, bundle, requestCode);
    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_donate_comment_pub;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the host activity theme before any action sheet is built in showSelect, so the
        // sheet takes this style.
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        // Binding must come before the following lines, which use the bound views.
        ButterKnife.bind(this, view);
        initMenuItems();
        mSelectImageView.setSelectLimit(IMAGE_LIMIT);
        mSelectImageView.setImageListener(this);
        //添加监听器
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both counters start at zero against their maximums.
        mSelectImageList = new ArrayList<>();
        mEditContentLimit.setText(getString(R.string.donate_pub_limit, 0, EDIT_CONTENT_MAX_LENGTH));
        mImageLimit.setText(getString(R.string.donate_pub_limit, 0, IMAGE_LIMIT));
    }

    private void initMenuItems() {
        // Inflates a standalone submit view and attaches it to the base activity's title bar; the
        // click listener is on the whole view, not just the text.
        mRightBtnView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvSubmit = (TextView) mRightBtnView.findViewById(R.id.tv_commit);
        tvSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setText(getString(R.string.commit));
        getBaseActivity().getTitleBar().addRightView(mRightBtnView);
        mRightBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitAction();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result goes to the superclass and leaves the selection unchanged.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        //选照片
        if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
            //返回的本地相册选择的图片list
            ArrayList<String> arrayList = data.getStringArrayListExtra("select_result");
            // Adds only as many album picks as there are free slots. With 7 already chosen and 5
            // returned, limitSize is 3, and subList(0, 3) brings the total to 10. With no free
            // slots or nothing returned, nothing is added, but the label is still refreshed.
            int nowSize = mSelectImageList.size();
            int selectSize = arrayList != null ? arrayList.size() : 0;
            int limitSize = IMAGE_LIMIT - nowSize;
            if (selectSize > 0 && limitSize > 0) {
                List<String> intentList = arrayList.subList(0, selectSize > limitSize ? limitSize : selectSize);
                mSelectImageList.addAll(intentList);
                mSelectImageView.setImageList(mSelectImageList);
            }
            mImageLimit.setText(getString(R.string.donate_pub_limit, mSelectImageList.size(), IMAGE_LIMIT));
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // The returned path must exist, and so must the second path made from it by
            // generateCompressedPicture; if either is missing, handling ends with only a log line.
            String sourcePath = ImagePictureUtil.retrievePath(getActivity(), mSourceIntent, data);
            if (StringUtil.isEmpty(sourcePath) || !(new File(sourcePath).exists())) {
                LogUtil.d("sourcePath empty or not exists.");
                return;
            }
            String path = ImagePictureUtil.generateCompressedPicture(getActivity(), sourcePath);
            if (StringUtil.isEmpty(path) || !(new File(path).exists())) {
                LogUtil.d("path empty or not exists.");
                return;
            }
            int nowSize = mSelectImageList.size();
            // The tenth photo is the last one accepted; past that the new file is dropped, but the
            // label and grid are still refreshed.
            if (nowSize < IMAGE_LIMIT) {
                mSelectImageList.add(path);
            }
            mImageLimit.setText(getString(R.string.donate_pub_limit, mSelectImageList.size(), IMAGE_LIMIT));
            mSelectImageView.setImageList(mSelectImageList);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onImageDelete(int position) {
        LogUtil.d(TAG, "onImageDelete position is " + position);
        // Removes by index so the grid, the list and the counter stay aligned.
        mSelectImageList.remove(position);
        mSelectImageView.setImageList(mSelectImageList);
        mImageLimit.setText(getString(R.string.donate_pub_limit, mSelectImageList.size(), IMAGE_LIMIT));
    }

    @Override
    public void onImageClick(int position) {
        LogUtil.d(TAG, "onImageClick position is " + position);
        // The cast relies on mSelectImageList being the ArrayList created in onActivityCreated.
        ImagePagerActivity.launch(getActivity(), position, (ArrayList) mSelectImageList, true, false, 0);
    }

    @Override
    public void onImageAdd() {
        LogUtil.d(TAG, "onImageAdd ");
        showSelect();
    }

    /**
     * 拍照或本地图片选择
     */
    private void showSelect() {
        // Option index 0 starts the camera and index 1 the album picker; dismiss and cancel do
        // nothing.
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(getString(R.string.take_picture), getString(R.string.chose_from_phone_album))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                takePicture();
                                break;
                            case 1:
                                pickPicture();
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
     * 拍照
     */
    private void takePicture() {
        try {
            // When the camera check fails, only a toast is shown; any exception while building or
            // launching the capture intent is shown as a toast with its message.
            if (PermissionUtil.isCameraCanUse()) {
                //调用系统相机拍照
                mSourceIntent = ImagePictureUtil.takeBigPicture(null);
                ViewUtil.showSimpleBackForResult(getActivity(), mSourceIntent, REQUEST_CODE_CAMERA);
            } else {
                ToastUtil.showMessage(R.string.camera_not_has_permission);
            }
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
    }

    /**
     * 选择本地图片
     */
    private void pickPicture() {
        int nowSize = mSelectImageList.size();
        // Caps the picker at the free slots, e.g. 6 chosen leaves 4 selectable; onActivityResult
        // trims again if more come back.
        int sub = IMAGE_LIMIT - nowSize;
        MultiImageSelector.create()
                .showCamera(false)
                .count(sub)
                .multi()
                .start(getActivity(), REQUEST_CODE_SELECT_PHOTO);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Refreshes the counter after every edit with the full current length, not the trimmed
        // length used on submit.
        mEditContentLimit.setText(getString(R.string.donate_pub_limit, s.length(), EDIT_CONTENT_MAX_LENGTH));
    }

    private void commitAction() {
        // Whitespace-only input counts as empty and is rejected before the button is disabled.
        final String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage(R.string.donate_comment_pub_content_tips);
        } else {
            mRightBtnView.setEnabled(false);
            //评论图片先上传，然后在提交评论
            if (!mSelectImageList.isEmpty()) {
                showLoading();
                // Images upload first. On failure the button is re-enabled and nothing is
                // submitted; on success the returned list is joined with commas and sent with the
                // text.
                QiNiuUploadUtil.getInstance().uploadByPath(getActivity(), mSelectImageList, new QiNiuUploadUtil.UploadFinishListener() {
                    @Override
                    public void onUploadFinish(boolean success, List<String> distList) {
                        hideLoading();
                        if (!success) {
                            mRightBtnView.setEnabled(true);
                            ToastUtil.showMessage("图片上传失败");
                            return;
                        }
                        String splitStr = StringUtil.listToStringForSprit(distList, ",");
                        mPresenter.applyComment(mApplyId, content, splitStr);
                    }
                });
            } else {
                // Without photos, the comment is sent straight away with an empty image argument.
                mPresenter.applyComment(mApplyId, content, "");
            }
        }
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("com.evvodex.project.INTENT_TEXT")) {
            mApplyId = bundle.getInt("com.evvodex.project.INTENT_TEXT");
        }
    }

    @Override
    public void applyCommentCallback(boolean success) {
        // Re-enabled on both outcomes so a failed submission can be retried; on success, RESULT_OK
        // reaches the page that launched this one for a result.
        mRightBtnView.setEnabled(true);
        if (success) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
