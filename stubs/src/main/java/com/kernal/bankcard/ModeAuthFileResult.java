package com.kernal.bankcard;

import java.util.Random;

/**
 * Stand-in for the Kernal (Wintone) OCR engine's ModeAuthFileResult: what a mode licence file
 * allows. The licence check stays in force and there is no valid licence here, so it allows no
 * mode (TF, SIM, device type, project) and every check it makes answers NOT_AUTHORISED, a refusal
 * to AuthService (anything but 0 and the -10090 grace code).
 */
public class ModeAuthFileResult {
    static final int NOT_AUTHORISED = -10001;

    public String ExpiratioTime = "";

    public boolean isTF(String type) {
        return false;
    }

    public boolean isSIM(String type) {
        return false;
    }

    public boolean isCheckDevType(String type) {
        return false;
    }

    public boolean isCheckPRJMode(String type) {
        return false;
    }

    public int isAllowDevTypeAndDevCode(String type, String devcode) {
        return NOT_AUTHORISED;
    }

    public int isCheckPRJOK(String type, String devcode, String packageName, String appName, String companyName) {
        return NOT_AUTHORISED;
    }

    /** 0 or 1 at random: whether to show the expiry reminder. */
    public int mathRandom() {
        return new Random().nextInt(2);
    }
}
