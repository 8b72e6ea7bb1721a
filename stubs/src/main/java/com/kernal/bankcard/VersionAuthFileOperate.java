package com.kernal.bankcard;

/**
 * Stand-in for the Kernal (Wintone) OCR engine's VersionAuthFileOperate: checks a version
 * licence file. The check stays in force and no file is a valid licence here, so it always
 * refuses (NOT_AUTHORISED).
 */
public class VersionAuthFileOperate {
    public int getVersionAuthFile(String versionFile, String devcode, String type, String idType, String deviceId) {
        return ModeAuthFileResult.NOT_AUTHORISED;
    }
}
