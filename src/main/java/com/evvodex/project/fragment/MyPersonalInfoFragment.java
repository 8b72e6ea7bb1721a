/*
 * Shows and edits the signed-in user's profile. Views are first filled from the cached User held
 * by KtpApp, then the presenter is asked for fresh data, which comes back through the bind* and
 * is* view callbacks. Tapping a row opens an editor page for a result, and onActivityResult writes
 * the returned text into both the view and the cached User; nickname, profile and avatar changes
 * are also posted as PostEvent on EventBus. An avatar change runs pick or capture, then crop, then
 * upload, then presenter update, and ends in callbackEditPicSuccess. The fragment is registered on
 * EventBus from onViewCreated until onDestroy, and face-liveness results reach it that way.
 */
package com.evvodex.project.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.activity.SimpleBackActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.PostEvent;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyPersonalInfoContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.MyPersonalInfoPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.ImagePictureUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SwitchItemView;
import com.evvodex.project.view.UserIconView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPersonalInfoFragment extends BaseFragment<MyPersonalInfoPresenter, MyPersonalInfoContract.View>
        implements MyPersonalInfoContract.View {
    private static final String TAG = "MyPersonalInfoFragment";

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * Both launchForResult overloads open this page inside SimpleBackActivity by putting the
     * MYPERSONALINFO page value under BUNDLE_KEY_PAGE; the requestCode is returned to the caller's
     * own onActivityResult.
     */
    public static void launchForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MYPERSONALINFO.getValue());
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MYPERSONALINFO.getValue());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.MYPERSONALINFO);
    }

    /**
     * The image codes form a chain: pick (1) or capture (2) leads to crop (3), and a finished crop
     * leads to upload. The face-auth code goes into the launch intent, but onActivityResult has no
     * case for it; the face result is read from the EventBus event in onFaceAuthEvent.
     */
    private final static int REQUEST_CODE_IMAGE_PICK = 1;
    private final static int REQUEST_CODE_IMAGE_CAPTURE = 2;
    private final static int REQUEST_CODE_IMAGE_CROP = 3;
    private final static int REQUEST_CODE_CHANGE_USER_PHONE = 4;
    private final int REQUEST_CODE_CHANGE_JOB = 5;
    private final int REQUEST_CODE_PERSONAL_PROFILE = 101;
    private final static int REQUEST_CODE_FACE_AUTH = 103;

    /**
     * Each TYPE_* value is both the edit type handed to ChangeNameFragment or
     * ShippingAreaSelectFragment and the request code, so onActivityResult switches on it
     * directly. These values must stay distinct from the REQUEST_CODE_* values above, or two
     * results would land in the same case.
     */
    private final int TYPE_NAME = 201;
    private final int TYPE_NICK_NAME = 202;
    private final int TYPE_SEX = 203;
    private final int TYPE_BIRTHDAY = 204;
    private final int TYPE_NATIVE_PLACE = 205;
    /**
     * Starts true, so the name, sex, birthday and native place rows stay locked until
     * bindUserAuthStatus reports false.
     */
    private boolean mIsAuth = true;

    @Override
    protected MyPersonalInfoPresenter onCreatePresenter() {
        return new MyPersonalInfoPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mypersonal_info;
    }

    @BindView(R.id.rl_my_personal_qr)
    RelativeLayout mRlMyPersonalQR;
    @BindView(R.id.civ_user)
    UserIconView mCivUser;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_native_place)
    TextView mTvNativePlace;
    @BindView(R.id.tv_authentication)
    TextView mTvAuthentication;
    @BindView(R.id.tv_personal_profile)
    TextView mTvPersonalProfile;
    @BindView(R.id.switch_show2friend)
    SwitchItemView mSwitchShow2Friend;
    @BindView(R.id.switch_show_in_project)
    SwitchItemView mSwitchShowInProject;
    @BindView(R.id.switch_nearby)
    SwitchItemView mSwitchNearby;
    @BindView(R.id.switch_off_phone)
    SwitchItemView mSwitchPhone;
    @BindView(R.id.rl_go_authentication)
    RelativeLayout mLlGoAuthentication;

    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;

    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;

    @BindView(R.id.rl_nick_name)
    RelativeLayout mRlNickName;

    @BindView(R.id.rl_name)
    RelativeLayout mRlName;

    @BindView(R.id.rl_sex)
    RelativeLayout mRlSex;

    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;

    @BindView(R.id.rl_native_place)
    RelativeLayout mRlNativePlace;

    @BindView(R.id.iv_name_right)
    ImageView mIvNameRight;

    @BindView(R.id.iv_sex_right)
    ImageView mIvSexRight;

    @BindView(R.id.iv_birthday_right)
    ImageView mIvBirthdayRight;

    @BindView(R.id.iv_native_right)
    ImageView mIvNativeRight;

    @BindView(R.id.rl_change_pw)
    RelativeLayout rlChangePw;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before any @BindView field is used, so every step after it
        // depends on it. The profile row is not bound and is looked up by id instead.
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        mSwitchPhone.setBackgroundColor(Color.TRANSPARENT);
        mSwitchNearby.setBackgroundColor(Color.TRANSPARENT);
        mSwitchShow2Friend.setBackgroundColor(Color.TRANSPARENT);
        mSwitchShowInProject.setBackgroundColor(Color.TRANSPARENT);
        mLlGoAuthentication.setOnClickListener(this);
        mRlPhone.setOnClickListener(this);
        rlChangePw.setOnClickListener(this);
        mRlHead.setOnClickListener(this);
        mRlMyPersonalQR.setOnClickListener(this);
        mRlNativePlace.setOnClickListener(this);
        mRlNickName.setOnClickListener(this);
        mRlName.setOnClickListener(this);
        mRlSex.setOnClickListener(this);
        mRlBirthday.setOnClickListener(this);
        View rlPersonalProfile = view.findViewById(R.id.rl_personal_profile);
        rlPersonalProfile.setOnClickListener(this);

        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        // The change-password row is only ever made visible, and only when the stored LOGIN flag
        // is false; the default of true keeps it hidden when the flag was never saved.
        if (!(Boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.LOGIN", true)) {
            rlChangePw.setVisibility(View.VISIBLE);
        }

        // onViewCreated can run again for the same fragment instance after onDestroyView, while
        // unregistering happens only in onDestroy. Registering an already-registered subscriber
        // makes EventBus throw, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Listeners are installed first, then the cached user is shown at once, and then the
        // network request starts; its callbacks overwrite what the cached user showed.
        super.onActivityCreated(savedInstanceState);
        initListener();
        showUserInfo(KtpApp.getInstance().getUser_2());
        mPresenter.requestPersonalInfo();
    }

    /**
     * Each switch forwards its new state to the presenter. The two mobile-visibility switches
     * depend on the phone switch, which isHideMobile also uses to enable or disable them.
     */
    private void initListener() {
        mSwitchNearby.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean isOpen) {
                mPresenter.showInNearby(isOpen);
            }
        });

        mSwitchPhone.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean isOpen) {
                mPresenter.hideMobile(isOpen);
            }
        });
        mSwitchShow2Friend.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean isOpen) {
                // When the phone switch is closed, toggling this switch changes only the view and
                // the presenter is not told; the same guard applies to the in-project switch
                // below.
                if (mSwitchPhone.isOpened()) {
                    mPresenter.showMobileToFriend(isOpen);
                }
            }
        });
        mSwitchShowInProject.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean isOpen) {
                if (mSwitchPhone.isOpened()) {
                    mPresenter.showMobileInProject(isOpen);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void bindUserImage(String url, String sex) {
        mCivUser.loadWithSexFace(sex, url);
    }

    @Override
    public void bindUserName(String userName) {
        mTvUsername.setText(userName);
    }

    @Override
    public void bindUserAuthStatus(boolean isAuth) {
        // The flag gates editing in onClick. Unverified users see the edit arrows and the "立即认证"
        // text; verified users see no arrows and "重新身份认证". The arrows therefore appear exactly
        // when those rows open an editor.
        mIsAuth = isAuth;
        if (!isAuth) {
            mTvAuthentication.setText("立即认证");
            mIvBirthdayRight.setVisibility(View.VISIBLE);
            mIvNameRight.setVisibility(View.VISIBLE);
            mIvNativeRight.setVisibility(View.VISIBLE);
            mIvSexRight.setVisibility(View.VISIBLE);
        } else {
            mIvBirthdayRight.setVisibility(View.GONE);
            mIvNameRight.setVisibility(View.GONE);
            mIvNativeRight.setVisibility(View.GONE);
            mIvSexRight.setVisibility(View.GONE);
            mTvAuthentication.setText("重新身份认证");
        }
    }

    @Override
    public void bindPhone(String phoneNum) {
        mTvPhone.setText(phoneNum);
    }

    /**
     * The presenter can deliver ID number, user type, position and title, but this screen shows
     * none of them, so these four callbacks do nothing.
     */
    @Override
    public void bindIDNum(String idNum) {
    }

    @Override
    public void bindUserType(String userType) {
    }

    @Override
    public void bindPosition(String position) {
    }

    @Override
    public void bindUserTitle(String title) {
    }


    /**
     * Holds the profile text that is handed to FeedbackFragment as its starting value. It is set
     * by bindPersonalProfile and by the profile editor's result.
     */
    private String mPersonalProfile;

    @Override
    public void bindPersonalProfile(String profile) {
        // An empty profile from the presenter leaves both this field and the text view unchanged.
        if (!TextUtils.isEmpty(profile)) {
            mPersonalProfile = profile;
            mTvPersonalProfile.setText(profile);
        }
    }

    @Override
    public void isShowNearby(boolean isOpen) {
        mSwitchNearby.setOpened(isOpen);
    }

    @Override
    public void isHideMobile(boolean isOpen) {
        // When the phone switch is open, both dependent switches get the normal text colour and
        // are enabled. When it is closed, they get the description colour and are disabled, which
        // matches the guard in initListener.
        mSwitchPhone.setOpened(isOpen);
        if (isOpen) {
            int openColor = getResources().getColor(R.color.normal_text);
            mSwitchShow2Friend.setTitleColor(openColor);
            mSwitchShowInProject.setTitleColor(openColor);
            mSwitchShow2Friend.setEnabled(true);
            mSwitchShowInProject.setEnabled(true);
        } else {
            int closeColor = getResources().getColor(R.color.normal_text_descrition);
            mSwitchShow2Friend.setTitleColor(closeColor);
            mSwitchShowInProject.setTitleColor(closeColor);
            mSwitchShow2Friend.setEnabled(false);
            mSwitchShowInProject.setEnabled(false);
        }
    }

    @Override
    public void isShowMobileToFriend(boolean isOpen) {
        mSwitchShow2Friend.setOpened(isOpen);
    }

    @Override
    public void isShowMobileInProject(boolean isOpen) {
        mSwitchShowInProject.setOpened(isOpen);
    }

    @Override
    public void showUserInfo(User user) {
        // A null user leaves every view as it was, and getNotNullString keeps null fields from
        // reaching setText. The birthday view shows the value of getAge. The phone number is not
        // set here; it comes only through bindPhone.
        if (user != null) {
            mCivUser.loadWithSexFace(user.getSex(), user.getUserFace());
            mTvNickName.setText(StringUtil.getNotNullString(user.getNickName()));
            mTvUsername.setText(StringUtil.getNotNullString(user.getUserName()));
            mTvBirthday.setText(StringUtil.getNotNullString(user.getAge()));
            mTvNativePlace.setText(StringUtil.getNotNullString(user.getNativePlace()));
            String sex = user.getSex();
            // Sex code "2" shows "女", and any other non-empty code, such as "1", shows "男". An
            // empty or null code leaves the current text in place.
            if (!TextUtils.isEmpty(sex)) {
                mTvSex.setText("2".equals(user.getSex()) ? "女" : "男");
            }
        }
    }

    @Override
    public void callbackEditPicSuccess() {
        // Relies on picRemoteUrl having been set in the upload callback before
        // mPresenter.uploadUserImage was called; if it is empty, nothing happens. Otherwise the
        // avatar view, the local database row for the current user id and the cached User are
        // updated, and the new URL is posted under post_event_edit_pic.
        if (!TextUtils.isEmpty(picRemoteUrl)) {
            mCivUser.load(picRemoteUrl);
            Data.UserInfo.updateUserFace(getActivity(), UserInfoManager.getInstance().getUserId(), picRemoteUrl);
            User user = KtpApp.getInstance().getUser_2();
            if (user != null) {
                user.setUserFace(picRemoteUrl);
            }
            PostEvent event = new PostEvent();
            event.setKey("post_event_edit_pic");
            event.setValue(picRemoteUrl);
            EventBus.getDefault().post(event);
        }
    }

    private String picRemoteUrl;

    @Override
    public void onClick(View v) {
        // Nickname, phone, avatar, QR code, profile and password rows always respond. Name, sex,
        // birthday and native place open their editors only while mIsAuth is false.
        switch (v.getId()) {
            case R.id.rl_phone:
                //修改手机号
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.CHANGEUSERPHONE, null, REQUEST_CODE_CHANGE_USER_PHONE);
                break;

            case R.id.rl_head:
                //选取头像
                final String[] items = new String[]{"相册选取", "系统拍照"};
                ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(items)
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Index 0 is the album pick and index 1 is the camera capture,
                                // following the order of items; cancel and dismiss do nothing.
                                switch (index) {
                                    case 0:
                                        MyPersonalInfoFragment.this.pickPicture();
                                        break;
                                    case 1:
                                        MyPersonalInfoFragment.this.takePicture();
                                        break;
                                }
                            }

                            @Override
                            public void onCancelButtonClick(ActionSheet actionSheet) {

                            }
                        })
                        .show();
                break;

            case R.id.rl_nick_name:
                //编辑昵称
                ChangeNameFragment.lauch(getActivity(), TYPE_NICK_NAME, mTvNickName.getText().toString().trim(), TYPE_NICK_NAME);
                break;

            case R.id.rl_name:
                //编辑姓名
                if (!mIsAuth) {
                    ChangeNameFragment.lauch(getActivity(), TYPE_NAME, TYPE_NAME);
                }
                break;
            case R.id.rl_sex:
                //编辑性别
                if (!mIsAuth) {
                    ChangeNameFragment.lauch(getActivity(), TYPE_SEX, TYPE_SEX);
                }
                break;
            case R.id.rl_birthday:
                //编辑生日
                if (!mIsAuth) {
                    ChangeNameFragment.lauch(getActivity(), TYPE_BIRTHDAY, TYPE_BIRTHDAY);
                }
                break;
            case R.id.rl_native_place:
                //编辑籍贯
                if (!mIsAuth) {
                    ShippingAreaSelectFragment.lauch(getActivity(), 2, TYPE_NATIVE_PLACE);
                }
                break;
            case R.id.rl_go_authentication:
                //重新身份认证
                if (PermissionUtil.isHasPermission(getActivity(), Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    User user = KtpApp.getInstance().getUser_2();
                    // A cached user with auth state "2" goes to face liveness. Any other state, or
                    // no cached user, goes to real-name verification, which needs a user id: the
                    // cached user's id is tried first, then UserInfoManager, and a toast is shown
                    // if both are empty.
                    if (user != null && "2".equals(user.getAuthState())) {
                        FaceLivenessExpActivity.launchForResult(getActivity(), null, REQUEST_CODE_FACE_AUTH, true);
                    } else {
                        String userId = "";
                        if (user != null) {
                            userId = user.getUserId();
                        }
                        if (TextUtils.isEmpty(userId)) {
                            userId = UserInfoManager.getInstance().getUserId();
                        }
                        if (!TextUtils.isEmpty(userId)) {
                            RealNameVerifyFragment.lauch(getActivity(), userId);
                        } else {
                            ToastUtil.showMessage("用户id为空");
                        }
                    }
                } else {
                    DialogUtils.showDialog(getActivity(), "该功能需要相机权限才能使用，是否去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtil.toSelfSetting(getActivity());
                        }
                    });
                }
                break;

            case R.id.rl_my_personal_qr:
                //跳转到我的二维码界面
                mPresenter.toMyQRCodeFragment(getContext());
                break;
            case R.id.rl_personal_profile:
                //编辑个人简介
                FeedbackFragment.launch(getActivity(), mPersonalProfile, REQUEST_CODE_PERSONAL_PROFILE);
                break;
            case R.id.rl_change_pw:
                ViewUtil.showSimpleBack(getContext(), SimpleBackPage.IDCARDINPUT_CHANGE_PW);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // A network retry repeats the same request that onActivityCreated makes on first load.
        mPresenter.requestPersonalInfo();
    }

    /**
     * mSourceIntent is kept because retrievePath in onActivityResult takes it together with the
     * returned data. The intent is started from the host activity. Any exception, such as
     * ActivityNotFoundException when no app can handle the intent, is shown as a toast with its
     * message.
     */
    private void pickPicture() {
        try {
            mSourceIntent = ImagePictureUtil.choosePicture();
            getActivity().startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_PICK);
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
    }

    private void takePicture() {
        try {
            // Camera usability is checked before any intent is built; if the camera cannot be
            // used, only a toast is shown.
            if (PermissionUtil.isCameraCanUse()) {
                mSourceIntent = ImagePictureUtil.takeBigPicture(null);
                getActivity().startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
            } else {
                ToastUtil.showMessage(R.string.camera_not_has_permission);
            }
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
    }

    /**
     * mSourceIntent holds the pick or capture intent and is then replaced by the crop intent.
     * mSourcePath and mSourceCode remember the original image so a captured temp file can be
     * deleted after cropping. mCropPath is the crop output file, and mNickName is the last
     * nickname result.
     */
    private Intent mSourceIntent;
    private String mSourcePath;
    private String mCropPath;
    private int mSourceCode;
    private String mNickName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled editor, picker or crop changes
        // nothing. The cached user is read once for all of the text cases.
        if (resultCode == Activity.RESULT_OK) {
            User user = KtpApp.getInstance().getUser_2();
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_PICK:
                case REQUEST_CODE_IMAGE_CAPTURE:
                    try {
                        // retrievePath receives both the launching intent and the returned data.
                        // If the path is empty or the file does not exist, the switch breaks and
                        // no crop is started.
                        String path = ImagePictureUtil.retrievePath(getActivity(), mSourceIntent, data);
                        mSourcePath = path;
                        mSourceCode = requestCode;
                        if (StringUtil.isEmpty(path) || !new File(path).exists()) {
                            LogUtil.d("sourcePath empty or not exists.");
                            break;
                        }

                        // A fresh crop output path is created, and mSourceIntent is replaced by
                        // the crop intent so the crop case below can pass it to retrievePath.
                        mCropPath = ImagePictureUtil.newPicturePath();
                        mSourceIntent = ImagePictureUtil.cropPicture(Uri.fromFile(new File(path)), 1, 1, 300, 300, mCropPath);

                        getActivity().startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CROP);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showMessage(e.getMessage());
                    }

                    break;
                case REQUEST_CODE_IMAGE_CROP:
                    // The return value here is ignored; the crop counts as successful only if the
                    // file at mCropPath exists.
                    ImagePictureUtil.retrievePath(getActivity(), mSourceIntent, data);
                    if (StringUtil.isEmpty(mCropPath) || !new File(mCropPath).exists()) {
                        LogUtil.d("cropPath empty or not exists.");
                        break;
                    }

                    Log.i("mCropPath", " mCropPath:" + mCropPath);
                    // 图片上传
                    if (!StringUtil.isEmpty(mCropPath) && new File(mCropPath).exists()) {
                        // The upload takes parallel lists, so the single path and its single
                        // generated key must sit at the same index. The loading indicator stays up
                        // until the failure branch below or the presenter flow after it.
                        final String key = QiNiuUploadUtil.getInstance().createUploadJpgKey();

                        List<String> pathList = new ArrayList<>();
                        pathList.add(mCropPath);
                        final List<String> keyList = new ArrayList<>();
                        keyList.add(key);

                        showLoading();
                        QiNiuUploadUtil.getInstance().uploadByPath(getContext(), pathList, keyList, new QiNiuUploadUtil.UploadFinishListener() {
                            @Override
                            public void onUploadFinish(boolean success, List<String> serverKeys) {
                                // On failure, or with no usable server key, the loading is hidden
                                // and the failure shown: picRemoteUrl keeps its previous value
                                // and the presenter is not called.
                                if (!success || serverKeys == null || serverKeys.size() <= 0 || TextUtils.isEmpty(serverKeys.get(0))) {
                                    hideLoading();
                                    ToastUtil.showMessage("头像上传失败");
                                    return;
                                }
                                LogUtil.d("头像上传成功");
                                // The remote URL is built from the locally generated key, not from
                                // serverKeys. It is stored before the presenter call because
                                // callbackEditPicSuccess reads it.
                                picRemoteUrl = QiNiuUploadUtil.getInstance().getUploadServerPath(key);
                                mPresenter.uploadUserImage(picRemoteUrl);
                            }
                        });
                    }

                    //如果是照相的，删除临时文件
                    if (!StringUtil.isEmpty(mSourcePath) && mSourceCode == REQUEST_CODE_IMAGE_CAPTURE) {
                        FileUtils.deleteFile(mSourcePath);
                    }
                    break;
                case REQUEST_CODE_CHANGE_USER_PHONE:
                    //修改手机号返回的数据
                    if (data != null) {
                        // Editors return their text under the INTENT_TEXT extra; a null data
                        // intent leaves the view and the cached user untouched.
                        String value = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
                        bindPhone(value);
                        if (user != null) {
                            user.setMobile(value);
                        }
                    }
                    break;
                case REQUEST_CODE_PERSONAL_PROFILE:
                    if (data != null) {
                        // The profile field is replaced even by an empty result, but the text view
                        // changes only for non-empty text. The event is posted in both cases,
                        // carrying the value as returned.
                        mPersonalProfile = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
                        if (!TextUtils.isEmpty(mPersonalProfile)) {
                            mTvPersonalProfile.setText(mPersonalProfile);
                        }
                        PostEvent event = new PostEvent();
                        event.setKey("post_event_introduce");
                        event.setValue(mPersonalProfile);
                        EventBus.getDefault().post(event);
                    }
                    break;
                case TYPE_NAME:
                    if (data != null) {
                        String name = StringUtil.getNotNullString(data.getStringExtra("com.evvodex.project.INTENT_TEXT"));
                        mTvUsername.setText(name);
                        if (user != null) {
                            user.setUserName(name);
                        }
                    }
                    break;
                case TYPE_NICK_NAME:
                    if (data != null) {
                        mNickName = StringUtil.getNotNullString(data.getStringExtra("com.evvodex.project.INTENT_TEXT"));
                        mTvNickName.setText(StringUtil.getNotNullString(mNickName));
                        if (user != null) {
                            user.setNickName(mNickName);
                        }
                        PostEvent event = new PostEvent();
                        event.setKey("post_event_nickname");
                        event.setValue(mNickName);
                        EventBus.getDefault().post(event);
                    }
                    break;
                case TYPE_SEX:
                    if (data != null) {
                        String sex = StringUtil.getNotNullString(data.getStringExtra("com.evvodex.project.INTENT_TEXT"));
                        mTvSex.setText(sex);
                        if (user != null) {
                            // This maps the displayed text back to a code: "女" becomes "2" and
                            // anything else becomes "1", which is the reverse of the mapping in
                            // showUserInfo.
                            user.setSex("女".equals(sex) ? "2" : "1");
                        }
                    }
                    break;
                case TYPE_BIRTHDAY:
                    if (data != null) {
                        String birthday = StringUtil.getNotNullString(data.getStringExtra("com.evvodex.project.INTENT_TEXT"));
                        mTvBirthday.setText(birthday);
                        if (user != null) {
                            user.setAge(birthday);
                        }
                    }
                    break;
                case TYPE_NATIVE_PLACE:
                    if (data != null) {
                        String nativePlace = StringUtil.getNotNullString(data.getStringExtra("com.evvodex.project.INTENT_TEXT"));
                        mTvNativePlace.setText(nativePlace);
                        if (user != null) {
                            user.setNativePlace(nativePlace);
                        }
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the main thread. An event is ignored unless it is a face-auth event that was not
     * cancelled. On success the auth-success page opens and the host activity is finished; on
     * failure a retry toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceAuthEvent(ChatEventBean.OnFaceLivenessEvent event) {
        if (event != null && event.isFaceAuth() && !event.isCancel()) {
            if (event.isSuccess()) {
                //如果成功，则跳转到认证成功页面
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.FACE_AUTH_SUCCESS);
                getActivity().finish();
            } else {
                ToastUtil.showMessage("人脸采集失败，请重试");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps events flowing while the fragment exists without a view;
        // the handler uses getActivity and touches no bound views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
