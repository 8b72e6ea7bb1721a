/*
 * Runs the attendance check-in flow. It loads the day's check-in detail and parses the project
 * geofences from it. A Baidu LocationClient tracks the device, and each fix is tested against
 * those fences. At check-in it downloads a certificate photo, base64-encodes it and sends
 * "certPhoto,capturedPhoto" to match; a score above 50 saves the check-in with the stored
 * coordinates and uploads the captured image to Qiniu with retries. isUserPicEmpty must fill
 * mUserIDImageUrls before authUserImage runs, and authUserImage records mIsWorkIn and
 * mCurrentImageBase64 for commit to read later.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.CheckInDetailBean;
import com.evvodex.project.bean.CheckInResult;
import com.evvodex.project.bean.IdentityVerifyBean;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.AttendanceCheckInContract;
import com.evvodex.project.fragment.AttendanceBukaFragment;
import com.evvodex.project.model.AttendanceCkeckInModel;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DistanceUtils;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.StatServiceUtil;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 考勤打卡
 */

public class AttendanceCheckInPresenter extends IdentityVerifyPresenter implements AttendanceCheckInContract.Presenter {

    /**
     * Minimum face-match score, compared with a strict greater-than: 50.0 itself fails and 50.1
     * commits.
     */
    private static final double AUTH_SCORE = 50.0;

    private LocationClient mLocClient;
    private AttendanceCheckInContract.View mView;
    private AttendanceCkeckInModel mInModel;
    private ChatBaseModel mChatBaseModel;
    private String mLocationCity = "";
    private double mMyLatitude, mMyLongitude;   //我自己的经纬度
    /**
     * Parallel to mProjectDistanceArray: the same index describes one project site. Both are null
     * until a detail carrying coordinates arrives, and again after clearProCheckInfo.
     */
    private LatLng mProjectLatLngs[];       //项目经纬度
    private int mProjectDistanceArray[];    //项目经纬度的范围
    private final List<String> mUserIDImageUrls = new ArrayList<>();    //用户的身份证照片
    /**
     * Set after the first successful download. Later authUserImage calls reuse it and do not
     * download again.
     */
    private String mUserIDImageBase64;  //用户身份证照片的base64格式图片
    private User mCurrentUser;
    /**
     * Index of the next certificate URL to try. It only moves forward after a download fails and
     * is reset once the list is exhausted.
     */
    private int mImageIndex = 0;
    private String mCurrentImageBase64; //当前人脸采集的base64格式图片
    private boolean mIsWorkIn;   //是上班还是下班打卡
    /**
     * Date of the last accepted detail in yyyy-M-d form. It stays empty until then and is never
     * cleared by clearProCheckInfo.
     */
    private String mServerDate = "";
    /**
     * Reset to 0 before each new upload and raised once per failed attempt in uploadPic.
     */
    private int uploadPicFailCount; //上传七牛失败次数，最多重试3次
    private String mRequestDate;    //请求的日期

    public AttendanceCheckInPresenter(AttendanceCheckInContract.View view) {
        super(view);
        this.mView = view;
        mInModel = new AttendanceCkeckInModel(this);
        mChatBaseModel = new ChatBaseModel(this);
    }


    /**
     * The flag decides the beUserId sent in getCkeckInDetail and the workType in commit. When no
     * user is loaded, it also lets isAccountAuth and isUserPicEmpty fall back to the app's own
     * user.
     */
    public void init(boolean isCheckInBySelf) {
        mIsCheckInBySelf = isCheckInBySelf;
    }

    @Override
    public void getUserDetail(String userId) {
        // isSuccess and error are ignored, and the response is passed on as-is, so a failed
        // request reaches getUserDetailCallback as null.
        mChatBaseModel.requestUserInfo(userId, new ChatBaseModel.ChatRequestCallback<User>() {
            @Override
            public void onResponse(boolean isSuccess, User response, String error) {
                getUserDetailCallback(response);
            }
        });
    }

    @Override
    public void getUserDetailCallback(User user) {
        // The user is stored even when null, which makes later lookups fall back to the app user;
        // the view is only notified for a non-null user.
        mCurrentUser = user;
        if (mCurrentUser != null) {
            mView.getUserDetailCallback(user);
        }
    }

    @Override
    public void getCkeckInDetail(String userId, String date, String projectId) {
        Log.i("AttendanceCheckIn", "getCkeckInDetail");
        this.mRequestDate = date;
        // "0" marks checking in for oneself; otherwise the target user's id is sent. The logged-in
        // user's id always goes as the second argument.
        String beUserId = mIsCheckInBySelf ? "0" : userId;
        mInModel.getCheckInDtail(beUserId, UserInfoManager.getInstance().getUserId(), date, projectId);
    }

    @Override
    public void getCkeckInDetailCallback(CheckInDetailBean checkInDetail) {
        // Plain string equality. The requested date must use the same unpadded yyyy-M-d form as
        // mServerDate, or a valid response is discarded as stale.
        if (!TextUtils.isEmpty(mServerDate) && !TextUtils.isEmpty(mRequestDate) && !mServerDate.equals(mRequestDate)) {
            //请求的日期与服务器前一个日期不一致，丢弃
            mView.getCkeckInDetailCallback(false, checkInDetail);
            return;
        }

        // The URL list is cleared on every accepted detail, so isUserPicEmpty must run again to
        // refill it before authUserImage.
        mUserIDImageUrls.clear();
        if (checkInDetail != null && checkInDetail.getContent() != null) {
            CheckInDetailBean.ContentBean checkInDetailBean = checkInDetail.getContent();
            try {
                String projectLatitude = checkInDetailBean.getpLatitude();
                String projectLongitude = checkInDetailBean.getpLongitude();
                String projectRadiusString = checkInDetailBean.getProjectFW();
                // Fences are replaced only when all three strings are present; otherwise the
                // previous arrays stay in place.
                if (!TextUtils.isEmpty(projectLatitude) && !TextUtils.isEmpty(projectLongitude) && !TextUtils.isEmpty(projectRadiusString)) {
                    // The values are '#'-separated parallel lists. For example, latitudes "a#b",
                    // longitudes "c#d" and ranges "100#200" give two sites, the first at (a,c)
                    // with range 100. The array length comes from the latitudes, so a shorter
                    // longitude or range list throws and lands in the catch below.
                    String[] latArray = projectLatitude.split("#");
                    String[] lonArray = projectLongitude.split("#");
                    String[] projectRang = projectRadiusString.split("#");
                    if (latArray != null && latArray.length > 0) {
                        mProjectDistanceArray = new int[latArray.length];
                        mProjectLatLngs = new LatLng[latArray.length];
                        for (int i = 0; i < latArray.length; i++) {
                            mProjectLatLngs[i] = new LatLng(StringUtil.parseDouble(latArray[i]), StringUtil.parseDouble(lonArray[i]));
                            mProjectDistanceArray[i] = StringUtil.parseToInt(projectRang[i]);
                        }
                    }
                }
                //服务器的时间 serverTime
                mServerDate = DateUtil.getFormatDateTime(DateUtil.getFormatDate(checkInDetailBean.getServerTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-M-d");
                // The server time is parsed as yyyy-MM-dd HH:mm:ss and reformatted as yyyy-M-d,
                // which drops the zero padding of month and day.
                if (!TextUtils.isEmpty(mServerDate)) {
                    mView.initServerDate(mServerDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse exception reports success with a null detail and returns before
                // locationCallback, leaving whatever fence arrays were already built.
                mView.getCkeckInDetailCallback(true, null);
                return;
            }
        }
        // The fence state is recomputed with the stored coordinates, so the view gets
        // locationCallback before the detail callback.
        locationCallback();
        mView.getCkeckInDetailCallback(true, checkInDetail);
    }

    //重写百度地图回调
    BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        // Called for each fix, repeating every LocatioinScanSpan milliseconds. A failed fix leaves
        // the last good coordinates and city in place.
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix and TypeCriteriaException are both reported to the view as missing
            // permission, and the stored coordinates are kept.
            if (location == null || location.getLocType() == BDLocation.TypeCriteriaException) {
                mView.isNoLocationPemission(true);
            } else {
                mView.isNoLocationPemission(false);
                // A good fix overwrites the coordinates and city, then immediately re-tests them
                // against the project fences.
                mMyLatitude = location.getLatitude();
                mMyLongitude = location.getLongitude();
                mLocationCity = location.getCity();
                locationCallback();

            }
        }
    };

    @Override
    public void startLocation() {
        // Only starts when logged in. The client is built and configured once and reused; start is
        // skipped while it is already running.
        if (LoginAccountManager.getInstance().isLogin()) {
            if (mLocClient == null) {
                mLocClient = new LocationClient(getContext());
                //注册监听函数
                mLocClient.registerLocationListener(mListener);
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);                                                                                    //打开gps
                option.setCoorType("bd09ll");                                                                               //设置坐标类型
                option.setIsNeedAddress(true);      // 可选，设置是否需要地址信息，默认不需要
                // 3000 ms between fixes. The field is declared below but is set during
                // construction, before this method can run.
                option.setScanSpan(LocatioinScanSpan);
                mLocClient.setLocOption(option);
            }
            if (!mLocClient.isStarted()) {
                LogUtil.d("开始定位...");
                mLocClient.start();
            }
        }
    }

    private final int LocatioinScanSpan = 3000;

    /**
     * Stops fixes but keeps the client and listener, so startLocation can resume them; only
     * detachView releases the client.
     */
    public void stopLocation() {
        if (mLocClient != null) {
            LogUtil.d("结束定位...");
            mLocClient.stop();
        }
    }

    @Override
    public void saveIntegralFraction() {
        mInModel.saveIntegralFraction();
    }

    @Override
    public void checkInCallback(boolean success, String msg, CheckInResult checkInResult) {
        LogUtil.d("打卡完成，是否成功：" + success + " msg:" + msg);
        mView.checkInCallback(success, msg, checkInResult);
    }

    @Override
    public void uploadKaoqinSuccess() {
        mView.uploadKaoqinSuccess();
    }

    /**
     * Returns the live list, not a copy, so callers see later clears and refills.
     */
    public List<String> getUserIDImageUrls() {
        return mUserIDImageUrls;
    }


    /**
     * Uses the loaded user, or the app's user only when checking in for oneself. If neither
     * exists, the result is true and the user counts as authenticated.
     */
    public boolean isAccountAuth() {
        //只有对自己打卡时才判断是否认证
        User user = mCurrentUser;
        if (mCurrentUser != null) {
            user = mCurrentUser;
        } else if (mIsCheckInBySelf) {
            user = KtpApp.getInstance().getUser_2();
        }
        return user == null || user.isAuth();
    }

    /**
     * Picks the user with the same rule as isAccountAuth, adds that user's photo URL to the list,
     * then reports whether the list is still empty.
     */
    public boolean isUserPicEmpty() {
        User user = mCurrentUser;
        if (mCurrentUser != null) {
            user = mCurrentUser;
        } else if (mIsCheckInBySelf) {
            user = KtpApp.getInstance().getUser_2();
        }
        if (user != null) {
            initUserIdentityImage(user);
        }
        return mUserIDImageUrls.size() == 0;
    }

    /**
     * u_cert_pic wins; getIdentityPic is used only when u_cert_pic is null or blank. A trimmed
     * value not starting with "http" goes through KtpApi.getServerUrl. New URLs go to the front
     * and duplicates are skipped, so repeated calls do not grow the list.
     */
    private void initUserIdentityImage(User currentUser) {
        String u_cert_pic = currentUser.getU_cert_pic();
        if (u_cert_pic != null && !TextUtils.isEmpty(u_cert_pic.trim())) {
            String url = u_cert_pic.trim();
            if (!url.startsWith("http")) {
                url = KtpApi.getServerUrl(url);
            }
            if (!mUserIDImageUrls.contains(url)) {
                mUserIDImageUrls.add(0, url);
            }
        } else {
            //老系统的身份证照片
            u_cert_pic = currentUser.getIdentityPic();
            if (u_cert_pic != null && !TextUtils.isEmpty(u_cert_pic.trim())) {
                String url = u_cert_pic.trim();
                if (!url.startsWith("http")) {
                    url = KtpApi.getServerUrl(url);
                }
                if (!mUserIDImageUrls.contains(url)) {
                    mUserIDImageUrls.add(0, url);
                }
            }
        }
    }

    /**
     * The order of checks is: no URLs fails, then a null capture fails, then the cached
     * certificate base64 is used, then the URL at mImageIndex is downloaded. If the index has run
     * past the list, it fails.
     */
    public void authUserImage(final boolean isWorkIn, final String currentImageBase64) {
        showTestToast("开始校验：" + mUserIDImageUrls.size() + "  currentImageBase64=" + currentImageBase64);
        mIsWorkIn = isWorkIn;   //记录是上班打卡还是下班打卡
        mCurrentImageBase64 = currentImageBase64;
        if (mUserIDImageUrls.size() == 0) {
            checkInCallback(false, "您还没认证，请先认证", null);
            LogUtil.e("您还没认证，请先认证");
        } else if (currentImageBase64 == null) {
            StatServiceUtil.recordCustomInfo("打卡失败,获取打卡图片失败");
            checkInCallback(false, "打卡失败,打卡图片为空", null);
            LogUtil.e("打卡失败,获取打卡图片失败");
        } else {
            showTestToast("开始校验：mUserIDImageBase64=" + mUserIDImageBase64);
            // A cached certificate image skips the download, so only the first check-in per
            // presenter pays for it.
            if (mUserIDImageBase64 != null) {
                startMatch(mUserIDImageBase64, currentImageBase64);
            } else if (mImageIndex < mUserIDImageUrls.size()) {
                //请求图片，开始下载
                String url = mUserIDImageUrls.get(mImageIndex);

                // Glide reports a failure through the listener, which passes a null bitmap to
                // authAfterLoadImage to advance to the next URL. A success reaches the
                // SimpleTarget below.
                Glide.with(getContext()).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        showTestToast("开始校验：下载打卡图片失败");
                        StatServiceUtil.recordCustomInfo("下载打卡图片失败:" + e + "  model:" + model);
                        authAfterLoadImage(null, currentImageBase64);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide deliver the bitmap to the SimpleTarget, where
                        // matching actually starts.
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        authAfterLoadImage(resource, currentImageBase64);
                    }
                });
            } else {
                // Reached when mImageIndex is not below the list size, for example after the list
                // shrank since the index was last set.
                checkInCallback(false, "打卡失败,获取用户认证图片失败", null);
                StatServiceUtil.recordCustomInfo("下载打卡图片失败，图片超出数据范围");
            }
        }
    }

    //下载用户头像完成，开始验证
    private void authAfterLoadImage(Bitmap resource, String currentImageBase64) {
        // A non-null bitmap is encoded and matched. A null one means the download failed and the
        // next URL is tried.
        if (resource != null) {
            try {
                showTestToast("图片转64");
                //图片转换成base64编码
                String userIdImage = FileUtils.BitmapToBase64(resource);
                showTestToast("图片转换完成");
                // Cached before matching, so a retry after a low score reuses it even if the match
                // fails.
                mUserIDImageBase64 = userIdImage;
                startMatch(userIdImage, currentImageBase64);
            } catch (Exception e) {
                e.printStackTrace();
                showTestToast("验证异常：" + e);
                checkInCallback(false, "打卡验证失败", null);
                LogUtil.e("打卡验证失败");
                StatServiceUtil.recordCustomInfo("打卡验证失败:" + e);
            }
        } else {
            // Example with two URLs: the first fails, so the index becomes 1 and authUserImage
            // retries; the second fails, so the index becomes 2, is reset to 0, and the failure is
            // reported.
            mImageIndex++;
            if (mImageIndex < mUserIDImageUrls.size()) {
                authUserImage(mIsWorkIn, currentImageBase64);
            } else {
                mImageIndex = 0;
                checkInCallback(false, "打卡失败,打卡图片匹配失败", null);
                LogUtil.e("打卡失败,验证图片失败");
                StatServiceUtil.recordCustomInfo("打卡失败,打卡图片匹配失败");
            }
        }
    }

    private void startMatch(String userIdImage, String currentImageBase64) {
        // The two images are joined with a comma, which standard base64 never contains, so the
        // pair stays splittable.
        String string = String.format("%s,%s", userIdImage, currentImageBase64);

        showTestToast("开始匹配...");
        match(false, string);
    }


    @Override
    public void matchSuccess(IdentityVerifyBean bean, String errorTips) {
        showTestToast("匹配完成..." + bean + "  error=" + errorTips);
        if (bean != null) {
            if (bean.getResult() != null && bean.getResult().size() > 0) {
                IdentityVerifyBean.ResultBean resultBean = bean.getResult().get(0);
                if (resultBean != null) {
                    double score = resultBean.getScore();
                    if (score > AUTH_SCORE) {
                        commit(String.valueOf(score)); //识别成功提交打卡
                    } else {
                        LogUtil.e("打卡失败,人脸匹配不成功，识别度过低:" + score);
                        checkInCallback(false, "人脸匹配不成功,识别度过低!", null);
                    }
                } else {
                    LogUtil.e("打卡人脸匹配 resultBean 为空");
                    checkInCallback(false, "人脸校验失败，校验结果为空", null);
                }
            } else {
                LogUtil.e("打卡失败,未匹配到对应的人脸");
                checkInCallback(false, "打卡失败,未匹配到对应的人脸", null);
            }
        } else {
            LogUtil.e("打卡失败,百度人脸匹配不成功");
            checkInCallback(false, TextUtils.isEmpty(errorTips) ? "人脸匹配不成功" : "打卡失败:" + errorTips, null);
        }
    }


    /**
     * 提交打卡
     *
     * @param score 人脸校验分数
     */
    private void commit(String score) {
        // The loaded user wins; otherwise the app's user is used. workType is "0" for self
        // check-in, else the operator's id.
        User user = mCurrentUser != null ? mCurrentUser : KtpApp.getInstance().getUser_2();
        String beUserId = user.getUserId();
        String workType = mIsCheckInBySelf ? "0" : UserInfoManager.getInstance().getUserId();
        String key = QiNiuUploadUtil.getInstance().createUploadJpgKey(beUserId);
        // The upload key and path are made before saving, so the record names the image path even
        // if the later upload fails.
        String path = QiNiuUploadUtil.getInstance().getUploadServerPath(key);

        mInModel.saveCheckIn(beUserId, workType, mIsWorkIn, path, String.valueOf(mMyLatitude), String.valueOf(mMyLongitude), score);
        // The upload starts right after the save request is issued and does not wait for its
        // result.
        uploadCheckPic(key);
    }


    /**
     * Does nothing without a captured image. The decode and upload run on QiNiuUploadUtil's
     * executor; a null bitmap or an exception ends the upload with at most a log line.
     */
    private void uploadCheckPic(final String key) {
        if (mCurrentImageBase64 != null) {
            QiNiuUploadUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> serverKeys = new ArrayList<>();
                        serverKeys.add(key);
                        Bitmap bitmap = FileUtils.base64ToBitmap(mCurrentImageBase64);
                        if (bitmap != null) {
                            byte[] bytes = FileUtils.bitmapToBytes(bitmap);
                            List<byte[]> bytesList = new ArrayList<>();
                            bytesList.add(bytes);

                            // The counter is reset before the first attempt of each upload.
                            uploadPicFailCount = 0;
                            uploadPic(bytesList, serverKeys);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("上传打卡图片失败:" + e);
                    }
                }
            });
        }
    }


    /**
     * A failure, a null or empty key list, or an empty first key counts as a failure. Retries
     * happen while the counter is below 3: a first try plus three retries gives up to four
     * attempts, with no delay between them.
     */
    private void uploadPic(final List<byte[]> data, final List<String> serverKey) {
        QiNiuUploadUtil.getInstance().uploadByData(getContext(), data, serverKey, new QiNiuUploadUtil.UploadFinishListener() {
            @Override
            public void onUploadFinish(boolean success, List<String> key) {
                if (!success || key == null || key.size() <= 0 || TextUtils.isEmpty(key.get(0))) {
                    LogUtil.e("打卡失败,提交七牛图片失败");
                    //失败了，继续上传一次，最多3次
                    if (uploadPicFailCount < 3) {
                        uploadPicFailCount++;
                        uploadPic(data, serverKey);
                    }
                } else {
                    LogUtil.d("上传图片成功:" + key.get(0));
                    uploadPicFailCount = 0;
                }
            }
        });
    }

    /**
     * Parses mRequestDate with the "yyyy/M/d" pattern into the Calendar, so it needs
     * getCkeckInDetail to have set that date in this form first.
     */
    public void checkInApply(Activity activity, boolean isWorkIn, int requestCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.getFormatDate(mRequestDate, "yyyy/M/d"));
        AttendanceBukaFragment.luanchForResult(activity, isWorkIn, calendar, requestCode);
    }

    //启动定位，回调
    private void locationCallback() {
        // The coordinates are (0,0) until the first fix or after clearProCheckInfo. The fence
        // arrays may be null at this point.
        LatLng latLng = new LatLng(mMyLatitude, mMyLongitude);
        boolean isEnter = DistanceUtils.isEnterRect(latLng, mProjectDistanceArray, mProjectLatLngs);
        // Results are dropped silently while no view is attached, for example during the detail
        // callback after detachView.
        if (isViewAttach())
            mView.locationCallback(isEnter, mLocationCity, mMyLatitude, mMyLongitude);
    }

    public LatLng[] getProjectLatLngs() {
        return mProjectLatLngs;
    }

    public int[] getProjectRadius() {
        return mProjectDistanceArray;
    }

    /**
     * Builds a new object on each call, so changing it does not alter the stored coordinates.
     */
    public LatLng getMyCurrentLatLng() {
        return new LatLng(mMyLatitude, mMyLongitude);
    }

    /**
     * Clears the coordinates and fences but not mServerDate or the image caches. The fences come
     * back only when the next accepted detail carries coordinates.
     */
    public void clearProCheckInfo() {
        mMyLatitude = 0;
        mMyLongitude = 0;
        mProjectDistanceArray = null;
        mProjectLatLngs = null;
    }

    @Override
    public void detachView() {
        // The listener is unregistered and the client nulled, so a later startLocation builds and
        // configures a new client.
        super.detachView();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(mListener);
            mLocClient.stop();
            mLocClient = null;
        }
    }


    /**
     * 是否是自己对自己打卡
     */
    private boolean mIsCheckInBySelf = true;

    /**
     * Passes the id straight to the model; uploadKaoqinSuccess then forwards the result to the
     * view.
     */
    public void uploadKaoqin(String kaoqinId) {
        mInModel.uploadKaoqin(kaoqinId);
    }


    //调试用的提示
    private void showTestToast(String string) {
        // Despite the name, this only writes a debug log; no toast is shown.
        LogUtil.d(string);
    }

}
