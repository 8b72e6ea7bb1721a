/*
 * Runs a form screen that adds a new incubator project experience or edits an existing one. launch
 * puts an optional experience in the arguments, and onViewCreated switches to edit mode and fills
 * every field when one is present. Taps open text-input screens, the location screen, the camera
 * or the gallery, or presenter pickers that call back the select* methods, and onActivityResult
 * merges the returned values. commit validates the fields, uploads the images, joins the returned
 * URLs with commas and hands everything to addExp, and the presenter's answer arrives in
 * addExpBack. mSelectPicList and selectMediaList are kept in step by index and path, while
 * mWorkTypeID and mProjectSizeIndex hold the values behind the displayed text.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.activity.LocationActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.IncubatorProjectExperience;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.common.SelectImageListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IncubatorAddExpContract;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.presenter.IncubatorAddExpPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SelectImageView;
import com.evvodex.project.view.SettingItemView;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the contract's View, so the presenter reports picker choices through the select*
 * methods and the save result through addExpBack; the fragment itself is the click listener
 * registered on the setting items.
 */
public class IncubatorAddExpFragment extends BaseFragment<IncubatorAddExpPresenter, IncubatorAddExpContract.View> implements IncubatorAddExpContract.View {

    /**
     * Request codes that onActivityResult uses to tell results apart; together with
     * RESULT_LOAD_IMAGE (188) they must stay distinct, otherwise one screen's result would be
     * handled by another branch.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_LOOK_IMG = 2;
    private static final int REQUEST_SELECT_AREA = 3;
    private static final int REQUEST_INPUT_PROJECT_NAME = 4;
    private static final int REQUEST_INPUT_PROJECT_DETAIL = 5;

    /**
     * Paths or URLs currently shown in mSivImage; created lazily, so it can be null until the
     * first image arrives, and commit refuses to continue while it is null or empty.
     */
    private ArrayList<String> mSelectPicList;
    /**
     * Index into mProjectSize that is sent as the scale; it comes from the edited experience or
     * from selectProjectSize.
     */
    private int mProjectSizeIndex;
    /**
     * Work type id kept as a string; in edit mode it is String.valueOf(getGzId()), it is compared
     * with TeamBean ids, and addExp parses it back with StringUtil.parseToInt.
     */
    private String mWorkTypeID;
    /**
     * Experience being edited, or null in add mode; addExp overwrites its fields so that the edit
     * event carries the new values.
     */
    private IncubatorProjectExperience mCurrentExperience;
    /**
     * True only when the arguments carried an experience; it decides whether an id is sent and
     * which event addExpBack posts.
     */
    private boolean mIsEdit;

    /**
     * Stores the experience under the same key that onViewCreated reads back; passing null leaves
     * the key out and opens the screen in add mode.
     */
    public static void launch(Context context, IncubatorProjectExperience experience) {
        Bundle bundle = new Bundle();
        if (experience != null) {
            bundle.putSerializable("com.evvodex.project.INTENT_MODEL", experience);
        }
        ViewUtil.showSimpleBack(context, SimpleBackPage.INCUBATOR_ADD_EXP, bundle);
    }

    @Override
    protected IncubatorAddExpPresenter onCreatePresenter() {
        return new IncubatorAddExpPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_incubator_add_exp;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The right title-bar button starts commit, which validates the form and then uploads.
        initTitlebarRightCommitView("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        initClickListener();
        // Caps the image grid at the same count (3) that the gallery selector allows.
        mSivImage.setSelectLimit(SELECT_MAX_PIC_COUNT);
        Bundle bundle = getArguments();
        // Without arguments, or without an experience in them, the fragment stays in add mode with
        // the default title.
        if (bundle != null) {
            mCurrentExperience = (IncubatorProjectExperience) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
            if (mCurrentExperience != null) {
                mIsEdit = true;
                getActivity().setTitle("编辑项目经验");
                bindView(mCurrentExperience);
            }
        }
    }

    /**
     * Fills each item from the experience; dates arrive as "yyyy-MM-dd HH:mm:ss" and are shown as
     * "yyyy年MM月dd日", the same display format that addExp parses back before sending.
     */
    private void bindView(IncubatorProjectExperience experience) {
        if (experience != null) {
            mSivProjectNameRecruit.setSummaryText(experience.getProjectName());
            mSivCityRecruit.setSummaryText(experience.getCity());
            mSivAddressDetailRecruit.setSummaryText(experience.getAddress());
            mProjectSizeIndex = experience.getScale();
            // Only indices below the six labels are displayed; mProjectSizeIndex still keeps the
            // raw scale, so an unshown value is sent back unchanged.
            if (mProjectSizeIndex < mProjectSize.length) {
                mSivProjectSizeRecruit.setSummaryText(mProjectSize[mProjectSizeIndex]);
            }
            String joinDate = experience.getJoinDate();
            mSivEnterDate.setSummaryText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(joinDate, "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日"));
            String finishDate = experience.getFinishDate();
            mSivFinishDate.setSummaryText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(finishDate, "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日"));
            mSivProjectDetail.setSummaryText(experience.getProjectDescribe());
            String workPic = experience.getWorkPic();
            if (workPic != null) {
                // A workPic value of "u1,u2" yields two entries, which are appended to
                // mSelectPicList only; selectMediaList gets nothing for these existing images.
                String[] picArr = workPic.split(","); // 工作图片以,分隔
                if (picArr != null && picArr.length > 0) {
                    if (mSelectPicList == null) {
                        mSelectPicList = new ArrayList<>();
                    }
                    for (String pic : picArr) {
                        mSelectPicList.add(pic);
                    }
                    // Once existing pictures are loaded, the grid is shown and the separate add
                    // button is hidden.
                    mSivImage.setImageList(mSelectPicList);
                    showPictrues();
                }
            }
            // 先保存工种id，获取工种列表后再匹配名称
            mWorkTypeID = String.valueOf(mCurrentExperience.getGzId());
            // The work type name is resolved asynchronously: the callback sets the name of the
            // first TeamBean whose id equals mWorkTypeID; if the result is null or nothing
            // matches, the item stays blank and commit will stop at the work type check.
            mPresenter.getWorkType(new OrgBaseModel.OrgRequestCallback<List<TeamBean>>() {
                @Override
                public void onResponse(boolean success, List<TeamBean> result, String error) {
                    if (result != null) {
                        for (TeamBean bean : result) {
                            if (bean.getId().equals(mWorkTypeID)) {
                                mSvSelectWorkTypeRecruit.setSummaryText(bean.getName());
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Labels for the six scale choices; a label's position is the index stored as scale, and the
     * same array is passed to the presenter's action sheet.
     */
    private final String[] mProjectSize = new String[] {"50人以下", "50-100人", "100-500人", "500-1000人","1000-1500人", "1500以上"};

    /**
     * Routes every setting item through onClick; the image area gets its own listeners because it
     * needs the add, delete and preview callbacks.
     */
    private void initClickListener() {
        mSivProjectNameRecruit.setOnClickListener(this);

        mSvSelectWorkTypeRecruit.setOnClickListener(this);
        mSivCityRecruit.setOnClickListener(this);
        mSivAddressDetailRecruit.setOnClickListener(this);

        mSivProjectSizeRecruit.setOnClickListener(this);
        mSivFinishDate.setOnClickListener(this);
        mSivProjectDetail.setOnClickListener(this);
        mSivEnterDate.setOnClickListener(this);
        mRlAddPic.setOnClickListener(new View.OnClickListener() { // 添加按钮
            @Override
            public void onClick(View v) {
                addImage();
            }
        });
        mSivImage.setImageListener(new SelectImageListener() {
            @Override
            public void onImageDelete(int position) {
                // Removes the same position from both lists when that position is in range, then
                // redraws the grid from mSelectPicList; for images loaded in edit mode only the
                // path list has entries.
                if (mSelectPicList != null && position < mSelectPicList.size()) {
                    mSelectPicList.remove(position);
                }
                if (selectMediaList != null && position < selectMediaList.size()) {
                    selectMediaList.remove(position);
                }
                mSivImage.setImageList(mSelectPicList);
            }

            @Override
            public void onImageClick(int position) {
                // Opens the pager at the tapped position with the current list; the edited list
                // comes back under REQUEST_CODE_LOOK_IMG.
                ImagePagerActivity.launch(getActivity(), position, mSelectPicList, true,
                        true, IncubatorAddExpFragment.REQUEST_CODE_LOOK_IMG);
            }

            @Override
            public void onImageAdd() {
                addImage();
            }
        });
    }

    /**
     * Shows an action sheet where button index 0 starts the camera and index 1 opens the album for
     * images only; cancel and dismiss do nothing.
     */
    private void addImage() {
        String[] titles = {"拍摄照片", getString(R.string.chose_from_phone_album)};
        ActionSheet.createBuilder(getContext(), getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(titles)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                takePicture();
                                break;
                            case 1:
                                pickPicture(PictureMimeType.ofImage());
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {}

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {}
                }).show();
    }

    private void takePicture() {
        try {
            // Without camera permission only a toast appears; any exception while starting the
            // camera is shown as its message instead of propagating.
            if (PermissionUtil.isCameraGranted(getActivity())) {
                //调用相机
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra("type", 1);
                // Started from the hosting activity with REQUEST_CODE_CAMERA, and the camera
                // branch of onActivityResult expects the result in PictureSelector's format.
                getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                ToastUtil.showMessage(R.string.camera_not_has_permission);
            }
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
    }

    private void pickPicture(int type) {
        initPictureSelector(type);
    }


    /**
     * 初始化选择器
     *
     * @param type 选择的媒体类型
     */
    public void initPictureSelector(int type) {
        // Passing selectMediaList as the current selection makes the returned result the whole
        // selection, between one and three items, which is why the gallery branch replaces both
        // lists instead of appending.
        PictureSelector.create(getActivity())
                .openGallery(type)// 全部・图片・视频・音频
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(SELECT_MAX_PIC_COUNT)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .setOutputCameraPath(Constant.IMAGE_CACHE)// 自定义拍照保存路径,可不填
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 压缩模式
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectMediaList)// 是否传入已选图片 List<LocalMedia> list
                .compressGrade(4)
                .compressMaxKB(1024)
                .minimumCompressSize(500)
                .videoSecond(3600)//显示多少秒以内的视频or音频也可适用 int
                .forResult(RESULT_LOAD_IMAGE);
    }

    /**
     * Media entries from the picture library for images picked by camera or gallery; handed back
     * to the selector as the pre-selection and trimmed whenever paths are removed.
     */
    List<LocalMedia> selectMediaList = new ArrayList<>();
    /**
     * Shared limit for the image grid and for the gallery selection.
     */
    private final int SELECT_MAX_PIC_COUNT = 3;
    private final static int RESULT_LOAD_IMAGE = 188;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: only the first returned entry is used, and its path must be non-empty and
        // point to an existing file before it is added to both lists; otherwise it is only logged.
        if (requestCode == IncubatorAddExpFragment.REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            //解析获取到图片path
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            if (localMedia != null) {
                String path = localMedia.getPath();
                if (!StringUtil.isEmpty(path) && new File(path).exists()) {
                    if (mSelectPicList == null) {
                        mSelectPicList = new ArrayList<>();
                    }
                    mSelectPicList.add(path);
                    selectMediaList.add(localMedia);
                    mSivImage.setImageList(mSelectPicList);
                    showPictrues();
                } else {
                    LogUtil.d("path empty or not exists.");
                }
            }
        } else if (requestCode == IncubatorAddExpFragment.REQUEST_CODE_LOOK_IMG && resultCode == Activity.RESULT_OK) {
            // Preview result: the returned list replaces mSelectPicList, and media entries whose
            // path is no longer in it are collected first and removed after the loop, e.g. media
            // paths [a, b, c] with returned [a, c] removes b.
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (list != null) {
                mSelectPicList = list;
                List<LocalMedia> needDeleteList = new ArrayList<>();
                for (int i = 0; i < selectMediaList.size(); i++) {
                    LocalMedia localMedia = selectMediaList.get(i);
                    if (localMedia != null) {
                        String imgPath = localMedia.getPath();
                        if (!mSelectPicList.contains(imgPath)) {
                            needDeleteList.add(localMedia);
                        }
                    }
                }
                if (needDeleteList.size() > 0) {
                    selectMediaList.removeAll(needDeleteList);
                }
            } else { //清空
                // A null list means nothing came back, so both lists are emptied.
                selectMediaList.clear();
                mSelectPicList.clear();
            }
            mSivImage.setImageList(mSelectPicList);
            showPictrues();
        } else if (requestCode == IncubatorAddExpFragment.RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) { // 相册返回
            // Gallery result: the selection replaces selectMediaList, and mSelectPicList is
            // cleared only when at least one item came back, then rebuilt entry by entry; images
            // loaded from the edited experience are replaced this way too.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null) {
                selectMediaList = selectList;
                int count = selectList.size();
                if (count > 0) {
                    if (mSelectPicList != null && mSelectPicList.size() > 0) {
                        mSelectPicList.clear();
                    }
                }
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia localMedia = selectList.get(i);
                    handleLocalMedia(localMedia, i, count);
                }
                showPictrues();
            }
        } else if (requestCode == REQUEST_SELECT_AREA && resultCode == Activity.RESULT_OK) { // 选择地理位置
            // Requires the first extra to be non-empty; the two strings are concatenated without a
            // separator to form the address text, otherwise a toast reports that no location is
            // available.
            String latitude = data.getStringExtra("com.evvodex.project.INTENT_POSITION");
            String longitude = data.getStringExtra("com.evvodex.project.INTENT_CONTENT");
            if (latitude != null && !latitude.equals("")) {
                String address = latitude + longitude;
                mSivAddressDetailRecruit.setSummaryText(address);
            } else {
                ToastUtil.showMessage("无法获取到您的位置信息！");
            }
        } else if (requestCode == REQUEST_INPUT_PROJECT_NAME && resultCode == Activity.RESULT_OK && data != null) { // 项目名称
            // Text from the input screen is applied only when it is non-empty, so returning empty
            // text keeps the previous value.
            String text = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
            if (!TextUtils.isEmpty(text)) {
                mSivProjectNameRecruit.setSummaryText(text);
            }
        } else if (requestCode == REQUEST_INPUT_PROJECT_DETAIL && resultCode == Activity.RESULT_OK && data != null) { // 项目描述
            String text = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
            if (!TextUtils.isEmpty(text)) {
                mSivProjectDetail.setSummaryText(text);
            }
        }
    }

    /**
     * Switches from the add button to the image grid; nothing switches back here, so the grid
     * stays visible even after the list empties.
     */
    private void showPictrues() {
        mSivImage.setVisibility(View.VISIBLE);
        mRlAddPic.setVisibility(View.GONE);
    }

    /**
     * Only entries of image type 1 add their original, uncompressed path; the grid is redrawn
     * once, when position equals size - 1, e.g. at position 2 for three items; other types are
     * skipped but remain in selectMediaList.
     */
    private void handleLocalMedia(LocalMedia localMedia, int position, int size) {
        int pictureType = PictureMimeType.isPictureType(localMedia.getPictureType());
        LogUtils.e("TEST===> media path = " + localMedia.getPath() + ",  compressPath = " + localMedia.getCompressPath() + ", height = " + localMedia.getHeight() + ", width = " + localMedia.getWidth());
        switch (pictureType) {
            case 1: // 图片
                String path = localMedia.getPath(); // 取原图路径
                if (mSelectPicList == null) {
                    mSelectPicList = new ArrayList<>();
                }
                mSelectPicList.add(path);
                if (position == size - 1) {
                    mSivImage.setImageList(mSelectPicList);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The name and description items open a text input limited to 50 or 500 characters that
        // returns through request codes 4 and 5; work type, city, scale and dates go to presenter
        // pickers that answer through the select* methods; the address item opens LocationActivity
        // with REQUEST_SELECT_AREA.
        switch (v.getId()) {
            case R.id.siv_project_name_recruit: // 项目名称
                PersonalIntroductionInputFragment.lauch(getActivity(),"项目名称", 50,
                        mSivProjectNameRecruit.getSummaryText(), "请填写项目名称", REQUEST_INPUT_PROJECT_NAME);
                break;
            case R.id.sv_select_work_type_recruit: // 工种
                mPresenter.showWorkTypePicker();
                break;
            case R.id.siv_city_recruit: // 城市
                mPresenter.showCityPicker();
                break;
            case R.id.siv_address_detail_recruit: // 详细地址
                LocationActivity.launch(getActivity(), "确定", REQUEST_SELECT_AREA);
                break;
            case R.id.siv_project_size_recruit: // 项目规模
                mPresenter.showActionSheet(getActivity(), mProjectSize);
                break;
            case R.id.siv_enter_date: // 入组时间
                // The current summary text of each date item is handed to the presenter together
                // with the picker request.
                mPresenter.showEnterDatePicker(mSivEnterDate.getSummaryText());
                break;
            // This id belongs to the finish date item, since mSivFinishDate is bound to
            // siv_start_date_recruit.
            case R.id.siv_start_date_recruit: // 项目结束时间
                mPresenter.showDatePicker(mSivFinishDate.getSummaryText());
                break;
            case R.id.siv_project_detail: // 项目描述
                PersonalIntroductionInputFragment.lauch(getActivity(),"项目描述", 500,
                        mSivProjectDetail.getSummaryText(), "请填写项目描述", REQUEST_INPUT_PROJECT_DETAIL);
                break;
            default:
                break;
        }
    }


    /**
     * Checks the fields in screen order and stops with a toast at the first empty one, then
     * requires at least one image; the loading indicator shown before the upload stays up until
     * the upload fails or addExpBack runs.
     */
    private void commit() {
        String projectName = mSivProjectNameRecruit.getSummaryText().toString();
        if (TextUtils.isEmpty(projectName)) {
            ToastUtil.showMessage("请填写项目名称");
            return;
        }
        String workType = mSvSelectWorkTypeRecruit.getSummaryText().toString();
        if (TextUtils.isEmpty(workType)) {
            ToastUtil.showMessage(R.string.empty_worktype);
            return;
        }
        String city = mSivCityRecruit.getSummaryText().toString();
        if (TextUtils.isEmpty(city)) {
            ToastUtil.showMessage(R.string.select_located_city);
            return;
        }
        String address = mSivAddressDetailRecruit.getSummaryText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showMessage(R.string.please_input_detail_address_new);
            return;
        }
        String projectSize = mSivProjectSizeRecruit.getSummaryText().toString();
        if (TextUtils.isEmpty(projectSize)) {
            ToastUtil.showMessage(R.string.please_select_proejct_scale);
            return;
        }
        String enterDate = mSivEnterDate.getSummaryText().toString();
        if (TextUtils.isEmpty(enterDate)) {
            ToastUtil.showMessage(R.string.please_select_enter_proejct_date);
            return;
        }
        String finishDate = mSivFinishDate.getSummaryText().toString();
        if (TextUtils.isEmpty(finishDate)) {
            ToastUtil.showMessage(R.string.please_select_proejct_finish_date);
            return;
        }
        String detail = mSivProjectDetail.getSummaryText().toString();
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.showMessage(R.string.please_input_proejct_detail);
            return;
        }
        if (mSelectPicList == null || mSelectPicList.size() == 0) {
            ToastUtil.showMessage("请上传图片");
            return;
        }
        showLoading();
        if (mSelectPicList != null && mSelectPicList.size() > 0) {
            // All entries of mSelectPicList are passed to the upload utility; only when it reports
            // success does the flow continue to addExp.
            QiNiuUploadUtil.getInstance().uploadByPath(getContext(), mSelectPicList, new QiNiuUploadUtil.UploadFinishListener() {
                @Override
                public void onUploadFinish(boolean isOK, List<String> list) {
                    if (isOK) {
                        // Joins the uploaded URLs with commas, the same separator that bindView
                        // splits on, e.g. [u1, u2] becomes "u1,u2"; a null list gives an empty
                        // string.
                        String workPic = "";
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                workPic += list.get(i);
                                if (i < list.size() - 1) {
                                    workPic += ",";
                                }
                            }
                        }
                        addExp(workPic);
                    } else {
                        ToastUtil.showMessage("上传失败");
                        hideLoading();
                    }
                }
            });
        } else {
            addExp("");
        }
    }

    /**
     * Converts both dates from the display format back to "yyyy-MM-dd" for the presenter; expId
     * stays null in add mode, so the presenter receives no id.
     */
    private void addExp(String workPic) {
        String finishDate = mSivFinishDate.getSummaryText().toString();
        finishDate = DateUtil.getFormatDateTime(DateUtil.getFormatDate(finishDate, "yyyy年MM月dd日"), "yyyy-MM-dd");
        String enterDate = mSivEnterDate.getSummaryText().toString();
        enterDate = DateUtil.getFormatDateTime(DateUtil.getFormatDate(enterDate, "yyyy年MM月dd日"), "yyyy-MM-dd");
        String expId = null;
        // In edit mode the experience's id is required; if it is missing, the method stops after a
        // toast and sends nothing.
        if (mIsEdit) {
            if (mCurrentExperience == null) {
                ToastUtil.showMessage("数据错误");
                return;
            }
            expId = String.valueOf(mCurrentExperience.getId());
        }
        String address = mSivAddressDetailRecruit.getSummaryText().toString();
        String city = mSivCityRecruit.getSummaryText().toString();
        String projectDetail = mSivProjectDetail.getSummaryText().toString();
        String projectName = mSivProjectNameRecruit.getSummaryText().toString();

        // Updates the edited experience in place, appending " 00:00:00" to the dates so they match
        // the format that bindView parses, because addExpBack posts this object in the edit event.
        if (mCurrentExperience != null) {
            mCurrentExperience.setAddress(address);
            mCurrentExperience.setCity(city);
            mCurrentExperience.setFinishDate(String.format("%s 00:00:00", finishDate));
            mCurrentExperience.setGzId(StringUtil.parseToInt(mWorkTypeID));
            mCurrentExperience.setProjectName(projectName);
            mCurrentExperience.setScale(mProjectSizeIndex);
            mCurrentExperience.setWorkPic(workPic);
            mCurrentExperience.setJoinDate(String.format("%s 00:00:00", enterDate));
            mCurrentExperience.setProjectDescribe(projectDetail);
        }

        // Sends every field, including the scale index as text and the current user's id, and the
        // presenter reports back through addExpBack.
        mPresenter.addOrUpdateExp(expId, address, city, enterDate, finishDate, mWorkTypeID,
                projectDetail, projectName, String.valueOf(mProjectSizeIndex), UserInfoManager.getInstance().getUserId(), workPic);
    }

    /**
     * Text and id are updated together, so the displayed work type and mWorkTypeID always change
     * as a pair.
     */
    @Override
    public void selectWorkType(String name, String id) {
        mSvSelectWorkTypeRecruit.setSummaryText(name);
        mWorkTypeID = id;
    }

    @Override
    public void selectEndDate(String endDate) {
        mSivFinishDate.setSummaryText(endDate);
    }

    @Override
    public void selectEnterDate(String enterDate) {
        mSivEnterDate.setSummaryText(enterDate);
    }

    /**
     * The chosen value is displayed in the city item, and that text is what commit checks and
     * addExp sends as the city.
     */
    @Override
    public void selectAddress(String address, String stateId) {
        mSivCityRecruit.setSummaryText(address);
    }

    /**
     * The index is kept as the scale to send, and the text is what commit checks for emptiness.
     */
    @Override
    public void selectProjectSize(String text, int index) {
        mSivProjectSizeRecruit.setSummaryText(text);
        mProjectSizeIndex = index;
    }

    /**
     * Hides the loading indicator; on success it posts a sticky event (the edit event carries the
     * updated experience, the add event carries nothing) and then finishes the host activity.
     */
    @Override
    public void addExpBack(boolean isOk, String msg) {
        hideLoading();
        if (isOk) {
            if (mIsEdit) {
                ToastUtil.showMessage("编辑成功");
                EventBus.getDefault().postSticky(new ChatEventBean.OnEditIncubatorExperienceEvent(mCurrentExperience));
            } else {
                ToastUtil.showMessage("添加成功");
                EventBus.getDefault().postSticky(new ChatEventBean.OnAddIncubatorExperienceEvent());
            }
            getBaseActivity().finish();
        }
    }

    /**
     * ButterKnife binds these views in onViewCreated before initClickListener and bindView use
     * them.
     */
    @BindView(R.id.siv_image)
    SelectImageView mSivImage;
    @BindView(R.id.rl_add_pic)
    FrameLayout mRlAddPic;

    @BindView(R.id.siv_project_name_recruit)
    SettingItemView mSivProjectNameRecruit;
    @BindView(R.id.sv_select_work_type_recruit)
    SettingItemView mSvSelectWorkTypeRecruit;
    @BindView(R.id.siv_city_recruit)
    SettingItemView mSivCityRecruit;
    @BindView(R.id.siv_address_detail_recruit)
    SettingItemView mSivAddressDetailRecruit;
    @BindView(R.id.siv_project_size_recruit)
    SettingItemView mSivProjectSizeRecruit;
    /**
     * Finish-date item bound to the siv_start_date_recruit id, which is the id onClick matches for
     * the finish date picker.
     */
    @BindView(R.id.siv_start_date_recruit)
    SettingItemView mSivFinishDate;
    @BindView(R.id.siv_project_detail)
    SettingItemView mSivProjectDetail;
    @BindView(R.id.siv_enter_date)
    SettingItemView mSivEnterDate;

}
