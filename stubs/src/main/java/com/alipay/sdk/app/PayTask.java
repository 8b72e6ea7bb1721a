package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask. Nothing is paid here: payV2 answers unpaid, resultStatus
 * "6001" (the user left the payment), unless a test's own call to {@link #setStubResult(Map)}
 * (never called by app code) set another answer.
 */
public class PayTask {
    private static Map<String, String> sStubResult;

    public PayTask(Activity activity) {
    }

    /** The answer payV2 gives from now on; null restores the unpaid answer. */
    public static void setStubResult(Map<String, String> result) {
        sStubResult = result == null ? null : new HashMap<>(result);
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> stub = sStubResult;
        if (stub != null) {
            return new HashMap<>(stub);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
