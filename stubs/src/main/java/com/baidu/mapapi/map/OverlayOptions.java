package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's OverlayOptions: the base of the overlay descriptions that
 * BaiduMap.addOverlay keeps.
 */
public abstract class OverlayOptions {
    OverlayOptions() {
    }
}
