/*
 * Runs an attendance clock-in from a tap to the server result. startCheckIn checks GPS and
 * permissions, then starts location and two fetches (user detail and check-in detail), and waits
 * until both fetch callbacks have arrived. It then either opens the face-liveness screen or offers
 * to reload location when the user is outside the allowed area. The liveness result comes back as
 * an EventBus event, which is matched by request code and whose image goes to the presenter.
 * checkInCallback then shows the outcome, flips the on/off-work flag and stores or uploads
 * location data. mIsCheckIning blocks a second check-in while one is in progress, and the
 * lifecycle methods start and stop location through the presenter.
 */
package com.evvodex.project.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.FaceLivenessExpActivity;
import com.evvodex.project.activity.WorkRecordSelfPubActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.CheckInDetailBean;
import com.evvodex.project.bean.CheckInResult;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.IdentityVerifyBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.AttendanceCheckInBaseContract;
import com.evvodex.project.fragment.tab.ProjectTab;
import com.evvodex.project.presenter.AttendanceCheckInPresenter;
import com.evvodex.project.service.UploadKaoqinService;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.PermissionUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StatServiceUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every flow below calls through mPresenter, typed as AttendanceCheckInPresenter, and reports back
 * through the AttendanceCheckInBaseContract.View callbacks this class implements.
 */
public class AttendanceCheckInBaseFragment<P extends AttendanceCheckInPresenter, V extends BaseView> extends BaseFragment<P, V> implements AttendanceCheckInBaseContract.View {

    private static final int REQUEST_CODE_LOCATION_PERMISSION = 31;
    private static final int REQUEST_CODE_GPS = 32;
    /**
     * Static counters shared by all instances; each launch calls incrementAndGet, so the first
     * face-auth launch uses 22, the next 23, and so on.
     */
    private static final AtomicInteger REQUEST_CODE_FACE_AUTH = new AtomicInteger(21);
    /**
     * Starting at 22, the first check-in launch gets 23; an event carrying an older code no longer
     * equals mRquestCheckInCode and is ignored.
     */
    private static final AtomicInteger REQUEST_CODE_FACE_CHECK_IN = new AtomicInteger(22);
    /**
     * True from the moment checkIn passes its guard until a success, failure, cancel or abort path
     * sets it back to false; while true, further calls only show a debug toast.
     */
    private boolean mIsCheckIning = false;
    /**
     * 上班卡下班卡
     */
    private boolean mIsWorkInCheck;
    /**
     * Copied from the user detail; isNeedLocation treats exactly "2" as not needing location, and
     * anything else, including null, as needing it.
     */
    private String mKaoqinTag;
    private Handler mHandler = new Handler();
    /**
     * Set by the presenter through isNoLocationPemission; when true it forces the settings dialog
     * even if the system reports the permissions as granted.
     */
    private boolean mIsNoLocationPemission = false;
    /**
     * Last request codes issued for face auth and for check-in; onFaceLivenessEvent compares
     * incoming events against them.
     */
    private int mRquestFaceAuthCode;
    private int mRquestCheckInCode;
    /**
     * Both flags must be true before checkInOnLoadFinish proceeds; startCheckInInner clears them,
     * so each round waits for both callbacks again.
     */
    private boolean mIsLoadDataFinish;
    private boolean mIsLoadUserDetailFinish;
    /**
     * Written by locationCallback, or forced to true when the user's tag does not need location.
     */
    private boolean mIsEnterSuccess;

    @Override
    protected P onCreatePresenter() {
        return null;
    }

    protected void startCheckIn() {
        // Passing true means missing permissions lead to the go-to-settings dialog rather than a
        // runtime request, and granted permissions go straight to startCheckInInner.
        checkInLocationPerssion(true);
    }

    private void startCheckInInner() {
        // Loading stays visible until getCkeckInDetailCallback hides it; the user detail and
        // check-in detail requests run independently, and the later of the two callbacks triggers
        // checkInOnLoadFinish.
        showLoading();
        final String userId = UserInfoManager.getInstance().getUserId();
        mPresenter.startLocation();
        mIsLoadDataFinish = false;
        mIsLoadUserDetailFinish = false;
        mPresenter.getUserDetail(userId);
        mPresenter.getCkeckInDetail(userId, "", KtpApp.getProjectId());
    }

    /**
     * With GPS off, it only shows a toast and opens the system location settings. With GPS on, any
     * missing permission, an unusable camera or the presenter's no-location flag blocks the
     * check-in. When blocked, isNeedCheckIn chooses between the settings dialog (true) and a
     * runtime request for fine location only (false). When nothing blocks and isNeedCheckIn is
     * false, it does nothing.
     */
    private void checkInLocationPerssion(boolean isNeedCheckIn) {
        final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            final boolean hasCameraPermissions = PermissionUtil.hasCameraPermissions(getActivity());
            LogUtil.d("hasCamera", "----------- " + hasCameraPermissions);
            if (!PermissionUtil.isHasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !PermissionUtil.isCameraCanUse()
                    || mIsNoLocationPemission
                    || !hasCameraPermissions) {
                if (isNeedCheckIn) {
                    DialogUtils.showDialog(getActivity(), "该功能需要相机和定位权限才能使用，是否去设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtil.toSelfSetting(getActivity());
                                }
                            });
                } else {
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,}, REQUEST_CODE_LOCATION_PERMISSION);
                }
            } else {
                if (isNeedCheckIn) {
                    startCheckInInner();
                }
            }
        } else {
            Toast.makeText(getActivity(), "请开启GPS定位，提高打卡精准度", Toast
                    .LENGTH_SHORT).show();
            // 返回开启GPS导航设置界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_CODE_GPS);
        }
    }

    private void checkIn() {
        // The test and the set happen together under the lock, so two overlapping calls cannot
        // both get past this point.
        synchronized (this) {
            if (mIsCheckIning) {
                ToastUtil.showDebugMessage("正在处理，请稍后...");
                return;
            }
            mIsCheckIning = true;
        }
        // checkIsUserAuth and checkIsUserPicEmpty clear mIsCheckIning themselves when they abort,
        // so only hideLoading is needed here.
        if (!checkIsUserAuth()) {
            hideLoading();
            return;
        }

        if (checkIsUserPicEmpty()) {
            hideLoading();
            return;
        }
        // When mock location is detected, the check-in is refused and the guard is released;
        // otherwise the liveness screen opens with the scene text chosen by mIsWorkInCheck.
        boolean mock = Device.isOpenModeLocaton(getContext());
        if (!mock) {
            // mIsCheckIning stays true while the liveness screen is open; onFaceByCheckInReulst or
            // showErrorMsg releases it.
            mRquestCheckInCode = REQUEST_CODE_FACE_CHECK_IN.incrementAndGet();
            final String projectName = KtpApp.getProjectName();
            final String scene = mIsWorkInCheck ? "上班打卡" : "下班打卡";
            FaceLivenessExpActivity.launchForResult(getActivity(), null, projectName, scene, mRquestCheckInCode);
        } else {
            mIsCheckIning = false;
            hideLoading();
            ToastUtil.showMessage(R.string.close_location_mode);
        }
    }

    /**
     * 判断账号是否已认证，未认证时弹出认证对话框
     *
     * @return true 已认证，false 未认证
     */
    protected boolean checkIsUserAuth() {
        // Besides answering, this clears mIsCheckIning and shows the auth dialog when the account
        // is not authenticated.
        boolean isAuth = mPresenter.isAccountAuth();
        if (!isAuth) {
            showAuthDialog();
            mIsCheckIning = false;
        }

        return isAuth;
    }

    private void showAuthDialog() {
        DialogUtils.showAuthenticationDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final User user = KtpApp.getInstance().getUser_2();
                // Only an auth state equal to "2" opens the liveness screen in face-auth mode
                // (final argument true); any other state, or a null user, opens real-name
                // verification.
                if(user != null && "2".equals(user.getAuthState())){
                    //补录
                    mRquestFaceAuthCode = REQUEST_CODE_FACE_AUTH.incrementAndGet();
                    FaceLivenessExpActivity.launchForResult(getActivity(), null, mRquestFaceAuthCode, true);
                }else {
                    RealNameVerifyFragment.lauch(getActivity(), UserInfoManager.getInstance().getUserId());
                }
            }
        });
    }

    /**
     * Returns true when the user picture is empty, which callers treat as a reason to abort; in
     * that case it also releases the guard, shows a toast and opens the auth dialog.
     */
    private boolean checkIsUserPicEmpty() {
        final boolean isEmpty = mPresenter.isUserPicEmpty();
        if (isEmpty) {
            mIsCheckIning = false;
            ToastUtil.showMessage("用户认证图片为空");
            showAuthDialog();
        }
        return isEmpty;
    }

    protected boolean checkIsLogin() {
        // Shows the login dialog as a side effect when the user is not logged in, and returns the
        // login state.
        boolean isLogin = LoginAccountManager.getInstance().isLogin();
        if (!isLogin) {
            DialogUtils.showLoginDialog(getBaseActivity());
        }
        return isLogin;
    }

    protected boolean checkIsEnterProject() {
        // The key is the fixed prefix followed by the current user id, so each user has their own
        // flag; a flag that was never saved reads as false.
        boolean isEnter = (boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.IN" + UserInfoManager.getInstance().getUserId(), false);
        if (!isEnter) {
            DialogUtils.showSingleDialog(getBaseActivity(), "", "暂未加入项目，请加入项目", "加入项目", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //切换到项目Tab
                    EventBus.getDefault().post(new ChatEventBean.OnSelectMainTabEvent(ProjectTab.PROJECT.getIdx()));
                }
            });
        }

        return isEnter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceLivenessEvent(ChatEventBean.OnFaceLivenessEvent event) {
        LogUtil.d("人脸界面返回结果：" + event);
        if (event != null) {
            if (event.isFaceAuth()) {
                if (mRquestFaceAuthCode == event.getRequestCode()) {
                    onFaceAuthReulst(event);
                }
            } else {
                if (mRquestCheckInCode == event.getRequestCode()) {
                    onFaceByCheckInReulst(event);
                }
            }
        }
    }

    private void onFaceAuthReulst(ChatEventBean.OnFaceLivenessEvent event) {
        // A cancelled capture does nothing. A successful one shows the success page and finishes
        // the host activity, and a failed one shows a retry message.
        if(!event.isCancel()){
            boolean success = event.isSuccess();
            if(success){
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.FACE_AUTH_SUCCESS);
                getActivity().finish();
            }else {
                showErrorMsg("人脸采集失败，请重试");
            }
        }
    }

    private void onFaceByCheckInReulst(ChatEventBean.OnFaceLivenessEvent event) {
        final boolean isSuccessLiveness = event.isSuccess();
        // A cancel releases the guard directly. A liveness failure is recorded and shown through
        // showErrorMsg. A success with an image keeps the guard set until checkInCallback answers.
        if(!event.isCancel()){
            if (isSuccessLiveness) {
                final String base64Image = event.getBase64Image();
                if (base64Image != null) {
                    showLoading();
                    mPresenter.authUserImage(mIsWorkInCheck, base64Image);
                } else {
                    showErrorMsg("解析人脸图片失败，请重试");
                }
            } else {
                StatServiceUtil.recordCustomInfo("打卡失败,人脸认证界面返回Intent返回的success字段数据为false");
                showErrorMsg("打卡失败");
            }
        }else {
            mIsCheckIning = false;
            hideLoading();
        }

    }

    private void showErrorMsg(final String message) {
        // Posted through mHandler, so the guard reset, hideLoading and the toast run later on that
        // handler's looper rather than inside the current call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsCheckIning = false;
                hideLoading();
                ToastUtil.showMessage(message);
            }
        });
    }

    @Override
    public void isNoLocationPemission(boolean isNo) {
        mIsNoLocationPemission = isNo;
    }

    @Override
    public void matchSuccess(IdentityVerifyBean bean, String msg) {

    }

    @Override
    public void identitySuccess() {

    }

    @Override
    public void identityFail(int resultCode, String msg) {

    }

    @Override
    public void setPassWordSuccess(IdentityCardBean bean) {

    }

    @Override
    public void callbackPicToken(String token) {

    }

    @Override
    public void callbackChangePhone(boolean isSuccess) {

    }

    @Override
    public void getUserDetailCallback(User user) {
        // A null user keeps the previous mKaoqinTag, but still marks the user load as finished so
        // the pair can complete.
        if (user != null) {
            mKaoqinTag = user.getKaoqiTag();
        }
        mIsLoadUserDetailFinish = true;
        checkInOnLoadFinish();
    }

    private void checkInOnLoadFinish() {
        // Example: with tag "2", mIsEnterSuccess is forced to true and checkIn runs. With any
        // other tag and a last locationCallback of false, the guard is released and the
        // not-in-location dialog is shown.
        if (mIsLoadUserDetailFinish && mIsLoadDataFinish) {
            if (!isNeedLocation(mKaoqinTag)) {
                mIsEnterSuccess = true;
            }
            if (mIsEnterSuccess) {
                checkIn();
            } else {
                mIsCheckIning = false;
                hideLoading();
                DialogUtils.showClockInNotInLocationDialog(getBaseActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reload-location screen gets a fresh check-in code from the same
                        // counter, so its result is matched through the check-in path of
                        // onFaceLivenessEvent.
                        mRquestCheckInCode = REQUEST_CODE_FACE_CHECK_IN.incrementAndGet();
                        AttendanceReloadLocationFragment.launchForResult(false, getActivity(),
                                mPresenter.getProjectRadius(), mPresenter.getProjectLatLngs(), null, mRquestCheckInCode);
                    }
                });
            }
        }
    }

    /**
     * @return true 需要 false 不需要
     */
    private boolean isNeedLocation(String kaoqinTag) {
        // Returns false only for the exact string "2"; null and every other value require
        // location.
        return !"2".equals(kaoqinTag);
    }

    @Override
    public void getCkeckInDetailCallback(boolean isSuccess, CheckInDetailBean bean) {
        // Loading is hidden before the result is checked. With missing content, mIsLoadDataFinish
        // stays false and checkInOnLoadFinish never proceeds this round; the same happens when
        // isSuccess is false even though content is present.
        hideLoading();
        if (bean != null && bean.getContent() != null) {
            final CheckInDetailBean.ContentBean content = bean.getContent();
            if (isSuccess) {
                // The server decides whether the next clock-in is an on-work or an off-work one.
                mIsWorkInCheck = content.isOnlyCanWorkIn();
                mIsLoadDataFinish = true;
                checkInOnLoadFinish();
            }
        } else {
            ToastUtil.showMessage("加载数据失败，请稍后再试");
        }
    }

    @Override
    public void initServerDate(String serverDate) {

    }

    @Override
    public void locationCallback(boolean enterSuccess, String address, double latitude, double longitude) {
        // Only the latest value counts; it is read when both loads have finished, so a location
        // result that arrives later than that has no effect on this round.
        this.mIsEnterSuccess = enterSuccess;
    }

    @Override
    public void checkInCallback(boolean isSuccess, final String message, CheckInResult result) {
        hideLoading();
        if (isSuccess) {
            try {
                // Runs with the flag before it is flipped, so an on-work success takes the on-work
                // branch. Any exception is caught so the success dialog and event still follow.
                uploadLacationInfo(mIsWorkInCheck);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Flipped so that the next tap is treated as the opposite kind of clock-in.
            mIsWorkInCheck = !mIsWorkInCheck;
            if (result != null) {
                final int id = result.getId();
                // Parses clockInTime as yyyy-MM-dd HH:mm:ss and keeps only HH:mm; a value whose
                // time part is 08:05:30 is shown as 08:05.
                final String dateTime = DateUtil.getFormatDateTime(DateUtil.getFormatDate(result.getClockInTime(),"yyyy-MM-dd HH:mm:ss"),"HH:mm");
                final int type = result.getType();
                boolean isWorker = KtpApp.isWorkMan() || KtpApp.isForeMan();
                DialogUtils.showClockInSuccessDialog(getActivity(), dateTime, type, isWorker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkRecordSelfPubActivity.launch(getActivity(), String.valueOf(id));
                    }
                });
                EventBus.getDefault().post(new ChatEventBean.OnCheckInSuccessEvent());
            }
        } else {
            showErrorMsg(message);
        }
        // Cleared on both branches; on failure showErrorMsg clears it again when its posted
        // runnable runs.
        mIsCheckIning = false;
    }

    private void uploadLacationInfo(boolean isWorkIn) {
        final String userId = UserInfoManager.getInstance().getUserId();
        // An on-work clock-in clears this user's stored location, sets the to-work flag and starts
        // UploadKaoqinService. An off-work clock-in clears the flag and uploads the stored
        // location through the presenter when it is not empty. uploadKaoqinSuccess then empties
        // it.
        if (isWorkIn) {
            SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).saveData("key_kaoqin_location" + userId, "");
            //如果是上班。则上传信息。
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("key_kaoqin_to_work", true);
            Intent service = new Intent(getActivity(), UploadKaoqinService.class);
            getActivity().startService(service);
        } else {
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("key_kaoqin_to_work", false);
            String loction = (String) SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).getData("key_kaoqin_location" + userId, "");
            if (!TextUtils.isEmpty(loction)) {
                mPresenter.uploadKaoqin(loction);
            }
        }
    }

    @Override
    public void uploadKaoqinSuccess() {
        //上传成功，清楚数据
        SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext()).saveData("key_kaoqin_location" + UserInfoManager.getInstance().getUserId(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location restarts on every resume and stops in onStop, or when the fragment is hidden;
        // unhiding without a resume does not restart it.
        mPresenter.startLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.stopLocation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mPresenter.stopLocation();
        }
    }
}
