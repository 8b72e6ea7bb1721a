/*
 * Static helpers that schedule a runnable about one frame later and read the pointer index from a
 * touch action.
 */
package com.evvodex.project.view.photoview;

import android.annotation.TargetApi;
import android.view.View;

public class Compat {
	/**
	 * Integer division makes this 16 ms.
	 */
	private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
	}

	public static int getPointerIndex(int action) {
		return getPointerIndexEclair(action);
	}

	@TargetApi(5)
	private static int getPointerIndexEclair(int action) {
		// Bits 8 to 15 hold the index, so action 0x0105 gives 1.
		return (action & 0xFF00) >> 8;
	}
}
