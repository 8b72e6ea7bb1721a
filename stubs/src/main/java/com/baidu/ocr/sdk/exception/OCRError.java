package com.baidu.ocr.sdk.exception;

/**
 * Stand-in for the Baidu OCR SDK's OCRError: the error code and message of a failed OCR call.
 */
public class OCRError extends Exception {
    private final int mErrorCode;

    public OCRError(int errorCode, String message) {
        super("[" + errorCode + "] " + message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
