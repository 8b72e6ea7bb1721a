package com.baidu.ocr.ui.util;

import android.content.res.Resources;

/**
 * Stand-in for the Baidu OCR UI's DimensionUtil: dp to pixels with the system display density.
 */
public class DimensionUtil {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
