package org.jaaksi.pickerview.util;

import android.content.Context;

/** Stand-in for jaaksi PickerView's Util: dp to pixels. */
public class Util {
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
