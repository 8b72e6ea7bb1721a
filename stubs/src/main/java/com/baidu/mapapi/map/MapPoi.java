package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's MapPoi: a point of interest drawn on the map. The stand-in map
 * draws none, so OnMapClickListener.onMapPoiClick is never called.
 */
public final class MapPoi {
    private MapPoi() {
    }
}
