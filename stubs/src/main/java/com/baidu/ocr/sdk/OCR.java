package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.File;

/**
 * Stand-in for the Baidu OCR SDK's OCR client. There is no OCR service here: each call answers,
 * on the main looper, with what a run or a test supplied through the static setStub* methods
 * (never called by app code), and otherwise with the SDK's error callback. Error codes follow
 * Baidu's: 283504 no token service reachable, 216200 no image, 216633 / 216631 ID card / bank
 * card not recognised.
 */
public class OCR {
    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 3600 * 1000;

    private static OCR sInstance;
    private static String sStubAccessToken;
    private static IDCardResult sStubIDCardFront;
    private static IDCardResult sStubIDCardBack;
    private static BankCardResult sStubBankCard;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mLicense;
    private boolean mAutoCacheToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    /** The token initAccessToken hands out; null makes it fail. */
    public static void setStubAccessToken(String token) {
        sStubAccessToken = token;
    }

    /** The fields recognizeIDCard reads from a front side; null name clears them. */
    public static void setStubIDCardFront(String name, String ethnic, String address, String idNumber) {
        if (name == null) {
            sStubIDCardFront = null;
            return;
        }
        IDCardResult r = new IDCardResult();
        r.setIdCardSide("front");
        r.setName(word(name));
        r.setEthnic(word(ethnic));
        r.setAddress(word(address));
        r.setIdNumber(word(idNumber));
        sStubIDCardFront = r;
    }

    /** The fields recognizeIDCard reads from a back side; null authority clears them. */
    public static void setStubIDCardBack(String issueAuthority, String signDate, String expiryDate) {
        if (issueAuthority == null) {
            sStubIDCardBack = null;
            return;
        }
        IDCardResult r = new IDCardResult();
        r.setIdCardSide("back");
        r.setIssueAuthority(word(issueAuthority));
        r.setSignDate(word(signDate));
        r.setExpiryDate(word(expiryDate));
        sStubIDCardBack = r;
    }

    /** What recognizeBankCard reads; a null number clears it. */
    public static void setStubBankCard(String bankCardNumber, String bankName) {
        if (bankCardNumber == null) {
            sStubBankCard = null;
            return;
        }
        BankCardResult r = new BankCardResult();
        r.setBankCardNumber(bankCardNumber);
        r.setBankName(bankName);
        sStubBankCard = r;
    }

    private static Word word(String text) {
        if (text == null) {
            return null;
        }
        Word w = new Word();
        w.setWords(text);
        return w;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        final String token = sStubAccessToken;
        if (token != null) {
            mLicense = token;
            final AccessToken accessToken = new AccessToken(token, System.currentTimeMillis() + TOKEN_LIFETIME_MS);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(accessToken);
                }
            });
        } else {
            fail(listener, 283504, "Network error");
        }
    }

    public void setAutoCacheToken(boolean autoCacheToken) {
        mAutoCacheToken = autoCacheToken;
    }

    /** The licence for the camera's quality check: null until a token was obtained. */
    public String getLicense() {
        return mLicense;
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        if (!isReadable(params.getImageFile())) {
            fail(listener, 216200, "empty image");
            return;
        }
        final IDCardResult result = "back".equals(params.getIdCardSide()) ? sStubIDCardBack : sStubIDCardFront;
        if (result == null) {
            fail(listener, 216633, "recognize id card error");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    public void recognizeBankCard(BankCardParams params, final OnResultListener<BankCardResult> listener) {
        if (!isReadable(params.getImageFile())) {
            fail(listener, 216200, "empty image");
            return;
        }
        final BankCardResult result = sStubBankCard;
        if (result == null) {
            fail(listener, 216631, "recognize bank card error");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private static boolean isReadable(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    private void fail(final OnResultListener<?> listener, int code, String message) {
        final OCRError error = new OCRError(code, message);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
