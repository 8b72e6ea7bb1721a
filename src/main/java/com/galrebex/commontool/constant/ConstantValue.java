/*
 * Holds fixed key strings and a file name as static constants, and turns a compact JSON string
 * given to the constructor into per-instance settings: test flag, encryption key and IV,
 * decryption key, signature fingerprint, system and MP codes, app name, version and two
 * signatures, all exposed through getters. Parsing happens once, inside the constructor. A null or
 * empty input leaves every instance field at its default, false or null.
 */
package com.galrebex.commontool.constant;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConstantValue
{
    public static final String LOG_TAG = "galrebex";
    public static final boolean DEBUG = false;


    /**
     * Raw JSON text from the constructor; its only reader is getElement.
     */
    private final String appkey;
    /**
     * MP安全加密key
     */
    public static final String localEncryptKey = "edd1c3ed86bb9695d4604d9002334cee8b13f5d3b4623128b3eaf3a22b0b94d63cce3ca160c80a723c229322d40e17951562c3f353b14f64f663fed7b22400112fca9d3bf24449376c24743d8d1d5619f290226c3cf6e4d788c5ab22e6dcf5728fb6dfe879f069dc78edac94000be1c2bd3252ca1bcb0be371612c10d8b0512b466544ffbb9db0557499ec6b36dc28d341a09c44315825e30f1332194e3c1851dc1b5605bbfd63f46d735703430a6d4f628e4fbf";
    /**
     * MP安全解密key
     */
    public static final String localDecryptKey = "17d3861678effad2b5a537afb03753b15dc0028ca91bacf2ac61fdb8640fb496a870ea4f06f9a9bac5c6f3c3d20b4723ccf5b25df2d5a8f827c67f3a51445bdc06db674b228fce14d76ae4a1769065372e4c3e76c9295bc4648d020b05f16df654f20fb4e271c7cf5cc53b66150467e51ae3f7d9b2bfb88961762c33d63da8be0f8512feca58fd79b4c51a0b7f4f953390a7c548ef7a4c44d3eeca6ef83ff4e6d7e2a1ebf339ece6e2362038e04d963e6d38134d";
    /**
     * JUMP安全加密key
     */
    public static final String jumpEncryptKey = "139fa5134fee5ae439a6ba13068eb592dda6df680edbce0b4e69d77b11fdeacdbb2fd4d097151c40d4e862938cde66f277993e63cca227b7231a253010132c168a32c260d21454c656d07e6b8dbf8cbbb1742fa6a864163bb0ee685446e79e9b52178041b78d2d8053d27184b0090f288e6c6140a1cccdcadff9d7a90d0b46f6cd49b0647fafd5359781162ed20fdf47a2f95c9100fd6440b4e9adf839af798e495728b73567683c4f6fdbaf2722c64d10d0fbb4";
    /**
     * JUMP安全解密key
     */
    public static final String jumpDecryptKey = "ffba45fe5c6ef437484ccd9eff887ee40703bd60dcbab0b82ec5d3481f8b979f3a72c7ef18bab60e2e05ada13957483e107af2a0dd5726d58e3ca3a8c9140400d08c56cec36fdfd99cf60ac7f5bba2773c5fbb68c9f281b4ce960d6d640388a6fbbf0e990866e3b66936cf7130fac7a07299c1a9ac4724a7dda3d032ddc9358d6f5519f6fba0329f467281e87c7c0d5a414713290f7e040e0734034ce91bb235cf4672d041cc997a39cfa0fb30bafbcfd5d18525";

    /**
     * Has the same text as jumpDecryptKey.
     */
    public static final String extractKey = "ffba45fe5c6ef437484ccd9eff887ee40703bd60dcbab0b82ec5d3481f8b979f3a72c7ef18bab60e2e05ada13957483e107af2a0dd5726d58e3ca3a8c9140400d08c56cec36fdfd99cf60ac7f5bba2773c5fbb68c9f281b4ce960d6d640388a6fbbf0e990866e3b66936cf7130fac7a07299c1a9ac4724a7dda3d032ddc9358d6f5519f6fba0329f467281e87c7c0d5a414713290f7e040e0734034ce91bb235cf4672d041cc997a39cfa0fb30bafbcfd5d18525";

    public static final String deviceTagFile = "ccb_galrebex_dt";

    /**
     * 是否为测试环境
     */
    public boolean TEST;
    /**
     * 加密key
     */
    public String stringEncryptKey;
    /**
     * 加密初始化向量
     */
    public String stringEncryptIv;
    /**
     * 解密key
     */
    public String stringDecryptKey;
    /**
     * 应用签名sha1后的指纹
     */
    public String key_sha1;
    /**
     * 应用系统编号
     */
    public String SYS_CODE;
    /**
     * MP编号
     */
    public String MP_CODE;
    /**
     * APP名称
     */
    public String APP_NAME;
    /**
     * APP版本
     */
    public String appVersion;
    /**
     * app签名
     */
    public String sig;
    /**
     * app签名2
     */
    public String sig_raw;

    /**
     * Parsing runs here and nowhere else, so every getter already reflects the JSON once the
     * object exists.
     */
    public ConstantValue(String appkey){
        this.appkey = appkey;
        getElement();
    }

    /**
     * Each value is read with getString, so every short key from "t" to "sr" must be present. A
     * missing key throws JSONException, which is caught and printed. That field and all later ones
     * stay at their defaults, while earlier ones keep their values. For example, JSON without "d"
     * sets TEST, stringEncryptKey and stringEncryptIv, but leaves stringDecryptKey through sig_raw
     * null. Text that is not JSON fails at the parse and leaves everything unset.
     */
    private void getElement(){
        try {
            // Returns before parsing, so empty input prints no exception.
            if(appkey == null || appkey.length()==0){
                return;
            }
            JSONObject jsonObject = new JSONObject(appkey);
            // The value is parsed from its string form. Only "true", in any letter case, yields
            // true; text such as "1" or "yes" yields false.
            this.TEST = Boolean.parseBoolean(jsonObject.getString("t"));
            this.stringEncryptKey = jsonObject.getString("e");
            this.stringEncryptIv = jsonObject.getString("i");
            this.stringDecryptKey = jsonObject.getString("d");
            this.key_sha1 = jsonObject.getString("ks");
            this.SYS_CODE = jsonObject.getString("sc");
            this.MP_CODE = jsonObject.getString("mc");
            this.APP_NAME = jsonObject.getString("an");
            this.appVersion = jsonObject.getString("av");
            this.sig = jsonObject.getString("s");
            this.sig_raw = jsonObject.getString("sr");
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These fields are also public and non-final, so callers can change values after parsing, and
     * the getters then return the changed values.
     */
    public boolean isTEST() {
        return TEST;
    }

    public String getStringEncryptKey() {
        return stringEncryptKey;
    }

    public String getStringEncryptIv() {
        return stringEncryptIv;
    }

    public String getStringDecryptKey() {
        return stringDecryptKey;
    }

    public String getKey_sha1() {
        return key_sha1;
    }

    public String getSYS_CODE() {
        return SYS_CODE;
    }

    public String getMP_CODE() {
        return MP_CODE;
    }

    public String getAPP_NAME() {
        return APP_NAME;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSig_raw() {
        return sig_raw;
    }

    public String getSig() {
        return sig;
    }
}
