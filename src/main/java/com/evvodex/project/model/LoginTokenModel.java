/*
 * Fetches a login token using the phone number, SMS code, ID card number and password, then
 * installs it as the Authorization header for later OkHttpUtil requests. requestLoginToken runs
 * the blocking ayncRequestLoginToken through ImClient's execute. It then posts the result to the
 * main looper, where the header is set and the callback is called. An empty string means no token
 * was obtained.
 */
package com.evvodex.project.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.evvodex.project.KtpApp;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.LoginTokenUtil;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Response;

public class LoginTokenModel {

    /**
     * The callback always receives an empty message. Success is judged only by whether the token
     * is non-empty.
     */
    public static void requestLoginToken(final String mobile, final String smsCode,
                                         final String idCardNum, final String pwd,
                                         final CommonRequestCallback<String> callback) {
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String token = ayncRequestLoginToken(mobile, smsCode, idCardNum, pwd);
                final boolean isSuccess = !TextUtils.isEmpty(token);
                // With a null callback the request still runs, but the returned token is never set
                // as the header.
                if (callback != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // isSuccess already implies a non-empty token, so the header is
                            // replaced exactly when the callback reports success.
                            if (isSuccess && !TextUtils.isEmpty(token)) {
                                OkHttpUtil.getInstance().addHeader("Authorization", token);
                            }
                            callback.onResponse(isSuccess, token, "");
                        }
                    });
                }
            }
        });
    }

    public static String ayncRequestLoginToken(String mobile, String smsCode, String idCardNum, String pwd) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("grant_type", "app_mobile");
        JsonObject json = new JsonObject();
        json.addProperty("userImea", Device.getInstance().getDeviceId());
        json.addProperty("phone", mobile);
        json.addProperty("version", Device.getInstance().getVersionName());
        json.addProperty("code", smsCode);
        json.addProperty("idCard", idCardNum);
        json.addProperty("password", pwd);

        // NO_WRAP keeps the Base64 text on one line, so it fits in a single form value after the
        // "APP_SMS@" prefix.
        String encode = new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP));
        params.put("app_mobile", "APP_SMS@" + encode);

        // Set on the shared client before the post. A successful requestLoginToken later
        // overwrites it with the token.
        OkHttpUtil.getInstance().addHeader("Authorization",
                "Basic YOUR_CLIENT_CREDENTIALS");

        // This post is synchronous and blocks the calling thread, so it must not run on the main
        // thread.
        Response response = OkHttpUtil.getInstance().syncPost(KtpApp.getInstance().getApplicationContext(), KtpApi.getLoginAuthTokenUrl(), params);

        String token = "";
        // A non-2xx response is logged and closed. A null response returns the empty token without
        // logging.
        if (response != null && response.isSuccessful()) {
            try {
                // string() reads the whole body and closes it, so this path needs no separate
                // close.
                String responseStr = response.body().string();
                token = LoginTokenUtil.getAuthorization(responseStr);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(e.toString());
            }
        } else if (response != null) {
            LogUtil.e(response.toString());
            response.close();
        }
        return token;
    }

}
