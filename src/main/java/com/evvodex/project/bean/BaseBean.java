package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

/**
 * The envelope of every server answer:
 * {"status":{"code":200,"msg":""},"businessStatus":{"code":200,"msg":""},"integralMessage":"","content":...}.
 * status is the request level (code 45: the token is no longer valid), businessStatus the result
 * of the operation. Subclasses add their own "content".
 */
public class BaseBean implements Serializable {
    public static final int CODE_OK = 200;

    private Status status;
    private Status businessStatus;
    private String integralMessage;

    /**
     * The envelope of a response, or null when the text is not a JSON object (empty body, an
     * exception text from a failed request, ...).
     */
    public static BaseBean parse(String json) {
        return GsonUtil.fromJson(json, BaseBean.class);
    }

    /**
     * The response as the given bean class, or null when it does not parse.
     */
    public static <T> T parse(String json, Class<T> clz) {
        return GsonUtil.fromJson(json, clz);
    }

    /**
     * Like parse(String), but bad or empty JSON throws.
     */
    public static BaseBean parseWithThrowsException(String json) {
        BaseBean bean = new Gson().fromJson(json, BaseBean.class);
        if (bean == null) {
            throw new JsonParseException("empty response");
        }
        return bean;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Status getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(Status businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getIntegralMessage() {
        return integralMessage;
    }

    public boolean isOk() {
        return status != null && status.getCode() == CODE_OK;
    }

    public boolean isBusniessOk() {
        return businessStatus != null && businessStatus.getCode() == CODE_OK;
    }

    public String getMessage() {
        return status != null ? status.getMsg() : "";
    }

    public String getBusniessMessage() {
        return businessStatus != null ? businessStatus.getMsg() : "";
    }

    public static class Status implements Serializable {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
