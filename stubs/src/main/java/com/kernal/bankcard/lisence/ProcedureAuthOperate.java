package com.kernal.bankcard.lisence;

import android.content.Context;

/**
 * Stand-in for the Kernal (Wintone) OCR engine's ProcedureAuthOperate: the licence-file or
 * licence-server activation. The check stays in force; there is no licence and no licence server
 * here, so it always refuses (NOT_AUTHORISED) without contacting anything.
 */
public class ProcedureAuthOperate {
    public ProcedureAuthOperate(Context context) {
    }

    public int getWintoneAuth(String type, String sn, String authFile, String machineCode, String deviceId,
                              String androidId, String simId, String server) {
        return DateAuthFileOperate.NOT_AUTHORISED;
    }
}
