/*
 * Builds a count label such as "12人", with the digits drawn at 1.5 times the text size and the
 * trailing character at 0.8 times.
 */
package com.evvodex.project.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtil {

    public static SpannableString getWorkerStatisticsSpanStr(int value) {
        // For value 12 the string "12人" has length 3, so the spans cover 0–2 and 2–3.
        String str = String.format("%s人", value);
        SpannableString sp = new SpannableString(str);
        //放大1.5倍
        sp.setSpan(new RelativeSizeSpan(1.5f), 0, sp.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //缩小0.8
        sp.setSpan(new RelativeSizeSpan(0.8f), sp.length() - 1, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }
}
