package com.icbc.ifop.idcard.ocr.component.pojo;

import java.util.HashMap;

/**
 * Stand-in for the ICBC SDK's HttpRespEntity: the outcome of an upload (ok or failed), with the
 * result map or the error message.
 */
public class HttpRespEntity {
    public enum HttpRespResultType {
        HTTP_REQUEST_OK,
        HTTP_REQUEST_FAILED
    }

    private final HttpRespResultType result;
    private HashMap<String, String> resultHashMap;
    private String errorMessage;

    public HttpRespEntity(HttpRespResultType result) {
        this.result = result;
    }

    public HttpRespResultType getResult() {
        return result;
    }

    public HashMap<String, String> getResultHashMap() {
        return resultHashMap;
    }

    public void setResultHashMap(HashMap<String, String> resultHashMap) {
        this.resultHashMap = resultHashMap;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
