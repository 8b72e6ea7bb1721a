/*
 * Contract for detectors that take touch events and report gestures to a listener.
 */
package com.evvodex.project.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent event);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
