/*
 * Collects a new user's profile after the phone step (avatar, nickname, real name, sex, birth date
 * and native place) and hands it to the presenter for upload. Clicks route through onViewClicked
 * to the pickers and image helpers. The avatar passes through a pick or capture step and then a
 * crop step via onActivityResult, which keeps the intent, source path and crop paths in fields
 * between those steps. nextStep validates the inputs in a fixed order and calls uploadUserInfo
 * only when all are present. uploadUserInfoCallback then saves the account and moves to the
 * success page, or shows a failure toast.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.Region;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.UserDetailInputContract;
import com.evvodex.project.presenter.UserDetailInputPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.PickerViewUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SettingItemView;
import com.evvodex.project.view.UserIconView;

import java.io.File;
import java.util.Date;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

public class UserDetailInputFragment extends BaseFragment<UserDetailInputPresenter, UserDetailInputContract.View> implements UserDetailInputContract.View {

    private static final String ARG_PHONE = "phone";
    private static final String ARG_YZM = "yzm";

    private String mPhone;
    private String mYzm;

    /**
     * Packs phone and yzm into the arguments bundle under ARG_PHONE and ARG_YZM and opens this
     * page through the SimpleBack container; onViewCreated reads them back by the same keys.
     */
    public static void launch(Context context, String phone, String yzm) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PHONE, phone);
        bundle.putString(ARG_YZM, yzm);
        ViewUtil.showSimpleBack(context, SimpleBackPage.USER_DETAIL_INPUT, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_detail_input;
    }

    @Override
    protected UserDetailInputPresenter onCreatePresenter() {
        return new UserDetailInputPresenter(this);
    }

    @BindView(R.id.rl_user_pic)
    RelativeLayout mRlUserPic;
    @BindView(R.id.iv_user)
    UserIconView mIvUser;
    @BindView(R.id.edit_nick_name)
    EditText mEditNickName;
    @BindView(R.id.edit_real_name)
    EditText mEditRealName;
    @BindView(R.id.tv_man)
    TextView mTvMan;
    @BindView(R.id.tv_woman)
    TextView mTvWoman;
    @BindView(R.id.siv_date)
    SettingItemView mSivDate;
    @BindView(R.id.siv_place)
    SettingItemView mSivPlace;
    @BindView(R.id.btn_next)
    TextView mBtnNext;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Without arguments, mPhone and mYzm stay null and are passed as null to uploadUserInfo.
        if (bundle != null) {
            mPhone = bundle.getString(ARG_PHONE);
            mYzm = bundle.getString(ARG_YZM);
        }

        // 1. 设置picker theme主题
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);

        // 2. 限制输入的长度
        mEditNickName.setFilters(new InputFilter[]{new ViewUtil.MaxByteLengthInputFilter(getContext(), 20)});
        // The nickname is capped at 20 and the real name at 10, as measured by
        // MaxByteLengthInputFilter; each setFilters call replaces any filters set in the layout.
        mEditRealName.setFilters(new InputFilter[]{new ViewUtil.MaxByteLengthInputFilter(getContext(), 10)});

        // 3. 初始化picker默认样式
        initDefaultPicker();

    }

    /**
     * One handler serves all six clickable views and dispatches on the view id; the binding class
     * wraps it in a debouncing listener.
     */
    @OnClick({R.id.tv_man, R.id.tv_woman, R.id.btn_next, R.id.rl_user_pic, R.id.siv_place,R.id.siv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_man: // 选择男
                chooseSex(true);
                break;
            case R.id.tv_woman:// 选择女
                chooseSex(false);
                break;
            case R.id.btn_next:// 下一步
                nextStep();
                break;
            case R.id.rl_user_pic:// 添加用户头像
                addUserPic();
                break;
            case R.id.siv_place: // 籍贯选择
                pickPlace();
                break;
            case R.id.siv_date: // 日期选择
                pickDate();
                break;
        }
    }

    /**
     * 添加用户图像的方式，拍照或是相册
     */
    private void addUserPic() {
        // 用户不同的选择会有不同的回调处理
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
                        // The index follows the order given to setOtherButtonTitles: 0 is the
                        // album entry and 1 is the camera entry.
                        switch (index) {
                            case 0:
                                pickPicture();
                                break;
                            case 1:
                                takePicture();
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                }).show();
    }

    private static final int REQUEST_CODE_IMAGE_PICK = 1;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 2;
    private static final int REQUEST_CODE_IMAGE_CROP = 3;
    /**
     * source impPath
     */
    private String mSourcePath;
    /**
     * Request code (pick or capture) that produced mSourcePath; the crop step deletes the source
     * file only when this is the capture code.
     */
    private int mSourceCode;
    /**
     * crop impPath
     */
    private String mCropPath;
    /**
     * crop target awaiting the crop result
     */
    private String mPendingCropPath;
    /**
     * Holds whichever intent was started last; retrievePath reads it back when the pick or capture
     * result arrives, so it is replaced by the crop intent only after that call.
     */
    private Intent mSourceIntent;

    /**
     * 系统的相册拾取图片
     */
    private void pickPicture() {
        try {
            mSourceIntent = ImagePictureUtil.choosePicture();
            // The intent is started on the hosting activity rather than the fragment; an exception
            // from building or starting it is shown as a toast with its message.
            getActivity().startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_PICK);
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
    }

    /**
     * 通过相机拍摄
     */
    private void takePicture() {
        try {
            // Without camera access, only a permission toast appears and no request is started.
            if(PermissionUtil.isCameraCanUse()){
                mSourceIntent = ImagePictureUtil.takeBigPicture(null);
                getActivity().startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
            }else{
                ToastUtil.showMessage(R.string.camera_not_has_permission);
            }

        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
    }

    /**
     * 性别选择
     *
     * @param isMan true 男；false 女
     */
    private void chooseSex(boolean isMan) {
        // Exactly one of the two views ends up selected; nextStep reads these flags to derive the
        // sex value.
        mTvMan.setSelected(isMan);
        mTvWoman.setSelected(!isMan);
    }

    /**
     * 日期选择控件
     */
    private TimePicker mTimePicker;

    private void pickDate() {
        // The picker is built once and reused, so later calls keep the last selected date instead
        // of resetting to the default.
        if (mTimePicker == null) {
            long selectDate;
            String birth = "1980-01-01";
            // 设置默认日期为1980-01-01
            selectDate = DateUtil.dataToLong(birth,"yyyy-MM-dd");
            mTimePicker = new TimePicker.Builder(getContext(), 7, new TimePicker.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(TimePicker picker, Date date) {
                    String dateStr = DateUtil.getFormatDateTime(date, "yyyy-MM-dd");
                    // An empty formatted string leaves the previous summary in place, so
                    // nextStep's birth check sees either the last valid value or empty.
                    if (!TextUtils.isEmpty(dateStr))
                        mSivDate.setSummaryText(dateStr);
                }
            }).setRangDate(-378720000000L, 3124108800000L)
                    .setSelectedDate(selectDate)
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView) {
                            pickerView.setVisibleItemCount(5); // 设置可见条目数
                            // Each column's tag is read as an int; only columns tagged 1 or 2 are
                            // made circular.
                            int type = (int) pickerView.getTag();
                            if (type == 1 || type == 2) {
                                pickerView.setIsCirculation(true);
                            }
                        }
                    }).create();
            mTimePicker.getTopBar().getTitleView().setText("选择出生日期");
            // The cancel button is rewired to call onCancel on the picker.
            mTimePicker.getTopBar().getBtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTimePicker != null)
                        mTimePicker.onCancel();
                }
            });
        }
        mTimePicker.show();

    }

    /**
     * 选择列表控件
     */
    private OptionPicker mOptionPicker;

    /**
     * NOTE:必须在picker初始化时调用！！！！！！
     */
    private void initDefaultPicker() {
        PickerViewUtil.initDefaultPicker(getContext());
    }

    /**
     * 籍贯地域选择
     */
    private void pickPlace() {
        // On first use the picker is created and handed to the presenter's setOptionPlaceDatas to
        // supply the place options; this branch does not call show(), which only later calls
        // reach.
        if (mOptionPicker == null) {
            mOptionPicker = new OptionPicker.Builder(getContext(), 2, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] selectedIndexs, OptionDataSet[] optionDataSets) {
                    String placeStr;
                    try {
                        // The first two data sets are read unconditionally and the third only when
                        // present; a missing index or a wrong type throws, is printed, and leaves
                        // the summary unchanged. Example: region "A", city "B" and no district
                        // give "A B".
                        Region region = (Region) optionDataSets[0];
                        Region.City city = (Region.City) optionDataSets[1];
                        Region.City.District district = null;
                        if (optionDataSets.length > 2) {
                            district = (Region.City.District) optionDataSets[2];
                        }
                        if (city == null) {
                            placeStr = region.getName();
                        } else if (district == null) {
                            placeStr = region.getName() + " " + city.getName();
                        } else {
                            placeStr = region.getName() + " " + city.getName() + " " + district
                                    .getName();
                        }
                        mSivPlace.setSummaryText(placeStr);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).create();
            mOptionPicker.getTopBar().getTitleView().setText("选择籍贯所在地");
            mOptionPicker.getTopBar().getBtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOptionPicker != null)
                        mOptionPicker.onCancel();
                }
            });
            mPresenter.setOptionPlaceDatas(mOptionPicker);
        } else {
            mOptionPicker.show();
        }

    }

    /**
     * 下一步
     */
    private void nextStep() {
        // Only a path whose crop succeeded is used as the face, so a user who picked an image but
        // never finished cropping is still asked for an avatar.
        String facePath = mCropPath;
        String nickName = mEditNickName.getText().toString().trim();
        String realName = mEditRealName.getText().toString().trim();
        String birth = mSivDate.getSummaryText();
        String place = mSivPlace.getSummaryText();

        // Checks run in order and stop at the first failure: avatar, nickname, real name, sex,
        // then birth date and place. For example, with every field filled but no sex selected,
        // only the sex toast shows and nothing is uploaded.
        if (TextUtils.isEmpty(facePath))
            ToastUtil.showMessage("请添加头像");
        else if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showMessage(R.string.pls_input_nick_name);
        } else if (TextUtils.isEmpty(realName)) {
            ToastUtil.showMessage(R.string.pls_input_real_name);
        } else if (!mTvMan.isSelected() && !mTvWoman.isSelected()) {
            ToastUtil.showMessage("请选择性别");
        } else {
            String sex = "";
            // Man maps to "1"; any other state reaching here has woman selected and maps to "2".
            if (mTvMan.isSelected()) {
                sex = "1";
            } else {
                sex = "2";
            }
           if(TextUtils.isEmpty(birth)){
               ToastUtil.showMessage("请选择出生日期");
           }else if(TextUtils.isEmpty(place)){
               ToastUtil.showMessage("请选择籍贯所在地");
           }else{
               mPresenter.uploadUserInfo(mPhone, mYzm, facePath, nickName, realName, sex, birth, place);
           }
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of every request, including the crop, are ignored, leaving
        // the previous avatar in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICK:
            case REQUEST_CODE_IMAGE_CAPTURE:
                try {
                    mSourcePath = ImagePictureUtil.retrievePath(getActivity(), mSourceIntent,
                            data);
                    mSourceCode = requestCode;
                    // A missing or nonexistent source stops here, before mPendingCropPath is replaced.
                    if (StringUtil.isEmpty(mSourcePath) || !new File(mSourcePath).exists()) {
                        LogUtil.d("sourcePath empty or not exists.");
                        break;
                    }
                    // A fresh target path is used for each crop; it becomes mCropPath only once
                    // the crop result shows the file exists, so a failed crop never replaces a
                    // working avatar.
                    mPendingCropPath = ImagePictureUtil.newPicturePath();
                    mSourceIntent = ImagePictureUtil.cropPicture(
                            Uri.fromFile(new File(mSourcePath)),
                            1, 1, 300, 300, mPendingCropPath);
                    this.getActivity().startActivityForResult(mSourceIntent,
                            REQUEST_CODE_IMAGE_CROP);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(e.getMessage());
                }
                break;
            case REQUEST_CODE_IMAGE_CROP:
                // Success is judged by whether the file at mPendingCropPath exists; the returned
                // intent is not read.
                if (StringUtil.isEmpty(mPendingCropPath) || !new File(mPendingCropPath).exists()) {
                    LogUtil.d("cropPath empty or not exists.");
                    break;
                }
                mCropPath = mPendingCropPath;
                Log.i("mCropPath", " mCropPath:" + mCropPath);
                mIvUser.loadWithLocalFace(mCropPath);
                // Only camera source files are deleted after cropping; a file chosen from the
                // album is left in place.
                if (!StringUtil.isEmpty(mSourcePath) && mSourceCode == REQUEST_CODE_IMAGE_CAPTURE) {
                    FileUtils.deleteFile(mSourcePath);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void uploadUserInfoCallback(boolean isFirstRegister, String userId, String json) {
        // On success the account is saved, the success page opens with the user id (or an empty
        // string when it is null), and the hosting activity finishes so this page is not returned
        // to.
        if (isFirstRegister) {
            LoginAccountManager.saveLoginAccount(getBaseActivity(), userId, mPhone, 4);
            LoginSuccessFragment.lauch(getBaseActivity(),userId==null?"":userId);
            getBaseActivity().finish();
        } else {
            ToastUtil.showMessage("注册失败!");
        }
    }
}
