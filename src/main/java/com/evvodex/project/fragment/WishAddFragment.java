/*
 * Screen for adding a wish, or for editing one when a WishInfo arrives in the arguments. It
 * collects text, one image and a region, then hands them to WishAddPresenter.addWish. Images come
 * from the camera or the gallery picker, and in both cases the chosen file goes to a crop intent
 * whose output path is kept in mCropPath. Only the crop result adds a path to mSelectPicList,
 * which feeds SelectImageView. selectMediaList tracks the picker's selection so it can be passed
 * back when the picker reopens. All results arrive in onActivityResult, keyed by request code, and
 * addSuccess closes the screen.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.Region;
import com.evvodex.project.bean.WishInfo;
import com.evvodex.project.common.SelectImageListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.WishAddContract;
import com.evvodex.project.presenter.WishAddPresenter;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.NetWorkUtil;
import com.evvodex.project.util.PermissionUtil;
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

/**
 * 许愿->新增
 */
public class WishAddFragment extends BaseFragment<WishAddPresenter, WishAddContract.View> implements
    WishAddContract.View {

  /**
   * Request codes checked in onActivityResult. The gallery picker uses the literal 188 instead of
   * one of these constants.
   */
  private static final int REQUEST_CODE_LOOK_IMG   = 1;//查看大图
  private static final int REQUEST_CODE_CAMERA     = 2;//相机
  private static final int REQUEST_SELECT_AREA     = 3;//选择区域
  private static final int REQUEST_CODE_IMAGE_CROP = 4;//裁剪

  @BindView(R.id.edit_text)
  EditText         mEditText;
  @BindView(R.id.siv_image)
  SelectImageView  mSivImage;
  @BindView(R.id.siv_area)
  SettingItemView  mSivArea;
  /**
   * Output file of the pending crop. It is set just before each crop intent starts and read back
   * when REQUEST_CODE_IMAGE_CROP returns.
   */
  private String   mCropPath;
  /**
   * Wish id taken from the edited model. It stays null when adding, and is passed as is to
   * addWish.
   */
  private String   mId;
  /**
   * Paths shown in mSivImage and submitted by confirm. The list is created lazily, so it stays
   * null until a crop succeeds or an edited wish brings a picture.
   */
  private ArrayList<String> mSelectPicList;
  /**
   * LocalMedia items from the camera and the picker. On delete they are removed by the same
   * position as mSelectPicList, and the list is handed to selectionMedia when the picker opens.
   */
  private List<LocalMedia>  selectMediaList = new ArrayList<>();
  /**
   * Set once an existing wish is loaded. It decides whether addSuccess sets RESULT_OK and which
   * toast is shown.
   */
  private boolean           mIsEdit         = false;

  /**
   * Opens the screen with no arguments, so init leaves mIsEdit false and mId null.
   */
  public static void lauch(Context context) {
    ViewUtil.showSimpleBack(context, SimpleBackPage.WISH_ADD);
  }

  /**
   * Opens the screen in edit mode. The model is stored under the key that init reads, and the
   * caller receives RESULT_OK through requestCode after a successful save.
   */
  public static void lauch(Activity context, WishInfo model, int requestCode) {
    Bundle b = new Bundle();
    b.putSerializable("com.evvodex.project.INTENT_MODEL", model);
    ViewUtil.showSimpleBackForResult(context, SimpleBackPage.WISH_ADD, b, requestCode);
  }

  @Override
  protected WishAddPresenter onCreatePresenter() {
    return new WishAddPresenter(this);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_wish_add;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views must be bound before init touches mSivArea and mSivImage.
    ButterKnife.bind(this, view);
    initNetWorkErrView(view);
    init();
    // The commit button calls confirm only when the network is connected; otherwise it shows a
    // toast and does nothing else.
    initTitlebarRightCommitView("确定", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
          confirm();
        } else {
          ToastUtil.showMessage("网络异常，请检查网络");
        }
      }
    });
  }

  /**
   * Validates in order: the trimmed text must not be empty, then at least one image path is
   * required. For example, text "  hi " becomes "hi" and passes, but with mSelectPicList still
   * null the image toast shows and nothing is sent.
   */
  private void confirm() {
    String content = mEditText.getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      ToastUtil.showMessage(R.string.wish_input);
      return;
    }
    if (mSelectPicList == null || mSelectPicList.size() == 0) {
      ToastUtil.showMessage("添加图片");
      return;
    }
    String summaryText = mSivArea.getSummaryText();
    mPresenter.addWish(mId, content, mSelectPicList, summaryText);
  }

  /**
   * Prefills from the model when one is present. The stored picture becomes the only entry of
   * mSelectPicList, while an empty address or content leaves those views untouched.
   */
  private void init() {
    Bundle argument = getArguments();
    if (argument != null) {
      WishInfo model = (WishInfo) argument.getSerializable("com.evvodex.project.INTENT_MODEL");
      if (model != null) {
        mIsEdit = true;
        mId = model.getWishId();
        String pic = model.getWishPic();
        if (!TextUtils.isEmpty(pic)) {
          if (mSelectPicList == null) {
            mSelectPicList = new ArrayList<>();
          }
          mSelectPicList.add(pic);
          mSivImage.setImageList(mSelectPicList);
        }
        String address = model.getAddress();
        if(!TextUtils.isEmpty(address)){
          mSivArea.setSummaryText(address);
        }
        String content = model.getWishContent();
        if(!TextUtils.isEmpty(content)){
          mEditText.setText(content);
        }
      }
    }
    mSivArea.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_SELECT_AREA);
      }
    });
    // Allows one image, matching maxSelectNum(1) in the picker.
    mSivImage.setSelectLimit(1);
    mSivImage.setImageListener(new SelectImageListener() {
      @Override
      public void onImageDelete(int position) {
        // Each list is shortened only if it holds that position. So when one list is shorter than
        // the other, for example selectMediaList being empty beside a prefilled picture, that list
        // is skipped without error.
        if (mSelectPicList != null && mSelectPicList.size() > position) {
          mSelectPicList.remove(position);
        }
        if (selectMediaList != null && selectMediaList.size() > position) {
          selectMediaList.remove(position);
        }
        mSivImage.setImageList(mSelectPicList);
      }

      // Opens the pager with the current paths under REQUEST_CODE_LOOK_IMG. The edited list comes
      // back in onActivityResult.
      @Override
      public void onImageClick(int position) {
        //查看大图
        ImagePagerActivity.launch(WishAddFragment.this.getActivity(), position, mSelectPicList, true, true,
            REQUEST_CODE_LOOK_IMG);
      }

      @Override
      public void onImageAdd() {
        addImage();
      }
    });
  }

  /**
   * Offers two choices: index 0 starts the camera and index 1 opens the gallery limited to images.
   * Cancel and dismiss do nothing.
   */
  private void addImage() {
    String[] otherButtonTitles = {"拍摄照片", getString(R.string.chose_from_phone_album)};
    ActionSheet.createBuilder(getContext(), getChildFragmentManager())
        .setCancelButtonTitle("取消")
        .setOtherButtonTitles(otherButtonTitles)
        .setCancelableOnTouchOutside(true)
        .setListener(new ActionSheet.ActionSheetListener() {
          @Override
          public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

          }

          @Override
          public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            switch (index) {
              case 0: {//拍摄照片
                takePicture();
                break;
              }
              case 1: {//从相册中选择
                pickPicture(PictureMimeType.ofImage());
                break;
              }
            }
          }

          @Override
          public void onCancelButtonClick(ActionSheet actionSheet) {

          }
        }).show();
  }

  //拍照
  private void takePicture() {
    // Any exception while starting the camera is shown as a toast instead of propagating.
    try {
      if (PermissionUtil.isCameraGranted(getActivity())) {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        int type = 1;//图片
        intent.putExtra("type", type);
        // Started on the activity, so the result reaches the host activity's onActivityResult with
        // this request code and must be passed on to this fragment to be handled here.
        getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
      } else {
        ToastUtil.showMessage(R.string.camera_not_has_permission);
      }
    } catch (Exception e) {
      ToastUtil.showMessage(e.getMessage());
    }
  }

  //选择照片
  private void pickPicture(int mMimeType) {
    initPictureSelector(mMimeType);
  }

  /**
   * 初始化图片选择器
   */
  public void initPictureSelector(int mMimeType) {
    // Configures the picker for exactly one image, with compression on and the current
    // selectMediaList preselected. Its result comes back under request code 188.
    PictureSelector.create(getActivity())
        .openGallery(mMimeType)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
        .theme(R.style.picture_default_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
        .maxSelectNum(1)// 最大图片选择数量 int
        .minSelectNum(1)// 最小选择数量 int
        .imageSpanCount(4)// 每行显示个数 int
        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
        .previewImage(true)// 是否可预览图片 true or false
        .previewVideo(false)// 是否可预览视频 true or false
        .enablePreviewAudio(false) // 是否可播放音频 true or false
        .isCamera(false)// 是否显示拍照按钮 true or false
        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
        .setOutputCameraPath(Constant.IMAGE_CACHE)// 自定义拍照保存路径,可不填
        .compress(true)// 是否压缩 true or false
        .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
        .isGif(false)// 是否显示gif图片 true or false
        .openClickSound(false)// 是否开启点击声音 true or false
        .selectionMedia(selectMediaList)// 是否传入已选图片 List<LocalMedia> list
        .compressGrade(4)// 压缩档次
        .compressMaxKB(1024)//压缩图片大小
        .minimumCompressSize(500)// 小于500kb的图片不压缩
        .videoSecond(60 * 60) // 显示多少秒以内的视频或音频也可适用
        .forResult(188);//结果回调onActivityResult code
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Camera result: the first LocalMedia is recorded, and if its file exists it is sent to a crop
    // intent writing to a fresh mCropPath. The path itself is only added when the crop returns.
    if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
      List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
      LocalMedia media = result.get(0);
      if (media != null) {
        selectMediaList.add(media);
        String path = media.getPath();
        if (!StringUtil.isEmpty(path) && new File(path).exists()) {
          mCropPath = ImagePictureUtil.newPicturePath();
          Intent cropIntent =
              ImagePictureUtil.cropPicture(Uri.fromFile(new File(path)), 3, 2, 450, 300, mCropPath);
          getActivity().startActivityForResult(cropIntent, REQUEST_CODE_IMAGE_CROP);
        } else {
          LogUtil.d("path empty or not exists.");
        }
      }
    } else if (requestCode == REQUEST_CODE_LOOK_IMG && resultCode == Activity.RESULT_OK) {
      // Pager result: the returned list replaces mSelectPicList, and any LocalMedia whose path is
      // no longer in it is dropped. This way a picture deleted in the pager also leaves the
      // picker's preselection.
      ArrayList<String> pathList =
          (ArrayList<String>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
      if (pathList != null) {
        mSelectPicList = pathList;
        // Removals are collected first and applied after the loop, because removing while
        // iterating by index would skip entries.
        List<LocalMedia> removes = new ArrayList<>();
        for (int i = 0; i < selectMediaList.size(); i++) {
          LocalMedia media = selectMediaList.get(i);
          if (media != null) {
            String path = media.getPath();
            if (!mSelectPicList.contains(path)) {
              removes.add(media);
            }
          }
        }
        if (removes.size() > 0) {
          selectMediaList.removeAll(removes);
        }
      } else {
        // A null list from the pager clears both lists.
        selectMediaList.clear();
        mSelectPicList.clear();
      }
      mSivImage.setImageList(mSelectPicList);
    } else if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
      // 图片、视频、音频选择结果回调
      List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
      if (result != null) {
        // The picker result replaces selectMediaList entirely. A non-empty result clears the
        // existing paths, so the coming crop becomes the only image.
        selectMediaList = result;
        int mediaSizes = result.size();
        if (mediaSizes > 0) {
          if (mSelectPicList != null && mSelectPicList.size() > 0) {
            mSelectPicList.clear();
          }
        }
        // Each item goes to handleLocalMedia, which starts a crop. The crop result then appends
        // the path.
        for (int i = 0; i < result.size(); i++) {
          LocalMedia media = result.get(i);
          handleLocalMedia(media, i, mediaSizes);
        }
      }
    } else if (requestCode == REQUEST_SELECT_AREA && resultCode == Activity.RESULT_OK) {
      // All three levels must be present. For example, names A, B and C are shown as "A B C". If
      // any level is missing, the summary stays as it was.
      Region province = (Region) data.getSerializableExtra("province");
      Region.City city = (Region.City) data.getSerializableExtra("city");
      Region.City.District area = (Region.City.District) data.getSerializableExtra("area");
      if(province!=null && city != null && area !=null){
        String text = province.getName() + " " + city.getName() + " " + area.getName();
        mSivArea.setSummaryText(text);
      }
    } else if (requestCode == REQUEST_CODE_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
      // Crop result: the path is added only if the crop file exists; otherwise nothing changes.
      if (StringUtil.isEmpty(mCropPath) || !new File(mCropPath).exists()) {
        LogUtil.d("cropPath empty or not exists.");
        return;
      }
      if (mSelectPicList == null) {
        mSelectPicList = new ArrayList<>();
      }
      // Appends to whatever the list already holds, then refreshes the view.
      mSelectPicList.add(mCropPath);
      mSivImage.setImageList(mSelectPicList);
    }
  }

  private void handleLocalMedia(LocalMedia media, int i, int mediaSizes) {
    // Only items whose type maps to 1 are cropped; other types fall through the switch and are
    // ignored.
    int pictureType = PictureMimeType.isPictureType(media.getPictureType());
    LogUtils.e("TEST===> " + "media path = " + media.getPath() + ",  compressPath = "
        + media.getCompressPath() + ", height = " + media.getHeight()
        + ", width = " + media.getWidth()
    );
    switch (pictureType) {
      case 1:
        // 图片
        String path = media.getPath();
        // Creates a fresh output path for this crop, which the REQUEST_CODE_IMAGE_CROP branch
        // reads back.
        mCropPath = ImagePictureUtil.newPicturePath();
        Intent intent =
            ImagePictureUtil.cropPicture(Uri.fromFile(new File(path)), 3, 2, 450, 300, mCropPath);
        getActivity().startActivityForResult(intent, REQUEST_CODE_IMAGE_CROP);
        break;
    }
  }

  /**
   * Called after the save succeeds. In edit mode it reports RESULT_OK to the caller, and the
   * screen closes in both modes.
   */
  @Override
  public void addSuccess() {
    if(mIsEdit){
      getActivity().setResult(Activity.RESULT_OK);
      ToastUtil.showMessage("编辑成功");
    }else {
      ToastUtil.showMessage("添加成功");
    }
    getActivity().finish();
  }
}
