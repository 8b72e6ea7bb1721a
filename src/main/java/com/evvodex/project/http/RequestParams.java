package com.evvodex.project.http;

import android.text.TextUtils;

import com.evvodex.project.util.Device;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one request, in the order they were put. Values are Strings or Files; a File
 * value, or setMultipart(true), sends a POST as multipart/form-data.
 */
public class RequestParams {
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private boolean mMultipart;

    /**
     * The fields every API call starts with: "token", the server token of this device, once the
     * token request has given one.
     */
    public static RequestParams getDefaultParams() {
        RequestParams params = new RequestParams();
        String token = Device.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        return params;
    }

    /**
     * The fields of the token request (KtpApi.getTokenUrl): the device id "my_IMEI" and the app
     * version "ver_key".
     */
    public static RequestParams getTokenParams() {
        RequestParams params = new RequestParams();
        params.put("my_IMEI", Device.getInstance().getDeviceId());
        params.put("ver_key", Device.getInstance().getVerKey());
        return params;
    }

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    public void put(String key, File file) {
        mParams.put(key, file);
    }

    public void setMultipart(boolean multipart) {
        mMultipart = multipart;
    }

    /**
     * True when set, or when a File value is present.
     */
    public boolean isMultipart() {
        return mMultipart || hasFile();
    }

    private boolean hasFile() {
        for (Object value : mParams.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
