package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK's MapStatus: the map's centre (target), the screen point of that
 * centre (targetScreen) and the zoom level. A status made by the Builder leaves unset parts as
 * they are when the map moves to it.
 */
public final class MapStatus {
    public final LatLng target;
    public final Point targetScreen;
    public final float zoom;
    final boolean hasZoom;

    MapStatus(LatLng target, Point targetScreen, float zoom, boolean hasZoom) {
        this.target = target;
        this.targetScreen = targetScreen;
        this.zoom = zoom;
        this.hasZoom = hasZoom;
    }

    public static final class Builder {
        private LatLng mTarget;
        private float mZoom;
        private boolean mHasZoom;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            mHasZoom = true;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, null, mZoom, mHasZoom);
        }
    }
}
