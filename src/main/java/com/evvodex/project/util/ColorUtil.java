package com.evvodex.project.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour helpers for the statistics charts and their legends.
 */
public class ColorUtil {

    private static final String[] CHART_COLORS = {"#3984CA", "#3CB7E3", "#E3743C", "#6683F0", "#EF589F",
            "#F4BC3B", "#5FC77A", "#9B6DD6", "#FF6E00", "#2C78CE"};

    /**
     * "#RRGGBB" or "#AARRGGBB" (the "#" may be left out) to a colour int.
     */
    public static int hex2Int(String hex) {
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }

    /**
     * {red, green, blue} to an opaque colour int.
     */
    public static int rgb2Int(int[] rgb) {
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * count opaque colours, all different, so that chart slices and legend entries can be told
     * apart: the chart palette first, then colours spread round the hue circle.
     */
    public static List<Integer> getColorNewArray(int count) {
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (i < CHART_COLORS.length) {
                colors.add(Color.parseColor(CHART_COLORS[i]));
            } else {
                float hue = (i * 137.5f) % 360f;
                colors.add(Color.HSVToColor(new float[]{hue, 0.6f, 0.85f - (i % 3) * 0.1f}));
            }
        }
        return colors;
    }
}
