package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's Stroke: outline width (pixels) and colour of an overlay.
 */
public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
