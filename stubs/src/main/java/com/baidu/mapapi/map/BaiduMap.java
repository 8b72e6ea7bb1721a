package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's BaiduMap, the map behind a MapView. It draws nothing; it keeps
 * the overlays, the map status (centre and zoom), the "my location" data and the listeners, moves
 * at once when the app animates it, and calls the touch, click and long-click listeners for the
 * touches its MapView gets.
 */
public class BaiduMap {
    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<OverlayOptions> mOverlays = new ArrayList<>();
    // The SDK opens on Beijing at zoom 12.
    private LatLng mTarget = new LatLng(39.914935, 116.403119);
    private float mZoom = 12f;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private OnMapClickListener mClickListener;
    private OnMapLongClickListener mLongClickListener;
    private OnMapTouchListener mTouchListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    BaiduMap(MapView view) {
        mView = view;
    }

    public void addOverlay(OverlayOptions options) {
        if (options != null) {
            mOverlays.add(options);
        }
    }

    public void clear() {
        mOverlays.clear();
    }

    /** The overlays added since the last clear(), for a test to read (not an SDK member). */
    public List<OverlayOptions> getStubOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(mOverlays));
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.center != null) {
            mTarget = update.center;
        }
        if (update.status != null) {
            if (update.status.target != null) {
                mTarget = update.status.target;
            }
            if (update.status.hasZoom) {
                mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.status.zoom));
            }
        }
    }

    public MapStatus getMapStatus() {
        return new MapStatus(mTarget, centreOfView(), mZoom, true);
    }

    public Projection getProjection() {
        return new Projection(mTarget, centreOfView(), mZoom);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    private Point centreOfView() {
        return new Point(mView.getWidth() / 2, mView.getHeight() / 2);
    }

    void onTouch(MotionEvent event) {
        if (mTouchListener != null) {
            mTouchListener.onTouch(event);
        }
    }

    void onTap(float x, float y) {
        if (mClickListener != null) {
            mClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void onLongPress(float x, float y) {
        if (mLongClickListener != null) {
            mLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /** A drag by (dx, dy) pixels moves the centre the other way, as a finger drags the map. */
    void onDrag(float dx, float dy) {
        if (mUiSettings.scrollGesturesEnabled) {
            Point centre = centreOfView();
            mTarget = getProjection().fromScreenLocation(new Point(centre.x + (int) dx, centre.y + (int) dy));
        }
    }
}
