package com.evvodex.project.util;

import android.os.Build;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin of Chinese text, used as the sort key and A-Z index letter of names and groups. Other
 * characters are kept as they are. Uses ICU's Han-Latin transliteration; before Android 7.0, which
 * has no ICU API, each GB2312 level-1 character is given the initial of its pinyin instead.
 */
public class CharacterParserUtil {

    private static CharacterParserUtil sInstance;

    /** GB2312 codes (row * 100 + column) at which the level-1 characters of each initial start. */
    private static final int[] GB_LETTER_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] GB_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private Object mTextTransliterator;
    private Object mNameTransliterator;

    public static synchronized CharacterParserUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParserUtil();
        }
        return sInstance;
    }

    private CharacterParserUtil() {
    }

    /**
     * Pinyin of any text, syllables run together and white space dropped, e.g. "重庆" gives
     * "chongqing". Null gives "".
     */
    public String getSelling(String text) {
        return toPinyin(text, false);
    }

    /**
     * Pinyin of a person's name: family names take their surname reading, e.g. "曾" gives "zeng"
     * and "单" gives "shan".
     */
    public String getUserSelling(String name) {
        return toPinyin(name, true);
    }

    private synchronized String toPinyin(String text, boolean isName) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return toInitials(text);
        }
        android.icu.text.Transliterator transliterator;
        if (isName) {
            if (mNameTransliterator == null) {
                mNameTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
            }
            transliterator = (android.icu.text.Transliterator) mNameTransliterator;
        } else {
            if (mTextTransliterator == null) {
                mTextTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            transliterator = (android.icu.text.Transliterator) mTextTransliterator;
        }
        // The whole text is given at once, so words and names are read in context; the spaces
        // put between syllables are dropped.
        return transliterator.transliterate(text).replaceAll("\\s+", "");
    }

    private static String toInitials(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c < 0x80 ? c : gbInitial(c));
        }
        return sb.toString();
    }

    private static char gbInitial(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
                for (int i = 0; i < GB_LETTERS.length; i++) {
                    if (code >= GB_LETTER_STARTS[i] && code < GB_LETTER_STARTS[i + 1]) {
                        return GB_LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return c;
    }
}
