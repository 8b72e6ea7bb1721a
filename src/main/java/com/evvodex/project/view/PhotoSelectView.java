/*
 * Combines a PhotoRecyclerView with a counter and an add button into a photo picker: a tap on the
 * add button or on the grid's add item opens an ActionSheet, whose two choices launch a gallery
 * pick or a camera capture through the hosting FragmentActivity. That activity receives the result
 * and must forward it to onActivityResult, which compresses the image, wraps its path in a
 * PhotoEntry, appends it to the grid and refreshes the counter. The isSelecting flag is shared by
 * the launch and result paths, so only one request is outstanding at a time and results arriving
 * without one are ignored.
 */
package com.evvodex.project.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.fragment.ActionSheet;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.MD5Util;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.PhotoClipperUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhotoSelectView extends RelativeLayout implements View.OnClickListener,
        PhotoRecyclerView.OnAddPhotoItemClickListener,
        PhotoRecyclerView.OnPhotoMoveClickListener {

    @BindView(R.id.recycler_view)
    PhotoRecyclerView mRecyclerView;
    @BindView(R.id.tv_pic_count)
    TextView tv_pic_count;
    @BindView(R.id.tv_upload_pic_tip)
    TextView tv_upload_pic_tip;
    @BindView(R.id.split_view)
    View split_view;
    @BindView(R.id.iv_add)
    ImageView mIvAddImage;
    @BindView(R.id.tv_feedback_picture_tip)
    TextView mTvFeedbackPictureTip;

    /**
     * Request codes the host activity hands back to onActivityResult to tell a gallery result from
     * a camera result.
     */
    private int REQUEST_CODE_SELECT_PHOTO = 2304;
    private int REQUEST_CODE_CAMERA = 2305;
    /**
     * Used as the counter's denominator and compared against the grid size before a result is
     * added.
     */
    private final int MAXPHOTO = 5;

    /**
     * Camera intent kept between launch and result, because retrievePath is given it alongside the
     * returned data to locate the captured file.
     */
    private Intent mSourceIntent;
    /**
     * True from a successful launch until onActivityResult or a launch failure resets it;
     * compareAndSet turns a second tap while a picker is open into a no-op.
     */
    private AtomicBoolean isSelecting;

    public PhotoSelectView(Context context) {
        this(context, null);
    }

    public PhotoSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_select, this, true);
        // ButterKnife.bind fills the @BindView fields through PhotoSelectView_ViewBinding, so
        // init, which uses them, has to run after it.
        ButterKnife.bind(this, view);
        init();
    }


    private void init() {
        // Applies the ActionSheet style to the context this view was created with, which also
        // changes it for anything else using that context.
        getContext().setTheme(R.style.ActionSheetStyleIOS7);
        isSelecting = new AtomicBoolean(false);
        mRecyclerView.setOnAddPhotoItemClickListener(this);
        mRecyclerView.setOnPhotoMoveClickListener(this);
        // Creating an empty adapter here lets appendPhoto, getData and getDataSize act on a real
        // adapter instead of their null fallbacks.
        mRecyclerView.setData(null);
        showPhoneCount(0);
        mIvAddImage.setOnClickListener(this);
    }

    private void showPhoneCount(int count) {
        tv_pic_count.setText(String.format("%d / %d", count, MAXPHOTO));
    }

    @Override
    public void onAddPhotoItemClick() {
        try {
            // The cast requires the view to live in a FragmentActivity; otherwise the
            // ClassCastException is caught below and only printed, so no sheet appears.
            FragmentActivity fragmentActivity = (FragmentActivity) getContext();
            ActionSheet.createBuilder(fragmentActivity, fragmentActivity.getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("相册选取", "系统拍照")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0:
                                    pickPicture();
                                    break;
                                case 1:
                                    takePicture();
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onCancelButtonClick(ActionSheet actionSheet) {

                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        try {
            // The permission check runs before the flag is claimed, so a denied camera never
            // leaves isSelecting set.
            if (PermissionUtil.isCameraCanUse()) {
                if (isSelecting.compareAndSet(false, true)) {
                    FragmentActivity fragmentActivity = (FragmentActivity) getContext();
                    // Kept for onActivityResult; if building or starting the intent throws, the
                    // catch clears the flag again.
                    mSourceIntent = ImagePictureUtil.takeBigPicture(null);
                    fragmentActivity.startActivityForResult(mSourceIntent, REQUEST_CODE_CAMERA);
                }
            } else {
                isSelecting.set(false);
                ToastUtil.showMessage(R.string.camera_not_has_permission);
            }
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
            isSelecting.set(false);
        }
    }

    private void pickPicture() {
        try {
            if (isSelecting.compareAndSet(false, true)) {
                FragmentActivity fragmentActivity = (FragmentActivity) getContext();
                fragmentActivity.startActivityForResult(ImagePictureUtil.choosePicture(), REQUEST_CODE_SELECT_PHOTO);
            }
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
            isSelecting.set(false);
        }
    }

    /**
     * Handles the result of a gallery pick or camera capture started by this view.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive while no request is outstanding are ignored entirely.
        if (isSelecting.get()) {
            if (requestCode == REQUEST_CODE_SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
                // The whole grid size is compared with MAXPHOTO: at size 5 a result is still
                // accepted, at 6 it is skipped, and either way the flag is cleared at the end.
                if (mRecyclerView.getDataSize() <= MAXPHOTO) {
                    if (data != null) {
                        Uri uri = data.getData();
                        String path;
                        String sourcePath = PhotoClipperUtil.getPath(getContext(), uri);
                        String targetPath = "";
                        try {
                            // The compressed copy is named from a hash of the source path, so
                            // picking the same gallery image twice yields the same target path; if
                            // hashing throws, targetPath stays empty.
                            targetPath = ImagePictureUtil.getPicturePath(MD5Util.getHash(sourcePath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With a target path the compressed image is written there; otherwise the
                        // two-argument overload chooses the location and its return value is used.
                        if (!TextUtils.isEmpty(targetPath)) {
                            ImagePictureUtil.generateCompressedPicture(getContext(), sourcePath, targetPath);
                            path = targetPath;
                        } else {
                            path = ImagePictureUtil.generateCompressedPicture(getContext(),
                                    sourcePath);
                        }
                        PhotoEntry item = new PhotoEntry(path);
                        // Appends only when the grid holds a list that does not already contain an
                        // equal PhotoEntry; the camera branch below has no such check.
                        if (mRecyclerView.getData() != null
                                && !mRecyclerView.getData().contains(item)) {
                            mRecyclerView.appendPhoto(item);
                            // The counter shows the grid size minus one; for example a size of 3
                            // after appending displays "2 / 5".
                            showPhoneCount(mRecyclerView.getDataSize() - 1);
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_CAMERA
                    && resultCode == Activity.RESULT_OK) {
                if (mRecyclerView.getDataSize() <= MAXPHOTO) {
                    // take photo from camera
                    Activity activity = (Activity) getContext();
                    String sourcePath = ImagePictureUtil.retrievePath(activity, mSourceIntent, data);
                    // Each early return clears the flag itself because it skips the reset at the
                    // end of the method.
                    if (StringUtil.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                        LogUtil.d("sourcePath empty or not exists.");
                        isSelecting.set(false);
                        return;
                    }
                    String path = ImagePictureUtil.generateCompressedPicture(activity, sourcePath);
                    if (StringUtil.isEmpty(path) || !new File(path).exists()) {
                        LogUtil.d("path empty or not exists.");
                        isSelecting.set(false);
                        return;
                    }
                    PhotoEntry item = new PhotoEntry(path);
                    mRecyclerView.appendPhoto(item);
                    showPhoneCount(mRecyclerView.getDataSize() - 1);
                }
            }
            // Also reached for cancelled results and unknown request codes, so any forwarded
            // result ends the outstanding request.
            isSelecting.set(false);
        }
    }

    public List<PhotoEntry> getPhotoData() {
        return mRecyclerView.getData();
    }

    /**
     * Returns an empty list, never null, and leaves out entries whose path is null or empty.
     */
    public List<String> getSelectedPhotoPathList() {
        List<PhotoEntry> photoEntries = getPhotoData();
        List<String> pathArr = new ArrayList<>();
        if (photoEntries != null) {
            for (PhotoEntry pe : photoEntries) {
                if (null != pe.getPath() && !"".equals(pe.getPath())) {
                    pathArr.add(pe.getPath());
                }
            }
        }
        return pathArr;
    }

    public void showSelectedPhotoCount() {
        tv_pic_count.setVisibility(VISIBLE);
    }

    public void hideSelectedPhotoCount() {
        tv_pic_count.setVisibility(GONE);
    }

    public void showSplitView() {
        split_view.setVisibility(VISIBLE);
    }

    public void hideSplitView() {
        split_view.setVisibility(GONE);
    }

    @Override
    public void onPhotoMoved() {
        // Recomputes the counter from the grid after a move, with the same minus-one offset used
        // after an append.
        showPhoneCount(mRecyclerView.getDataSize() - 1);
    }

    @Override
    public void onClick(View v) {
        // Only the add image is registered with this listener, in init.
        if (v == mIvAddImage) {
            onAddPhotoItemClick();
        }
    }

    /**
     * 设置上传照片的提示文字
     */
    public void setPictureTip(String tip) {
        tv_upload_pic_tip.setText(tip);
    }

    /**
     * 设置控件的标题
     */
    public void setTitle(String title) {
        if (mTvFeedbackPictureTip != null) {
            mTvFeedbackPictureTip.setText(title);
        }
    }
}
