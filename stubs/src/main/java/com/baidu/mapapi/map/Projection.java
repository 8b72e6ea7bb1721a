package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK's Projection: turns a screen point of the map view into a
 * position, with spherical Mercator and Baidu's scale of 2^(18 - zoom) metres per pixel, around
 * the map's centre at the middle of the view.
 */
public final class Projection {
    private static final double R = 6378137.0;

    private final LatLng mTarget;
    private final Point mTargetScreen;
    private final float mZoom;

    Projection(LatLng target, Point targetScreen, float zoom) {
        mTarget = target;
        mTargetScreen = targetScreen;
        mZoom = zoom;
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        double metresPerPixel = Math.pow(2, 18 - mZoom);
        double x = R * Math.toRadians(mTarget.longitude) + (point.x - mTargetScreen.x) * metresPerPixel;
        double y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(mTarget.latitude) / 2))
                - (point.y - mTargetScreen.y) * metresPerPixel;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2);
        double longitude = Math.toDegrees(x / R);
        return new LatLng(latitude, longitude);
    }
}
