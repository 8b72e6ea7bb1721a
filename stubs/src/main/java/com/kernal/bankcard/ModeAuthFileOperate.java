package com.kernal.bankcard;

/**
 * Stand-in for the Kernal (Wintone) OCR engine's ModeAuthFileOperate: reads the mode licence
 * file. No content is a valid licence here, so the result allows nothing.
 */
public class ModeAuthFileOperate {
    public ModeAuthFileResult ReadAuthFile(String authContent) {
        return new ModeAuthFileResult();
    }
}
