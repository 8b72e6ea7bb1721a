package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu Map SDK's MapView: a plain view (no map tiles are drawn) whose getMap()
 * returns the BaiduMap that keeps the map's state. Touches go to the map's touch listener; a tap
 * and a long press go to its click listeners with the position under the finger; a drag pans
 * the map.
 */
public class MapView extends FrameLayout {
    private final BaiduMap mMap;
    private final GestureDetector mGestureDetector;
    private boolean mZoomControlsShown = true;
    private boolean mScaleControlShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        mMap = new BaiduMap(this);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mMap.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mMap.onLongPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mMap.onDrag(distanceX, distanceY);
                return true;
            }
        });
    }

    public final BaiduMap getMap() {
        return mMap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMap.onTouch(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** Nothing renders, so the lifecycle calls have nothing to pause, resume or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void showZoomControls(boolean show) {
        mZoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        mScaleControlShown = show;
    }
}
