/*
 * Fetches an access token through the Baidu OCR SDK and caches it in memory and, as JSON, in
 * shared preferences. getFaceToken returns the cached token when it is still valid. Otherwise it
 * calls OCR.initAccessToken. On success, saveToken stores the token with an adjusted expiry. On
 * error, clearFaceTokenByError drops the stored token if the error marks it invalid or expired,
 * and the caller gets whatever token can still be reloaded from preferences. Every listener
 * callback is posted to the main looper, and debug text goes to an optional handler.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.google.gson.Gson;
import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.FaceToken;

/**
 * 获取百度人脸识别token
 */
public class FaceTokenUtil {
    /**
     * Shared-preferences key holding the JSON-serialised FaceToken; an empty string there means no
     * token is stored.
     */
    private static final String FACE_TOKEN = "FaceToken";
    private static Gson             gson                     = new Gson();
    /**
     * In-memory token shared by all calls; null until loaded from preferences or fetched, and
     * reset to null by clearFaceToken.
     */
    private static FaceToken        mCurrentFaceToken        = null;
    private static boolean          isShowDebugText          = false;
    private static Handler          mMainHandler             = new Handler(Looper.getMainLooper());
    private static Handler          mDebugHandler;
    private static final int TOKEN_EXPIRES_CODE        = 111; // 百度接口 token 过期错误码
    private static final int TOKEN_INVALID_PARAMETER_CODE        = 100; // 百度接口 token 参数错误
    private static final int TOKEN_INVALID_CODE        = 110; // 百度接口 token 无效


    /**
     * 28 days in milliseconds (28 × 86400 × 1000 = 2,419,200,000); fallback lifetime used when the
     * SDK expiry is missing or already past after the two-day reduction.
     */
    private static final long expiresDayMillis = 2419200000L;// token下载成功后存储时间,28天
    /**
     * Set to true before the first network request, even if that request later fails; face-auth
     * calls accept the cached token only once this is true.
     */
    private static boolean          mIsInitAccessToken;


    /**
     * token may be empty; error is an empty string on success and on the cached path.
     */
    public interface OnGetFaceAccessTokenListenr {
        void onGetFaceAccessTokenResult(String token,String error);
    }

    /**
     * 获取 人脸识别token.
     * 优先使用本地缓存.
     * 无缓存则使用网络获取
     */
    public static void getFaceToken(final boolean isFaceAuth, final Context context, final OnGetFaceAccessTokenListenr faceAccessTokenListenr) {

        sendDebugText("开始获取token 是否打卡：" + (!isFaceAuth));
        if (!isFaceAuth) {
            // 初始化打卡token.打卡时候使用
            sendDebugText("初始化打卡token");
            // Only the clock-in path loads from preferences before the cache check, so a face-auth
            // call cannot be served from preferences alone.
            initLocalToken(context);
        }

        // 使用缓存token
        if (mCurrentFaceToken != null
                && !mCurrentFaceToken.hasExpired()
                && !TextUtils.isEmpty(mCurrentFaceToken.getToken())
                && (!isFaceAuth || (isFaceAuth && mIsInitAccessToken))
                ) {
            // Cache is used only when a token exists, has not expired and is non-empty; for face
            // auth a request must also have been started already in this process.
            LogUtil.d("返回缓存token：" + mIsInitAccessToken);
            LogUtil.d("isFaceAuth=" + isFaceAuth +" "+ " mIsInitAccessToken=" + mIsInitAccessToken );
            KtpApp.getInstance().setFaceAccessToken(mCurrentFaceToken.getToken());
            if (faceAccessTokenListenr != null) {
                sendDebugText("返回缓存token：" + mCurrentFaceToken.getToken());
                // Captured into a final local so the posted runnable delivers this value even if
                // mCurrentFaceToken is cleared before it runs.
                final String cachedToken = mCurrentFaceToken.getToken();

                // 使用Handler 处理回调.防止开发者在回调方法中操作View,Toast等异常
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        faceAccessTokenListenr.onGetFaceAccessTokenResult(cachedToken,"");
                    }
                });

            }
            return;
        }
        sendDebugText("正在获取人脸token...");
        LogUtil.d("请求人脸token...");

        mIsInitAccessToken = true;

        // 初始化sdk.调用sdk接口获取
        OCR.getInstance(context.getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                LogUtil.d("获取人脸识别token成功");
                sendDebugText("获取人脸识别token成功:" + result.getAccessToken());
                OCR.getInstance(context.getApplicationContext()).setAutoCacheToken(true);

                // saveToken replaces mCurrentFaceToken when the token is non-empty, so the
                // initLocalToken call below only loads from preferences if the field is still
                // null.
                saveToken(result, context);
                final String faceAccessToken = result.getAccessToken();
                KtpApp.getInstance().setFaceAccessToken(faceAccessToken);

                // 初始化本地token. 用于打卡
                initLocalToken(context);

                sendDebugText("onResult 返回token:" + faceAccessToken);
                if (faceAccessTokenListenr != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty token on success is reported to the listener as an error
                            // message rather than as an empty string.
                            faceAccessTokenListenr.onGetFaceAccessTokenResult(faceAccessToken, TextUtils.isEmpty(faceAccessToken)? "获取人脸识别token 为空" : "");
                        }
                    });
                }

            }

            @Override
            public void onError(final OCRError error) {
                error.printStackTrace();
                sendDebugText("获取人脸识别token失败:" + error.toString());

                // Clearing must happen before initLocalToken: if the token was cleared,
                // preferences hold "" and returnToken becomes empty; otherwise the older cached
                // token is returned as a fallback.
                clearFaceTokenByError(context, error.toString());

                initLocalToken(context);

                sendDebugText("当前token:" + mCurrentFaceToken);

                final String returnToken = mCurrentFaceToken != null ? mCurrentFaceToken.getToken() : "";


                if (error.getErrorCode() == TOKEN_EXPIRES_CODE) {
                    LogUtil.e("token已过期");
                    StatServiceUtil.recordCustomInfo((isFaceAuth ? "认证" : "打卡") + "  使用缓存token:" + returnToken + "。 token已过期:" + error);
                } else {
                    LogUtil.e("获取人脸识别token失败：" + error.getMessage());
                    StatServiceUtil.recordCustomInfo((isFaceAuth ? "认证" : "打卡") + "使用缓存token:" + returnToken + "。 获取人脸识别token失败：" + error.getMessage());
                }

                sendDebugText("onError 返回token:" + returnToken);
                if (TextUtils.isEmpty(returnToken)) {
                    sendDebugText("返回token为空");
                }

                if (faceAccessTokenListenr != null) {

                    // 使用Handler 处理回调.防止开发者在回调方法中操作View,Toast等异常
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // The error string is always passed, even when a fallback token is
                            // returned, so callers must check both arguments.
                            faceAccessTokenListenr.onGetFaceAccessTokenResult(returnToken,error.toString());
                        }
                    });
                }
            }
        }, context.getApplicationContext());
    }

    /**
     * 初始化本地token.用来打卡
     */
    private static void initLocalToken(Context context) {
        Context cxt = context.getApplicationContext();
        if (mCurrentFaceToken == null) {
            // Defaults to "" when the key is absent, which skips parsing entirely.
            String sfaceToken = (String) SharedPrefenencesUtils.getInstance(cxt).getData(FACE_TOKEN, "");
            if (!TextUtils.isEmpty(sfaceToken)) {
                try {
                    LogUtil.d("本地获取人脸识别token");
                    // A parse failure is only printed, leaving mCurrentFaceToken null.
                    mCurrentFaceToken = gson.fromJson(sfaceToken, FaceToken.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    private static void saveToken(AccessToken result, Context context) {
        long expiresTime = 0;
        String faceToken = result.getAccessToken();
        if (!TextUtils.isEmpty(faceToken)) {

            // A non-positive SDK expiry leaves expiresTime at 0, which the next check treats as
            // already past.
            if(result.getExpiresTime() > 0){
                // 減少兩天。防止失效
                expiresTime = result.getExpiresTime() - 2 * 86400 * 1000;
            }

            // Example: an SDK expiry 30 days ahead becomes 28 days ahead after the two-day
            // reduction and is kept. An SDK expiry 1 day ahead lands in the past after the
            // reduction, so now + 28 days is used instead.
            long expirTime = expiresTime < System.currentTimeMillis() ? System.currentTimeMillis() + expiresDayMillis : expiresTime;
            mCurrentFaceToken = new FaceToken(faceToken, expirTime);
            Context cxt = context.getApplicationContext();

            try {
                String fToken = gson.toJson(mCurrentFaceToken);
                SharedPrefenencesUtils.getInstance(cxt).saveData(FACE_TOKEN, fToken);
                sendDebugText("保存token :" + fToken);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }else{
            // With an empty token nothing is saved and mCurrentFaceToken is left as it was.
            sendDebugText("获取人脸识别token 为空. 返回信息：" + result);
            StatServiceUtil.recordCustomInfo("获取人脸识别token 为空. 返回信息：" + result);
        }
    }


    /**
     * Clears the token when the message contains the text marking an invalid token, or when a
     * parsed error code is 100, 110 or 111; any other code, or an empty message, leaves it in
     * place.
     */
    public static void clearFaceTokenByError(Context context, final String errorMessage) {
        try {
            int errorCode = -1;
            if (TextUtils.isEmpty(errorMessage)) {
                return;
            }
            if(errorMessage.contains("Access token invalid or no longer valid")){
                clearFaceToken(context);
                return;
            }
            // Returns -1 when no code can be parsed, which matches none of the codes below.
            errorCode = getFaceTokenErrorCode(errorMessage);
            // token过期或者 token 参数错误.或 目前使用的token 无效。都需要 清空token。重新下载
            if (TOKEN_EXPIRES_CODE == errorCode || TOKEN_INVALID_PARAMETER_CODE == errorCode || TOKEN_INVALID_CODE == errorCode) {
                clearFaceToken(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析人脸信息错误.获得错误码
     * 格式：{"error_msg":"Access token invalid or no longer valid","error_code":111,"context_info":{"request_id":"8122296424627:2"},"cached":0}
     */
    // 111
    // -- {"error_msg":"Access token invalid or no longer valid","error_code":111,"context_info":{"request_id":"2894717894823:3"},"cached":0}
    private static int getFaceTokenErrorCode(String errorMessage) {
        // Example: from {"error_code":111,...} the substring runs from "error_code" up to the next
        // comma, giving error_code":111. Splitting on ":" yields error_code" and 111, so the
        // result is 111. With no comma after the tag, or a non-numeric value (the exception is
        // caught), it returns -1.
        int errorCode = -1;
        try {
            String startTag = "error_code";
            String endTag = ",";
            int errorCodeStartIndex = errorMessage.indexOf(startTag);
            if (errorCodeStartIndex > -1) {
                int errorCodeEndIndex = errorMessage.indexOf(endTag, errorCodeStartIndex);
                if (errorCodeEndIndex > -1) {
                    String code = errorMessage.substring(errorCodeStartIndex, errorCodeEndIndex);
                    String[] sArray = code.split(":");
                    if (sArray != null && sArray.length > 1 && sArray[1] != null) {
                        errorCode = Integer.parseInt(sArray[1].trim());
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorCode;
    }


    /**
     * 清除token
     */
    private static void clearFaceToken(Context context) {
        // The field is reset even if the preferences write below fails, so a later call refetches
        // unless initLocalToken reloads the stale value.
        mCurrentFaceToken = null;
        try {
            Context cxt = context.getApplicationContext();
            // Writing "" rather than removing the key works because initLocalToken treats an empty
            // string as no token.
            SharedPrefenencesUtils.getInstance(cxt).saveData(FACE_TOKEN, "");
            sendDebugText("清除token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler receives the debug text as Message.obj, but only when isShowDebugText is also
     * true.
     */
    public static void setDebugHandler(Handler handler) {
        mDebugHandler = handler;
    }

    /**
     * debug 情况下下发消息
     */
    private static void sendDebugText(String text) {
        // Both the flag and a registered handler are required; otherwise the text is dropped
        // silently.
        if (isShowDebugText && mDebugHandler != null) {
            Message msg = mDebugHandler.obtainMessage();
            msg.obj = text;
            msg.arg1 = 9999;
            mDebugHandler.sendMessage(msg);
        }
    }

}
