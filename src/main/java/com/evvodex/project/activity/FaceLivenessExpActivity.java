/*
 * Runs the face liveness screen and turns a finished capture into a result. When the SDK reports
 * completion with base64 images, it gets a face access token and posts the "bestImage0" image to
 * an online verify endpoint. If the scores pass, one image is either returned as-is or uploaded to
 * Qiniu. The uploaded file's URL is then sent to the app server as a face certificate, or as a
 * sign-in record with location when the type is 109. Every HTTP reply goes through the one shared
 * mHandler, which branches on the request URL. Outcomes leave through setResult, which finishes
 * the screen and posts an EventBus event carrying the request code.
 */
package com.evvodex.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.location.BDLocation;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.IdentityVerifyBean;
import com.evvodex.project.bean.UpLoadPicTokenBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LocationListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.FaceTokenUtil;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StatServiceUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FaceLivenessExpActivity extends FaceLivenessCustomActivity {
    /**
     * Intent extra keys shared between the launchForResult overloads, which write them, and
     * onCreate, which reads them back.
     */
    private static final String INTENT_FACE_CONFIG = "FaceConfig";
    private static final String INTENT_FACE_REQUEST_CODE = "INTENT_FACE_REQUEST_CODE";
    /**
     * Images keyed by SDK names such as "bestImage" and "HeadDown"; set on successful completion
     * and read by getLastImg once the online check passes.
     */
    private HashMap<String, String> mImageMap;
    private UploadManager uploadManager;
    /**
     * Holds at most one encoded image: uploadPic(String) replaces the list each time, and
     * uploadPic() only sends index 0.
     */
    private List<byte[]> bitmaps;
    /**
     * Qiniu upload token, filled by the token response in mHandler; an upload cannot start until
     * it is non-empty.
     */
    private String mToken;
    /**
     * Counts failed upload attempts for the current image. It is reset on a new image and on
     * success, so one image gets at most four attempts: the first plus three retries.
     */
    private int uploadPicFailCount;
    /**
     * Read from the INTENT_TYPE extra, default 0; the value 109 switches on location tracking, the
     * "HeadDown" image preference and the sign-in request instead of face certification.
     */
    private int mType;
    /**
     * When true, the chosen image is uploaded and certified instead of being returned in the
     * event; it is also passed to FaceTokenUtil and carried in the event.
     */
    private boolean isFaceAuth = false;
    /**
     * Set when an upload had to wait for the token, so the token response knows to start the
     * deferred upload and then clears it.
     */
    private boolean isToken = false;

    private int mRequestCode;  //请求标志

    private View loadingView;
    /**
     * Full verify URL with the access token appended; mHandler matches replies against this exact
     * string to recognise verify responses.
     */
    private String mFaceVerifyUrl;

    /**
     * Stay 0.0 until the location callback fires, so a sign-in sent before a fix carries zero
     * coordinates.
     */
    private double latitude;
    private double longitude;
    private String mAddress;

    /**
     * The request code goes both to startActivityForResult and into the extras, because the result
     * comes back as an EventBus event that must carry it; title and code go to setProTitle and
     * setCheckType.
     */
    public static void launchForResult(Activity activity, FaceConfig faceConfig, String tile, String code, int requestCode) {
        Intent intent = new Intent(activity, FaceLivenessExpActivity.class);
        if (faceConfig != null) {
            intent.putExtra(INTENT_FACE_CONFIG, faceConfig);
        }
        intent.putExtra(INTENT_FACE_REQUEST_CODE, requestCode);
        intent.putExtra("com.evvodex.project.INTENT_TEXT", tile);
        intent.putExtra("com.evvodex.project.INTENT_CODE", code);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets neither type nor flag, so mType is 0 and isFaceAuth is false, and the chosen image is
     * returned in the event without any upload.
     */
    public static void launchForResult(Activity activity, FaceConfig faceConfig, int requestCode) {
        Intent intent = new Intent(activity, FaceLivenessExpActivity.class);
        if (faceConfig != null) {
            intent.putExtra(INTENT_FACE_CONFIG, faceConfig);
        }
        intent.putExtra(INTENT_FACE_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes a type; 109 selects the sign-in flow with location and upload.
     */
    public static void launchForResult(Activity activity, FaceConfig faceConfig, int requestCode, int type) {
        Intent intent = new Intent(activity, FaceLivenessExpActivity.class);
        if (faceConfig != null) {
            intent.putExtra(INTENT_FACE_CONFIG, faceConfig);
        }
        intent.putExtra("com.evvodex.project.INTENT_TYPE", type);
        intent.putExtra(INTENT_FACE_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passing true makes the chosen image get uploaded and certified through the face-certificate
     * endpoint.
     */
    public static void launchForResult(Activity activity, FaceConfig faceConfig, int requestCode, boolean isFaceAuth) {
        Intent intent = new Intent(activity, FaceLivenessExpActivity.class);
        if (faceConfig != null) {
            intent.putExtra(INTENT_FACE_CONFIG, faceConfig);
        }
        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", isFaceAuth);
        intent.putExtra(INTENT_FACE_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUpLoadManger();
        // Fetches the upload token early so it is usually ready by upload time; if not,
        // uploadPic(String) defers through isToken.
        getPicToken();
        Intent intent = getIntent();
        if (null != intent) {
            String tile = intent.getStringExtra("com.evvodex.project.INTENT_TEXT");
            String code = intent.getStringExtra("com.evvodex.project.INTENT_CODE");
            setProTitle(tile);
            setCheckType(code);
            mType = intent.getIntExtra("com.evvodex.project.INTENT_TYPE", 0);
            isFaceAuth = intent.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN", false);
            // The config from the intent replaces mFaceConfig only when present and non-null;
            // otherwise the inherited value is kept.
            if (intent.hasExtra(INTENT_FACE_CONFIG)) {
                FaceConfig faceConfig = (FaceConfig) intent.getSerializableExtra(INTENT_FACE_CONFIG);
                if (faceConfig != null) {
                    mFaceConfig = faceConfig;
                }
            }
            mRequestCode = intent.getIntExtra(INTENT_FACE_REQUEST_CODE, 0);
        }

        // 签到类型需要定位
        if (mType == 109) {
            // The listener updates the fields asynchronously; newAddWorkRecord sends whatever
            // values are present at that moment.
            LocationHelpUtil util = new LocationHelpUtil(getApplicationContext());
            util.startLocation();
            util.setLocationListener(new LocationListener() {
                @Override
                public void locationResult(BDLocation location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // An empty address string keeps the previous address, and newAddWorkRecord
                    // later falls back to LocationHelpUtil.sAddress.
                    if (!TextUtils.isEmpty(location.getAddrStr())) {
                        mAddress = location.getAddrStr();
                    }
                }
            });
        }

        // The loading overlay is inflated without a parent, added full-screen on top of the
        // content and hidden until showLoading.
        loadingView = LayoutInflater.from(this).inflate(R.layout.layout_progress_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(loadingView, layoutParams);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // Only an OK status with the inherited mIsCompletion flag set proceeds; other statuses
        // outside the listed errors fall to the last branch and are ignored.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            showTestToast("==onLivenessCompletion==准备就绪 :" + base64ImageMap);
            if (base64ImageMap != null && base64ImageMap.size() > 0) {
                mImageMap = base64ImageMap;
                // Posted to the main looper so doOnlineFaceVerify runs on the UI thread, where the
                // loading view is toggled.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        doOnlineFaceVerify(base64ImageMap);
                    }
                });
            } else {
                try {
                    StatServiceUtil.recordCustomInfo("活体检测失败 图片为空:" + base64ImageMap);
                    showTestToast("活体检测失败 图片为空");
                    // An OK status with no images is reported as a failure, not as user cancel, so
                    // unable is false.
                    setResult(false, false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    showTestToast("活体检测失败 返回异常:"+e);
                }
            }
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout ||
                status == FaceStatusEnum.Error_Detect ||
                status == FaceStatusEnum.Error_Image ||
                status == FaceStatusEnum.Error_License ||
                status == FaceStatusEnum.Error_Liveness ||
                status == FaceStatusEnum.Error_Param) {
            // The Chinese text is used only in the statistics record; the caller just receives a
            // failure event.
            String msg = "";
            if (status == FaceStatusEnum.Error_DetectTimeout) {
                msg = "检测超时";
            } else if (status == FaceStatusEnum.Error_LivenessTimeout) {
                msg = "活体超时";
            } else if (status == FaceStatusEnum.Error_Timeout) {
                msg = "超时";
            } else if (status == FaceStatusEnum.Error_Detect) {
                msg = "检测错误";
            } else if (status == FaceStatusEnum.Error_Image) {
                msg = "图片错误";
            } else if (status == FaceStatusEnum.Error_License) {
                msg = "License 错误";
            } else if (status == FaceStatusEnum.Error_Liveness) {
                msg = "Error_Liveness";
            } else if (status == FaceStatusEnum.Error_Param) {
                msg = "参数错误";
            }
            LogUtil.d("活体校验失败:" + status);
            showTestToast("活体校验失败:" + status);
            try {
                StatServiceUtil.recordCustomInfo("活体校验失败:" + status + "  " + msg);
                setResult(false, false, null);
            } catch (Exception e) {
                e.printStackTrace();
                showTestToast("活体失败:" + status + "   返回setResult异常:" + e);
            }
        } else {
            //识别中
            showTestToast("status:" + status);
        }
    }

    /**
     * 获取baseimage
     */
    private void getLastImg() {
        // Picks one image in order of preference. For type 109 that is "HeadDown"; then
        // "bestImage"; then the first non-empty entry of the map. It is uploaded when isFaceAuth
        // is set or the type is 109, otherwise returned directly.
        showTestToast("开始读取图片：" + mType + "  " + mImageMap);
        if (mType == 109) {
            String eye = mImageMap.get("HeadDown");
            showTestToast("开始读取Eye图片  :" + eye);
            if (!TextUtils.isEmpty(eye)) {
                showTestToast("开始读取上次eye图片  :" + eye);
                uploadPic(eye);
                return;
            }
        }
        String eye = mImageMap.get("bestImage");
        showTestToast("开始读取图片  bestImage:" + eye);
        if (!TextUtils.isEmpty(eye)) {
            if (isFaceAuth || mType == 109) {
                showTestToast("开始读取上传 isFaceAuth图片");
                uploadPic(eye);
            } else {
                showTestToast("==返回图片 bestimg==" + eye);
                getBestImg(eye);
            }
        } else {
            try {
                showTestToast("bestimg==为空,读取map");
                // HashMap iteration order is unspecified, so which non-empty fallback is used is
                // not fixed; the loop stops after the first one.
                Set<Map.Entry<String, String>> entries = mImageMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        if (isFaceAuth || mType == 109) {
                            uploadPic(value);
                        } else {
                            showTestToast("bestimg==为空,返回结果");
                            getBestImg(value);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showTestToast("bestimg==为空,读取map异常："+e);
            }
        }
    }

    /**
     * Reports success with the base64 string itself as the payload; used when no upload is
     * required.
     */
    private void getBestImg(String eye) {
        setResult(true, false, eye);
    }

    /**
     * Finishes first and then posts the event; unable is true only from a back press, which lets
     * the caller tell a cancel from a failure. No Activity result code is set, so the outcome
     * travels only as this event.
     */
    private void setResult(boolean isSucess, boolean unable, String eye) {
        finish();
        EventBus.getDefault().post(new ChatEventBean.OnFaceLivenessEvent(isFaceAuth, isSucess, unable, eye, mRequestCode));
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 上传图片到七牛
     *
     * @param base 待转换图片
     */
    private void uploadPic(String base) {
        showTestToast("开始上传图片");
        // When decoding or the byte check gives null, the method returns without uploading or
        // finishing.
        Bitmap bitmap = FileUtils.base64ToBitmap(base);
        showTestToast("bitmap转换成功:" + bitmap);
        if (bitmap != null) {
            byte[] bytes = FileUtils.bitmapToBytes(bitmap);
            showTestToast("bytes转换完成 bytes: " + ((bytes != null && bytes.length > 0) ? " 成功" : " 失败"));
            showTestToast("bytes token: " + mToken);
            // A fresh list and a zeroed fail count tie the retry loop in uploadPic() to this image
            // alone.
            bitmaps = new ArrayList<>();
            bitmaps.add(bytes);
            uploadPicFailCount = 0;
            // Without a token the upload is parked: isToken is set and a new token request is
            // made, and its reply calls uploadPic().
            if (!TextUtils.isEmpty(mToken)) {
                uploadPic();
            } else {
                isToken = true;
                getPicToken();
            }
        }
    }

    /**
     * 上传图片到七牛
     */
    private void uploadPic() {
        // Reached directly, on retry from the completion handler, or from the token reply after a
        // deferral.
        showLoading();
        showTestToast("uploadPic开始上传图片:"+bitmaps);
        if (bitmaps != null && bitmaps.size() > 0) {
            // nextInt(9999) gives 0..9998; % 9000 maps that to 0..8999, and adding 1000 gives a
            // four-digit 1000..9999. For example 9500 becomes 500 and then 1500.
            int randomInt = 1000 + new Random().nextInt(9999) % 9000;
            // The file key is userId, an underscore, a millisecond timestamp and the four digits,
            // e.g. "42_20230101120000123" + "1500" + ".jpg".
            String fileName = UserInfoManager.getInstance().getUserId() + "_" + DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS") + randomInt + ".jpg";
            try {
                // The upload sends the bytes under that key with the current token; the completion
                // handler decides between the next request and a retry.
                uploadManager.put(bitmaps.get(0), fileName, mToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            uploadPicFailCount = 0;
                            // A key without "http" is turned into a full URL by prefixing the
                            // upload domain before it is sent to the server.
                            if (!key.contains("http")) {
                                key = KtpApi.getUpLoadPicDomainName() + key;
                            }
                            if (mType == 109) {
                                newAddWorkRecord(key);
                            } else {
                                getFaceToServer(key);
                            }
                        } else {
                            LogUtil.e("FaceLivenessExpActivity 上传图片失败 失败次数:" + uploadPicFailCount);
                            // The counter goes 0→1→2→3 over three retries; a failure seen at 3
                            // ends with a toast and finish() without an event.
                            if (uploadPicFailCount < 3) {
                                uploadPicFailCount++;
                                uploadPic();
                            } else {
                                ToastUtil.showMessage("人脸采集认证失败，请重试");
                                finish();
                            }
                        }
                    }
                }, null);
            } catch (Exception e) {
                e.printStackTrace();
                showTestToast("uploadPic开始上传异常:"+e);
            }
        }
    }

    /**
     * 获取七牛的凭证
     */
    private void getPicToken() {
        // The reply lands in mHandler's getUpLoadPicToken branch, which stores mToken and resumes
        // any deferred upload.
        RequestParams params = RequestParams.getDefaultParams();
        OkHttpUtil.getInstance().get(this, KtpApi.getUpLoadPicToken(), params, mHandler);
    }

    /**
     * 上传信息到自己的服务器
     *
     * @param url 返回的url
     */
    private void getFaceToServer(String url) {
        // Sends the user id and the image URL; on business success mHandler marks the cached
        // user's cert as "2" and reports success.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("sfzPic", url);
        OkHttpUtil.getInstance().post(this, KtpApi.uploadFacecert(), params, mHandler);
    }

    /**
     * 上传考勤
     *
     * @param url 返回的url
     */
    private void newAddWorkRecord(String url) {
        showLoading();
        // Uses the shared address from LocationHelpUtil when this screen's own location callback
        // has not supplied one.
        if (TextUtils.isEmpty(mAddress)) {
            mAddress = LocationHelpUtil.sAddress;
        }
        RequestParams params = RequestParams.getDefaultParams();
        params.put("send_uid", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        // Sign-in record with wl_type "5"; latitude goes in wl_lbs_x and longitude in wl_lbs_y,
        // and the address fills both the name and content fields.
        params.put("wl_type", "5");
        params.put("wl_lbs_x", String.valueOf(latitude));
        params.put("wl_lbs_y", String.valueOf(longitude));
        params.put("wl_pic", url);
        params.put("wl_lbs_name", mAddress);
        params.put("pw_content", mAddress);
        OkHttpUtil.getInstance().get(this, KtpApi.newAddWorkRecord(), params, mHandler);
    }

    /**
     * Gets a face access token, stores it on the app and posts only "bestImage0" to the verify
     * API, asking for liveness and quality fields.
     */
    private void doOnlineFaceVerify(final HashMap<String, String> imageMap) {
        FaceTokenUtil.getFaceToken(isFaceAuth, KtpApp.getInstance().getApplicationContext(), new FaceTokenUtil.OnGetFaceAccessTokenListenr() {

            @Override
            public void onGetFaceAccessTokenResult(String mAccessToken, String message) {
                if (!TextUtils.isEmpty(mAccessToken)) {
                    showLoading();
                    KtpApp.getInstance().setFaceAccessToken(mAccessToken);
                    // Without a non-empty "bestImage0" no request is sent, so neither mHandler nor
                    // getFaceLiveness runs and the loading view stays shown.
                    if (imageMap != null && imageMap.containsKey("bestImage0")) {
                        String bestImage0 = imageMap.get("bestImage0");
                        if (!TextUtils.isEmpty(bestImage0)) {
                            RequestParams params = RequestParams.getDefaultParams();
                            params.put("image", bestImage0);
                            params.put("face_fields", "faceliveness,qualities");
                            // Appending the token makes this URL unique to the request, which is
                            // how mHandler recognises the reply.
                            mFaceVerifyUrl = KtpApi.getFaceVerify() + KtpApp.getInstance().getFaceAccessToken();
                            OkHttpUtil.getInstance().post(getApplicationContext(), mFaceVerifyUrl, params, mHandler);
                        }
                    }
                } else {
                    // An empty token ends the screen with a toast and finish() only, so no event
                    // is posted for this case.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage("识别失败，请重试...");
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared callback for every request made here. The verify URL is matched first because its
     * body is an IdentityVerifyBean, not the BaseBean format that the other endpoints return.
     */
    private RawResponseHandler mHandler = new RawResponseHandler() {
        @Override
        public void onSuccess(String url, int statusCode, String content) {
            hideLoading();
            if (url.equals(mFaceVerifyUrl)) {
                IdentityVerifyBean bean = GsonUtil.fromJson(content, IdentityVerifyBean.class);
                if (bean != null) {
                    getFaceLiveness(bean.getResult(), bean.getError_msg());
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.load_fail));
                    setResult(false, false, null);
                    finish();
                }
            } else {
                // Two levels are checked, isOk and isBusniessOk. A failure of either on the
                // certificate or sign-in request shows a toast and finishes without an event.
                BaseBean baseBean = BaseBean.parse(content);
                if (baseBean.isOk()) {
                    if (baseBean.isBusniessOk()) {
                        if (url.equals(KtpApi.uploadFacecert())) {
                            User user = KtpApp.getInstance().getUser_2();
                            if (user != null) {
                                user.setCert("2");
                            }
                            setResult(true, false, null);
                        } else if (url.equals(KtpApi.newAddWorkRecord())) {
                            setResult(true, false, null);
                        } else if (url.equals(KtpApi.getUpLoadPicToken())) {
                            UpLoadPicTokenBean upLoadPicTokenBean = UpLoadPicTokenBean.parse(content, UpLoadPicTokenBean.class);
                            if (upLoadPicTokenBean != null && upLoadPicTokenBean.getContent() != null) {
                                UpLoadPicTokenBean.Content tokenContent = upLoadPicTokenBean.getContent();
                                if (tokenContent != null) {
                                    // Stores the token fetch time in seconds under
                                    // "upload_pic_token_time" before keeping the token.
                                    SharedPrefenencesUtils.getInstance(FaceLivenessExpActivity.this).saveData("upload_pic_token_time", System.currentTimeMillis() / 1000);
                                    mToken = tokenContent.getToken();
                                    // Clearing isToken before uploading means a later token reply
                                    // will not start a second upload.
                                    if (isToken) {
                                        isToken = false;
                                        uploadPic();
                                    }
                                }
                            }
                        } else if (url.equals(KtpApi.getFaceVerify())) {
                            LogUtil.d("onSuccess", "---  " + content);
                        }
                    } else {
                        if (url.equals(KtpApi.uploadFacecert())) {
                            ToastUtil.showMessage("人脸采集认证失败，请重试");
                            finish();
                        } else if (url.equals(KtpApi.newAddWorkRecord())) {
                            ToastUtil.showMessage("签到失败，请重试");
                            finish();
                        }
                        LogUtil.d("request busniess failure . " + baseBean.getBusniessMessage());
                    }
                } else {
                    if (url.equals(KtpApi.uploadFacecert())) {
                        ToastUtil.showMessage("人脸采集认证失败，请重试");
                        finish();
                    } else if (url.equals(KtpApi.newAddWorkRecord())) {
                        ToastUtil.showMessage("签到失败，请重试");
                        finish();
                    }
                    LogUtil.d("FaceLivenessExpActivity request failure . " + baseBean.getMessage() + " url=" + url);
                }
            }
        }

        @Override
        public void onFailure(String url, int statusCode, String content) {
            hideLoading();
            // Failed certificate and sign-in requests only finish; a failed verify request still
            // has its body parsed, so an error reply with a result list goes through the score
            // check.
            if (!TextUtils.isEmpty(url)) {
                if (url.equals(KtpApi.uploadFacecert())) {
                    ToastUtil.showMessage("人脸采集认证失败，请重试");
                    finish();
                } else if (url.equals(KtpApi.newAddWorkRecord())) {
                    ToastUtil.showMessage("签到失败，请重试");
                    finish();
                } else if (url.equals(mFaceVerifyUrl)) {
                    IdentityVerifyBean bean = GsonUtil.fromJson(content, IdentityVerifyBean.class);
                    if (bean != null) {
                        getFaceLiveness(bean.getResult(), bean.getError_msg());
                    } else {
                        ToastUtil.showMessage(getResources().getString(R.string.load_fail));
                        setResult(false, false, null);
                        finish();
                    }
                }
            }
            LogUtil.d("FaceLivenessExpActivity request failure . " + content + " url=" + url);
        }
    };

    @Override
    public void showLoading() {
        // Guards against calls made before onCreate has inflated the overlay.
        if (loadingView != null) {
            ViewUtil.visible(loadingView, true);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            ViewUtil.visible(loadingView, false);
        }
    }

    /**
     * 七牛上传初始化
     */
    private void initUpLoadManger() {
        // Built once at the start of onCreate; uploadPic() relies on uploadManager being set.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .build();
        uploadManager = new UploadManager(config);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press, then the event reports unable as true so the
        // caller treats it as a cancel rather than a failed check.
        super.onBackPressed();
        setResult(false, true, null);
    }

    /**
     * The body is empty, so every diagnostic call to it only builds a string and has no visible
     * effect.
     */
    private void showTestToast(String content){
    }

    /**
     * 活体校验
     */
    private void getFaceLiveness(List<IdentityVerifyBean.ResultBean> resultBeans, String message) {
        if (null != resultBeans && resultBeans.size() > 0) {
            IdentityVerifyBean.ResultBean bean = resultBeans.get(0);
            if (bean != null) {
                double face_probability = bean.getFace_probability();
                float faceliveness = bean.getFaceliveness();
                if (face_probability > 0.6 && faceliveness > 0.3) {
                    getLastImg();
                } else {
                    IdentityVerifyBean.QualitiesInfo qualities = bean.getQualities();
                    if (qualities != null) {
                        IdentityVerifyBean.Occlusion occlusion = qualities.getOcclusion();
                        if (occlusion != null) {
                            // On failure, either eye occlusion above 0.6 selects the eye-covered
                            // message; e.g. a left eye of 0.7 shows it, 0.6 does not.
                            if (occlusion.getLeft_eye() > 0.6 || occlusion.getRight_eye() > 0.6) {
                                ToastUtil.showMessage("眼睛部位可能被遮挡，请重试");
                            } else {
                                ToastUtil.showMessage("活体校验失败，请重试");
                            }
                        } else {
                            ToastUtil.showMessage("活体校验失败，请重试");
                        }
                    } else {
                        ToastUtil.showMessage("活体校验失败，请重试");
                    }
                    setResult(false, false, null);
                    finish();
                }
            } else {
                ToastUtil.showMessage(getResources().getString(R.string.load_fail));
                // The server message is recorded in statistics only when it is non-empty; the user
                // always sees the generic load-failed text.
                if (!TextUtils.isEmpty(message)) {
                    StatServiceUtil.recordCustomInfo("在线活体检测失败:"+message);
                }
                setResult(false, false, null);
                finish();
            }
        } else {
            ToastUtil.showMessage(getResources().getString(R.string.load_fail));
            if (!TextUtils.isEmpty(message)) {
                StatServiceUtil.recordCustomInfo("在线活体检测失败:"+message);
            }
            setResult(false, false, null);
            finish();
        }
    }
}
