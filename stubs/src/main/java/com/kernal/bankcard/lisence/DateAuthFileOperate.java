package com.kernal.bankcard.lisence;

/**
 * Stand-in for the Kernal (Wintone) OCR engine's DateAuthFileOperate: checks a dated licence
 * file. The check stays in force and no file is a valid licence here: no file counts as a
 * new-format licence, and both checks refuse with NOT_AUTHORISED (never 0 nor the -10090 grace
 * code that AuthService lets pass).
 */
public class DateAuthFileOperate {
    static final int NOT_AUTHORISED = -10001;

    public static Boolean judgeDateAuthFileBoolean(String dateFile) {
        return Boolean.FALSE;
    }

    public int getDateAuth(String dateFile, String devcode, String type, String deviceId) {
        return NOT_AUTHORISED;
    }

    public int getOldDateAuth(String dateFile, String devcode, String deviceId) {
        return NOT_AUTHORISED;
    }
}
