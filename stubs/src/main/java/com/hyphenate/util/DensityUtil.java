package com.hyphenate.util;

import android.content.Context;

/** Stand-in for the Easemob (Hyphenate) IM SDK's DensityUtil: dp to pixels with the screen density. */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
