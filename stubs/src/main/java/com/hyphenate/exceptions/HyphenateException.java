package com.hyphenate.exceptions;

import com.hyphenate.EMError;

/** Stand-in for the Easemob (Hyphenate) IM SDK's HyphenateException: an error code with its description. */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(String description) {
        this(EMError.GENERAL_ERROR, description);
    }

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
