package com.baidu.idl.face.platform.utils;

import android.util.Base64;

/**
 * Stand-in for the Baidu Face SDK's Base64Utils: base64 decoding with android.util.Base64 flags
 * (2 = NO_WRAP).
 */
public class Base64Utils {
    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
