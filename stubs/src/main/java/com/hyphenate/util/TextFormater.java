package com.hyphenate.util;

import java.util.Locale;

/** Stand-in for the Easemob (Hyphenate) IM SDK's TextFormater: a byte count as readable text ("512B", "1.50KB"). */
public class TextFormater {
    public static String getDataSize(long size) {
        if (size < 0) {
            size = 0;
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
