/*
 * Lets a user clock in or out on behalf of a selected worker. In view-only mode it instead shows
 * that worker's clock-in records for a day. On creation it reads the launch arguments and binds
 * views. Check-in mode then registers for EventBus face-liveness events and checks GPS and
 * permissions; view mode hides the selection controls and loads data at once. Presenter callbacks
 * fill shared fields such as mSelectedUser, mIsWorkInCheck and mKaoqinTag. A check-in runs through
 * checkInLocationPerssion, checkIn, the face liveness activity, the EventBus result and
 * authUserImage, while mIsCheckIning blocks overlapping attempts.
 */
package com.evvodex.project.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.AttendanceCheckDateTimeInfo;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.CheckInDetailBean;
import com.evvodex.project.bean.CheckInResult;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.IdentityVerifyBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LocationListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.AttendanceCheckInContract;
import com.evvodex.project.presenter.AttendanceCheckInPresenter;
import com.evvodex.project.service.UploadKaoqinService;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.FaceTokenUtil;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StatServiceUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.AttendanceCheckInfoView;
import com.evvodex.project.view.SwitchCalendarView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮工人打卡
 */
public class AttendanceHelpCheckInFragment extends BaseFragment<AttendanceCheckInPresenter, AttendanceCheckInContract.View> implements AttendanceCheckInContract.View {
    /**
     * Request codes tell apart the child screens and events whose results come back here;
     * REQUEST_CODE_FACE_CHECK_IN is also compared against the request code carried by EventBus
     * face events.
     */
    private static final int REQUEST_CODE_FACE_CHECK_IN = 1000; // 人脸打卡
    /**
     * Returned by the flow that ApplyCheckInClickListener starts; onActivityResult adds the
     * returned time as an in record (BUKA_IN) or out record (BUKA_OUT).
     */
    private static final int REQUEST_CODE_BUKA_IN = 1010;
    private static final int REQUEST_CODE_BUKA_OUT = 1020;
    private static final int REQUEST_CODE_FACE_AUTH = 1030;
    private static final int REQUEST_CODE_GPS = 1040;
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 1050;
    /**
     * Picker results from toSelectedPerson arrive under this code and may switch the worker being
     * handled.
     */
    private static final int REQUEST_CODE_SELECT_PERSON = 1060;
    private static final int REQUEST_CODE_VIEW_RECORD_PERSON = 1070;
    @BindView(R.id.switch_calendar)
    SwitchCalendarView mSwitchCalendarView;
    @BindView(R.id.iv_work_in_big)
    ImageView mIvWorkInBig;
    @BindView(R.id.iv_work_in_small)
    ImageView mIvWorkInSmall;
    @BindView(R.id.tv_title)
    TextView mTvTitle; // 上班打卡， 下班打卡
    @BindView(R.id.tv_enter_work_in_location)
    TextView mTvEnterWorkInLocation;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.rl_check_in_panel)
    RelativeLayout mRlCheckInPanel;
    @BindView(R.id.rl_work_in_container)
    RelativeLayout mRlWorkInContainer;
    @BindView(R.id.view_vertical_line)
    View mViewVerticalLine;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;

    @BindView(R.id.iv_user)
    UserIconView mIvUser;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.rl_user_container)
    ViewGroup mLlUserContainer;
    @BindView(R.id.ll_select_person_container)
    ViewGroup mLlSelectPersonContainer;
    @BindView(R.id.rl_attendance_count)
    RelativeLayout mRlAttendanceCount;
    @BindView(R.id.tv_show_debug)
    TextView mTvShowDebug;
    @BindView(R.id.v_line)
    View mVLine;
    /**
     * Time string passed by luanch under the INTENT_TEXT key and read in initBundle.
     */
    private String mServerTime;

    /**
     * Taken from the server content on a refreshing load, flipped after each successful check-in,
     * and reset to true when a different worker is picked.
     */
    private boolean mIsWorkInCheck; // 如果为true,则是上班打卡按钮

    private LocationHelpUtil helpUtil;

    /**
     * Written by the probe in startLocationToCheckPermission; while true, checkInLocationPerssion
     * takes the permission branch instead of checking in.
     */
    private boolean mNotCanLocation = false;

    private boolean mIsCheckIning; // 打卡过程中，不能再次打卡，
    /**
     * locationCallback does nothing until both are true, that is, until the user detail and a
     * refreshing record load have both returned.
     */
    private boolean mIsLoadUserDetailFinish, mIsLoadDataFinish;

    /**
     * Filled from the user detail; the value "2" makes isNeedLocation false, so the worker counts
     * as in range and the location text is hidden.
     */
    private String mKaoqinTag;
    /**
     * True when opened only to view records; decides whether onViewCreated and initListener set up
     * the check-in flow.
     */
    private boolean mIsOnleyViewRecord;

    /**
     * Worker being clocked in for; when null, requests send an empty id string.
     */
    private User mSelectedUser;
    /**
     * Only set from saved state in onViewCreated, so on a first creation getCkeckInDetail receives
     * null here.
     */
    private String mProId;

    // 显示人脸识别过程中的调试信息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 9999) {
                String debugInfo = (String) msg.obj;
                mTvShowDebug.append(debugInfo + "\n\n");
                mTvShowDebug.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Packs the options under the keys initBundle reads and opens this page through
     * ViewUtil.showSimpleBack.
     */
    public static void luanch(Context context, boolean onlyViewRecord, String curtime, String title) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", onlyViewRecord);
        bundle.putString("com.evvodex.project.INTENT_TEXT", curtime);
        bundle.putString("com.evvodex.project.INTENT_TITLE", title);//点击按钮 标题改变
        ViewUtil.showSimpleBack(context, SimpleBackPage.ATTENDANCE_HELP_CHECK_IN, bundle);
    }

    /**
     * Same as the other overload, but also stores a preselected worker under INTENT_MODEL so
     * initBundle sets mSelectedUser from it.
     */
    public static void luanch(Context context, boolean onlyViewRecord, User user, String curtime, String title) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", onlyViewRecord);
        bundle.putString("com.evvodex.project.INTENT_TEXT", curtime);
        bundle.putString("com.evvodex.project.INTENT_TITLE", title);//点击按钮 标题改变
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", user);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ATTENDANCE_HELP_CHECK_IN, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_attendance_help_check_in;
    }

    @Override
    protected AttendanceCheckInPresenter onCreatePresenter() {
        return new AttendanceCheckInPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Caches the current project id in preferences only when it is non-empty, so an empty id
        // never overwrites a stored one.
        String projectId = KtpApp.getProjectId();
        if (!TextUtils.isEmpty(projectId)) {
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("key_project_id", projectId);
        }
        // Restores the project id that onSaveInstanceState wrote, keeping mProId across
        // recreation.
        if (savedInstanceState != null) {
            String projectId2 = savedInstanceState.getString("com.evvodex.project.INTENT_ID");
            Log.i("getProjectId", "onViewCreated:" + projectId2);
            if (!TextUtils.isEmpty(projectId2)) {
                mProId = projectId2;
            }
        }
        // Views must be bound before initListener and the calendar setup touch them.
        ButterKnife.bind(this, view);
        initBundle();
        initListener();
        FaceTokenUtil.setDebugHandler(mHandler);

        mPresenter.init(false);
        // Starts on the device's current day with switching disabled; initServerDate later
        // replaces this with the server date and enables switching.
        initSwitchCalendarView(Calendar.getInstance(), false); // 默认当前时间
        // In check-in mode no records are loaded here; startRequest runs only after a worker is
        // picked, through changeSelectUser.
        if (!mIsOnleyViewRecord) {
            // EventBus throws if the same subscriber registers twice, so registration is guarded.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Passing false only ensures GPS and location permission and never starts a check-in.
            checkInLocationPerssion(false);
            startLocationToCheckPermission();
        } else {
            initViewByViewRecord();
            startRequest();
        }
    }

    /**
     * When there are no arguments the defaults stay: check-in mode, no preselected worker and an
     * unchanged title.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mIsOnleyViewRecord = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        mServerTime = bundle.getString("com.evvodex.project.INTENT_TEXT");
        if (bundle.containsKey("com.evvodex.project.INTENT_MODEL")) {//有人名时带过来
            mSelectedUser = (User) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        }
        String title = bundle.getString("com.evvodex.project.INTENT_TITLE");//点击按钮 标题改变
        if (!TextUtils.isEmpty(title)) {
            getActivity().setTitle(title);
        }
    }

    /**
     * In view-only mode the worker header replaces the picker row, and the count entry and arrow
     * are hidden.
     */
    private void initViewByViewRecord() {
        mLlSelectPersonContainer.setVisibility(View.GONE);
        mLlUserContainer.setVisibility(View.VISIBLE);
        mRlAttendanceCount.setVisibility(View.GONE);
        mIvArrow.setVisibility(View.GONE);
    }

    /**
     * Listeners are attached only in check-in mode, so in view mode these containers do nothing
     * when tapped.
     */
    private void initListener() {
        if (!mIsOnleyViewRecord) {
            mRlAttendanceCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toAttendanceCount();
                }
            });
            mLlSelectPersonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSelectedPerson();
                }
            });
            mLlUserContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSelectedPerson();
                }
            });
        }
    }

    /**
     * Passes the current worker's id, or an empty string, so the picker knows the last choice; the
     * result is handled in onActivityResult under REQUEST_CODE_SELECT_PERSON.
     */
    private void toSelectedPerson() {
        String lastSelectUserId = "";
        if (mSelectedUser != null) {
            lastSelectUserId = mSelectedUser.getUserId();
        }
        AttendanceSelectPeopleFragment.lauch(getBaseActivity(), lastSelectUserId, true, REQUEST_CODE_SELECT_PERSON);
    }

    /**
     * Probes location every 5 seconds (1000 * 5 ms) only to learn whether it works. The first
     * usable fix clears mNotCanLocation and stops the probe. A null fix or TypeCriteriaException
     * sets the flag and leaves polling running.
     */
    private void startLocationToCheckPermission() {
        helpUtil = new LocationHelpUtil(getActivity());
        helpUtil.setInterval(1000 * 5);
        helpUtil.setLocationListener(new LocationListener() {
            @Override
            public void locationResult(BDLocation bdLocation) {
                if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                    mNotCanLocation = true;
                } else {
                    mNotCanLocation = false;
                    helpUtil.stopLocation();
                }
            }
        });
        helpUtil.startLocation();
    }

    /**
     * Called with isCheckIn true from the check-in button and false from onViewCreated. With GPS
     * off it always shows a toast and opens the system location settings. With GPS on, check-in
     * needs three things: location, camera and storage permissions all granted, a usable camera,
     * and no failing probe. If any fails, a tap offers the app settings page, while the silent
     * call only requests fine location.
     */
    private void checkInLocationPerssion(final boolean isCheckIn) {
        LocationManager locationManager
                = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有开启则开启
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (PermissionUtil.isHasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtil.isCameraCanUse() && !mNotCanLocation) {
                if (isCheckIn) {
                    checkIn();
                }
            } else {
                if (isCheckIn) {
                    DialogUtils.showDialog(getActivity(), "\u8be5\u529f\u80fd\u9700\u8981\u76f8\u673a\u548c\u5b9a\u4f4d\u6743\u9650\u624d\u80fd\u4f7f\u7528\uff0c\u662f\u5426\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtil.toSelfSetting(getActivity());
                        }
                    });
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION_PERMISSION);
                }
            }
        } else {
            Toast.makeText(getActivity(), "\u8bf7\u5f00\u542fGPS\u5b9a\u4f4d\uff0c\u63d0\u9ad8\u6253\u5361\u7cbe\u51c6\u5ea6", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_CODE_GPS);
        }
    }

    //------------------------ networking -----------------------
    public void startRequest() {
        showLoading();
        requestUserDetail();
        refreshCheckInData();
    }

    private void requestUserDetail() {
        String selectedId = "";
        if (mSelectedUser != null) {
            selectedId = mSelectedUser.getUserId();
        }

        mPresenter.getUserDetail(selectedId);
    }

    /**
     * Opens the same picker as toSelectedPerson, but with false and
     * REQUEST_CODE_VIEW_RECORD_PERSON.
     */
    private void toAttendanceCount() {
        String lastSelectUserId = "";
        if (mSelectedUser != null) {
            lastSelectUserId = mSelectedUser.getUserId();
        }

        AttendanceSelectPeopleFragment.lauch(getBaseActivity(), lastSelectUserId, false, REQUEST_CODE_VIEW_RECORD_PERSON);
    }

    /**
     * Fills the header and replaces mSelectedUser with the returned object, so later ids come from
     * it. The finished flag is set even for a null result, so locationCallback is not held back by
     * a failed detail load.
     */
    @Override
    public void getUserDetailCallback(User result) {
        if (result != null) {
            mTvUserName.setText(result.getUserName());
            mTvProjectName.setText(result.getProName());
            mTvClassName.setText(result.getDepartment());

            mIvUser.loadWithSexFace(result.getSex(), result.getUserFace());
            mKaoqinTag = result.getKaoqiTag();
            mSelectedUser = result;
        }
        mIsLoadUserDetailFinish = true;
    }

    /**
     * Only the exact string "2" turns the location check off; null or any other tag requires it.
     */
    private boolean isNeedLocation(String kaoqinTag) {
        return !("2".equals(kaoqinTag));
    }

    /**
     * A null bean or content shows a message and leaves the current view as it is. View-only mode
     * or a non-refreshing load only redraws the records with the panel hidden. Otherwise the
     * in/out mode is taken from the content and the panel is redrawn. After that the data flag is
     * set and presenter location starts, so locationCallback can enable the button.
     */
    @Override
    public void getCkeckInDetailCallback(boolean isRefreshView, CheckInDetailBean bean) {
        hideLoading();
        if (bean == null || bean.getContent() == null) {
            ToastUtil.showMessage("\u52a0\u8f7d\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        }
        // Old rows are removed first, otherwise each reload or day switch would stack records on
        // top of the previous ones.
        mLlContainer.setVisibility(View.GONE);
        mLlContainer.removeAllViews();
        CheckInDetailBean.ContentBean contentBean = bean.getContent();
        if (mIsOnleyViewRecord || !isRefreshView) {
            mRlCheckInPanel.setVisibility(View.GONE);
            initTimeItemListView(contentBean);
        } else {
            mIsWorkInCheck = contentBean.isOnlyCanWorkIn();
            initTimeItemListView(contentBean);
            refreshView();
            mIsLoadDataFinish = true;
            mPresenter.startLocation();
        }
    }

    /**
     * Switches the panel to the application state. Tapping the big icon starts the in or out
     * application with the matching request code, and the location text loses its click handler.
     */
    private void initApplyCheckInView(boolean isWorkInApply) {
        if (isWorkInApply) {
            mTvTitle.setText(R.string.attendance_work_in_check);
        } else {
            mTvTitle.setText(R.string.attendance_work_out_check);
        }
        // 补卡状态显示
        mIvWorkInBig.setImageResource(R.drawable.ic_check_in_buka);
        mIvWorkInBig.setOnClickListener(new ApplyCheckInClickListener(isWorkInApply));

        mTvEnterWorkInLocation.setText(R.string.attendance_apply_check_in);
        mTvEnterWorkInLocation.setOnClickListener(null);

        mRlCheckInPanel.setVisibility(View.VISIBLE);
    }

    /**
     * 根据服务器时间初始化日历
     */
    @Override
    public void initServerDate(String serverTime) {
        Calendar calendar = Calendar.getInstance();
        Date date = DateUtil.getFormatDate(serverTime, "yyyy-M-d");
        calendar.setTime(date);
        initSwitchCalendarView(calendar, true);
    }

    /**
     * The starting day is also the maximum, so the user can move back but never past it. Each
     * change stops location tracking and loads the chosen day's records for the current worker.
     */
    private void initSwitchCalendarView(Calendar calendar, boolean canSwitch) {
        mSwitchCalendarView.setCanSwitch(canSwitch);
        mSwitchCalendarView.init(calendar);
        mSwitchCalendarView.setMaxCalendar(calendar);
        mSwitchCalendarView.setOnCalenderChangeListener(new SwitchCalendarView.OnCalenderChangeListener() {
            @Override
            public void onCalenderChanged(boolean isIncrease, Calendar calendar) {
                showLoading();
                mPresenter.stopLocation();
                String userId = "";
                if (mSelectedUser != null) {
                    userId = mSelectedUser.getUserId();
                }
                mPresenter.getCkeckInDetail(userId, DateUtil.getFormatDateTime(calendar.getTime(), "yyyy-M-d"), mProId);
            }
        });
    }

    /**
     * Builds one item per clock-in and sorts them by time ascending. At equal times,
     * String.valueOf gives "false" and "true", and "false" sorts first, so the out record comes
     * before the in record. Because addCheckInItemView inserts at index 0, the newest ends up on
     * top: sorted [08:00 in, 18:00 out] displays 18:00 above 08:00.
     */
    private void initTimeItemListView(CheckInDetailBean.ContentBean content) {
        List<AttendanceCheckDateTimeInfo> list = new ArrayList<>();
        List<CheckInDetailBean.ContentBean.ClockInsBean> clockIns = content.getClockIns();
        if (clockIns != null && clockIns.size() > 0) {
            for (CheckInDetailBean.ContentBean.ClockInsBean clockInsBean : clockIns) {
                AttendanceCheckDateTimeInfo item = new AttendanceCheckDateTimeInfo(clockInsBean);
                list.add(item);
            }
        }
        if (list.size() > 1) {
            Collections.sort(list, new Comparator<AttendanceCheckDateTimeInfo>() {
                @Override
                public int compare(AttendanceCheckDateTimeInfo o1, AttendanceCheckDateTimeInfo o2) {
                    Date date1 = DateUtil.getFormatDate(o1.getTime(), "yyyy-MM-dd HH:mm:ss");
                    Date date2 = DateUtil.getFormatDate(o2.getTime(), "yyyy-MM-dd HH:mm:ss");
                    int result = date1.compareTo(date2);
                    if (result == 0) {
                        String workIn1 = String.valueOf(o1.isWorkIn());
                        String workIn2 = String.valueOf(o2.isWorkIn());
                        result = workIn1.compareTo(workIn2);
                    }
                    return result;
                }
            });
        }
        if (list.size() > 0) {
            mViewVerticalLine.setVisibility(View.VISIBLE);

            for (AttendanceCheckDateTimeInfo item : list) {
                addCheckInItemView(item.isWorkIn(), item.getTime(), item.getLatitude(), item.getLongitude());
            }
        } else {
            mViewVerticalLine.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the title and the gray icon for the current mode; the colored, clickable state is
     * set later by setCanCkeckIn from locationCallback.
     */
    private void refreshView() {
        if (mIsWorkInCheck) {
            // 上班打卡状态显示
            mTvTitle.setText(R.string.attendance_work_in_check);
            mIvWorkInBig.setImageResource(R.drawable.ic_work_in_gray);
        } else {
            // 下班打卡状态显示
            mTvTitle.setText(R.string.attendance_work_out_check);
            mIvWorkInBig.setImageResource(R.drawable.ic_work_out_gray);
        }
        mRlCheckInPanel.setVisibility(View.VISIBLE);

    }

    // 在定位回调时调用，根据是否在考勤范围内设置打卡按钮
    private void setCanCkeckIn(boolean isWorkIn, boolean isEnterLocation, ImageView imageView) {
        // Colored icon and a click into checkInLocationPerssion(true) only when in range; out of
        // range the icon turns gray and the listener is removed so a previous one cannot fire.
        if (isWorkIn) {
            imageView.setImageResource(isEnterLocation ? R.drawable.ic_work_in : R.drawable.ic_work_in_gray);
        } else {
            imageView.setImageResource(isEnterLocation ? R.drawable.ic_work_out : R.drawable.ic_work_out_gray);
        }
        if (isEnterLocation) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkInLocationPerssion(true);
                }
            });
        } else {
            imageView.setOnClickListener(null);
        }
    }

    /**
     * Keeps the in/out choice fixed when the listener is built and maps it to REQUEST_CODE_BUKA_IN
     * or REQUEST_CODE_BUKA_OUT.
     */
    private class ApplyCheckInClickListener implements View.OnClickListener {
        private boolean mIsWorkInApply;

        public ApplyCheckInClickListener(boolean isWorkInApply) {
            this.mIsWorkInApply = isWorkInApply;
        }

        @Override
        public void onClick(View v) {
            int requestCode = mIsWorkInApply ? REQUEST_CODE_BUKA_IN : REQUEST_CODE_BUKA_OUT;
            mPresenter.checkInApply(getActivity(), mIsWorkInApply, requestCode);
        }
    }

    /**
     * Test and set of mIsCheckIning happen in one block synchronized on the class object, so a
     * second tap while an attempt runs is refused. The flag is set before any check, so each early
     * exit below clears it: isAuth and checkIsUserPicEmpty do so themselves, and the location mode
     * branch clears it directly.
     */
    private void checkIn() {
        synchronized (AttendanceHelpCheckInFragment.class) {
            if (mIsCheckIning) {
                ToastUtil.showDebugMessage("\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u540e...");
                return;
            }
            mIsCheckIning = true;
        }
        showLoading();
        if (!isAuth()) {
            hideLoading();
            return;
        }

        if (checkIsUserPicEmpty()) {
            hideLoading();
            return;
        }

        // When Device.isOpenModeLocaton is true the check-in is refused with a message. Otherwise
        // the face screen opens, and loading stays visible until its EventBus result arrives.
        if (!Device.isOpenModeLocaton(getContext())) {
            // 跳转人脸识别打卡
            String proName = KtpApp.getProjectName();
            // Picks one of two labels for the face screen according to mIsWorkInCheck.
            String kqName = mIsWorkInCheck ? "\u4e0a\u73ed\u6253\u5361" : "\u4e0b\u73ed\u6253\u5361";
            FaceLivenessExpActivity.launchForResult(getActivity(), null, proName, kqName, REQUEST_CODE_FACE_CHECK_IN);
        } else {
            hideLoading();
            ToastUtil.showMessage(R.string.close_location_mode);
            mIsCheckIning = false;
        }

    }

    /**
     * Also called from ReloadLocationClickListener; it clears mIsCheckIning on failure because
     * checkIn has already set it.
     */
    private boolean isAuth() {
        boolean isAuth = mPresenter.isAccountAuth();
        if (!isAuth) {
            ToastUtil.showMessage("\u5e2e\u5de5\u4eba\u6253\u5361\u5931\u8d25\uff0c\u8be5\u7528\u6237\u672a\u8ba4\u8bc1");
            mIsCheckIning = false;
        }
        return isAuth;
    }

    /**
     * True means the check-in stops; the flag is cleared here for the same reason as in isAuth.
     */
    private boolean checkIsUserPicEmpty() {
        boolean isEmpty = mPresenter.isUserPicEmpty();
        if (isEmpty) {
            mIsCheckIning = false;
            ToastUtil.showMessage("\u7528\u6237\u8ba4\u8bc1\u56fe\u7247\u4e3a\u7a7a");
        }
        return isEmpty;
    }

    /**
     * Required by AttendanceCheckInContract.View; this screen takes no action in these callbacks.
     */
    @Override
    public void setPassWordSuccess(IdentityCardBean iden) {

    }

    @Override
    public void callbackPicToken(String uuid) {

    }

    @Override
    public void callbackChangePhone(boolean isSuccess) {

    }

    @Override
    public void matchSuccess(IdentityVerifyBean mIdenM, String phone) {

    }

    @Override
    public void identitySuccess() {

    }

    @Override
    public void identityFail(int status, String msg) {

    }

    /**
     * 获取位置后回调，不需要定位考勤的用户直接视为已进入考勤范围
     */
    @Override
    public void locationCallback(boolean success, String cityName, double longitude, double latitude) {
        // Ignored until both loads have finished, so an early fix cannot enable the button before
        // the mode and mKaoqinTag are known.
        if (mIsLoadUserDetailFinish && mIsLoadDataFinish) {
            if (!isNeedLocation(mKaoqinTag)) {
                success = true;
            }
            setTvEnterLocation(mIsWorkInCheck, success, mTvEnterWorkInLocation);
            setCanCkeckIn(mIsWorkInCheck, success, mIvWorkInBig);
        }
    }

    /**
     * Each new row goes to index 0, so the first row added sits at the bottom and is the one whose
     * vertical line is hidden. The project radius and points from the presenter are passed with
     * the row's coordinates, which are null for rows added from application results.
     */
    private void addCheckInItemView(boolean isWorkIn, String time, String lat, String lng) {
        int childCount = mLlContainer.getChildCount();
        AttendanceCheckInfoView view = new AttendanceCheckInfoView(getActivity());
        view.initData(isWorkIn, mPresenter.getProjectRadius(), mPresenter.getProjectLatLngs(), time, lat, lng, "", "");
        if (childCount == 0) {
            view.hideVerticalLineView();
        }
        mLlContainer.addView(view, 0);

        if (mLlContainer.getVisibility() != View.VISIBLE) {
            mLlContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On tap, if the account passes isAuth, it sets the mode to the value captured at creation and
     * opens the reload-location screen with the project radius and points, using
     * REQUEST_CODE_FACE_CHECK_IN.
     */
    private class ReloadLocationClickListener implements View.OnClickListener {
        private boolean mIsWorkInReload;

        public ReloadLocationClickListener(boolean isWising) {
            this.mIsWorkInReload = isWising;
        }

        @Override
        public void onClick(View v) {
            // 到达位置，重新获取位置
            if (isAuth()) {
                mIsWorkInCheck = mIsWorkInReload;
                AttendanceReloadLocationFragment.launchForResult(false, getActivity(), mPresenter.getProjectRadius(), mPresenter.getProjectLatLngs(), null, REQUEST_CODE_FACE_CHECK_IN);
            }
        }
    }

    /**
     * Out of range, the last 6 characters of the resource string are colored; for a 20-character
     * string that is indices 14 to 19. The string must therefore be at least 6 characters long.
     * Tapping then reloads the location. For tag "2" the text is hidden either way.
     */
    private void setTvEnterLocation(boolean isWorkIn, boolean isEnterLocation, TextView tvEnterLocation) {
        if (isEnterLocation) {
            tvEnterLocation.setText(R.string.attendance_enter_location);
            tvEnterLocation.setOnClickListener(null);
        } else {
            String text = getString(R.string.attendance_out_of_location);
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_085C7A)), text.length() - 6, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvEnterLocation.setText(spannableString);
            tvEnterLocation.setOnClickListener(new ReloadLocationClickListener(isWorkIn));
        }
        if (!isNeedLocation(mKaoqinTag)) {
            tvEnterLocation.setVisibility(View.GONE);
        } else {
            tvEnterLocation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isNoLocationPemission(boolean isNoPermission) {

    }

    /**
     * Application results carry the time under INTENT_TEXT. After an in application the panel
     * switches to the out application, and the reverse.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FACE_AUTH: // 人脸识别

                break;
            case REQUEST_CODE_BUKA_IN: {
                if (resultCode == Activity.RESULT_OK) {
                    // 补卡时间返回
                    String buKaTime = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
                    addCheckInItemView(true, buKaTime, null, null);
                    initApplyCheckInView(false);
                }
                break;
            }
            case REQUEST_CODE_BUKA_OUT: { // 补卡时间返回
                if (resultCode == Activity.RESULT_OK) {
                    // 补卡时间返回
                    String buKaTime = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
                    addCheckInItemView(false, buKaTime, null, null);
                    initApplyCheckInView(true);
                }
                break;
            }
            // Acts only when the returned worker differs from the current one. The mode is reset
            // to work-in and the big button's listener is cleared so a click for the old worker
            // cannot fire, then data is reloaded. Picking the same worker again changes nothing.
            case REQUEST_CODE_SELECT_PERSON: {
                if (resultCode == Activity.RESULT_OK) {
                    User user = (User) data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");//选中人的信息
                    if (user != null) {
                        if (mSelectedUser == null
                                || mSelectedUser != null && !mSelectedUser.getUserId().equals(user.getUserId())) {
                            mSelectedUser = user;
                            mIsWorkInCheck = true;// 切换人员后默认上班打卡
                            mIvWorkInBig.setOnClickListener(null);
                            refreshView();
                            changeSelectUser();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Replaces the picker row with the worker header and shows the name at once; the full header
     * arrives with getUserDetailCallback.
     */
    private void changeSelectUser() {
        mLlSelectPersonContainer.setVisibility(View.GONE);
        mLlUserContainer.setVisibility(View.VISIBLE);
        if (mSelectedUser != null) {
            mTvUserName.setText(mSelectedUser.getUserName());
            startRequest();
        }
    }

    /**
     * Sends an empty date string, unlike the calendar listener, which sends the chosen day as
     * "yyyy-M-d".
     */
    private void refreshCheckInData() {
        String selectedId = "";
        if (mSelectedUser != null) {
            selectedId = mSelectedUser.getUserId();
        }
        mPresenter.getCkeckInDetail(selectedId, "", mProId);
    }

    /**
     * On success the mode is flipped so the next tap is the other kind, and records are reloaded;
     * getCkeckInDetailCallback may then set the mode again from the server. Success and failure
     * both end by clearing mIsCheckIning.
     */
    @Override
    public void checkInCallback(boolean isSuccess, String errorMsg, CheckInResult bean) {
        hideLoading();
        if (isSuccess) {
            // 积分提示
            mPresenter.saveIntegralFraction();
            String checkTime = bean.getClockInTime();
            // 异步， 更新数据
            mIsWorkInCheck = !mIsWorkInCheck;
            refreshView();
            String msg = "\u6253\u5361\u6210\u529f";
            ToastUtil.showDebugMessage(msg);
            refreshCheckInData();
        } else {
            // 处理错误
            showErrorMsg(errorMsg);
        }
        mIsCheckIning = false;
    }

    /**
     * Cached points are keyed by the logged-in account's id from UserInfoManager, not by the
     * selected worker. Going to work clears that cache, stores the flag as true and starts
     * UploadKaoqinService. Leaving work stores false and uploads the cached string only if it is
     * non-empty.
     */
    private void uploadLacationInfo(boolean isToWork) {
        String userId = UserInfoManager.getInstance().getUserId();
        if (isToWork) {
            // 清除已缓存的位置数据
            SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).saveData("key_kaoqin_location" + userId, "");
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("key_kaoqin_to_work", true);

            // 启动考勤上传服务
            Intent intent = new Intent(getActivity(), UploadKaoqinService.class);
            getActivity().startService(intent);
        } else {
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("key_kaoqin_to_work", false);
            // 下班上传一次数据到服务器上
            String navLocations = (String) SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).getData("key_kaoqin_location" + userId, "");
            if (!TextUtils.isEmpty(navLocations)) {
                mPresenter.uploadKaoqin(navLocations);
            }
        }
    }

    @Override
    public void uploadKaoqinSuccess() {
        // Clears the cached points after a successful upload so the same points are not sent
        // again.
        SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).saveData("key_kaoqin_location" + UserInfoManager.getInstance().getUserId(), "");
    }

    /**
     * 显示错误信息
     */
    private void showErrorMsg(final String errorMsg) {
        // Posted through mHandler, so the flag reset, hideLoading and the message all run on the
        // handler's looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsCheckIning = false;
                hideLoading();
                ToastUtil.showMessage(errorMsg);
            }
        });
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saves the current project id so onViewCreated can restore it into mProId.
            outState.putString("com.evvodex.project.INTENT_ID", KtpApp.getProjectId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the probe and unregisters from EventBus so no location or face events reach a
        // destroyed fragment.
        if (helpUtil != null) {
            helpUtil.stopLocation();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. Face-auth events count only with REQUEST_CODE_FACE_AUTH and
     * check-in events only with REQUEST_CODE_FACE_CHECK_IN; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceLivenessEvent(ChatEventBean.OnFaceLivenessEvent event) {
        LogUtil.d("\u4eba\u8138\u754c\u9762\u8fd4\u56de\u7ed3\u679c\uff1a" + event);
        if (event != null) {
            if (event.isFaceAuth()) {
                if (REQUEST_CODE_FACE_AUTH == event.getRequestCode()) {
                    onFaceAuthReulst(event);
                }
            } else {
                if (REQUEST_CODE_FACE_CHECK_IN == event.getRequestCode()) {
                    onFaceByCheckInReulst(event);
                }
            }
        }
    }

    /**
     * A cancelled event does nothing. On success the success page opens and the host activity
     * finishes; on failure an error message is shown.
     */
    private void onFaceAuthReulst(ChatEventBean.OnFaceLivenessEvent event) {
        if (!event.isCancel()) {
            if (event.isSuccess()) {
                //认证成功跳转到认证成功页
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.FACE_AUTH_SUCCESS);
                getActivity().finish();
            } else {//采集人脸失败弹提示语
                showErrorMsg("\u4eba\u8138\u91c7\u96c6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        }
    }

    /**
     * A cancel only clears the in-progress flag and loading. A success with an image sends it to
     * the presenter with the current mode, keeping loading shown. A success without an image, or a
     * failure, goes through showErrorMsg, which also clears the flag; a failure is recorded first.
     */
    private void onFaceByCheckInReulst(ChatEventBean.OnFaceLivenessEvent event) {
        boolean isSucess = event.isSuccess();
        if (!event.isCancel()) {
            if (isSucess) {
                String base64Image = event.getBase64Image();//base64编码的人脸图像
                if (base64Image != null) {
                    showLoading();//显示人脸打卡进度条
                    boolean isCheckIn = mIsWorkInCheck;
                    mPresenter.authUserImage(isCheckIn, base64Image);
                } else {
                    showErrorMsg("\u89e3\u6790\u4eba\u8138\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
            } else {
                StatServiceUtil.recordCustomInfo("\u6253\u5361\u5931\u8d25,\u4eba\u8138\u8ba4\u8bc1\u754c\u9762\u8fd4\u56deIntent\u8fd4\u56de\u7684success\u5b57\u6bb5\u6570\u636e\u4e3afalse");
                showErrorMsg("\u6253\u5361\u5931\u8d25");
            }
        } else {
            mIsCheckIning = false;
            hideLoading();
        }
    }
}
