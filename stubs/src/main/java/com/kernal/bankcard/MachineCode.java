package com.kernal.bankcard;

import java.security.MessageDigest;

/**
 * Stand-in for the Kernal (Wintone) OCR engine's MachineCode: the device's machine code, here the
 * SHA-1 (hex) of the version and device ids. It identifies the device only; it is no licence key.
 */
public class MachineCode {
    public String MachineNO(String version, String deviceId, String androidId, String simId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest((version + "|" + deviceId + "|" + androidId + "|" + simId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
