/*
 * Popup window that measures its content view once and places it beside an anchor view using
 * screen coordinates. The constructor measures the content with no constraints and fixes the popup
 * width to that result. showPopupWindowAtLocation reads the anchor's size and position, then sends
 * the placement code to a handler. The handler's switch computes coordinates and calls
 * showAtLocation. Offsets from the three-argument overload or the setters are added to every
 * placement and stay set for later calls. dismiss drops pending handler messages before closing.
 */
package com.evvodex.project.view.popupmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class MyPopupWindow extends PopupWindow {
	private static final String TAG = "MyPopupWindow";

	/**
	 * Placement codes, also used as the message what value; 0x10 and 0x0011 are 16 and 17, so
	 * every code is distinct.
	 */
	public static final int VIEW_TOP = 0x1;
	public static final int VIEW_TOP_LEFT = 0x2;
	public static final int VIEW_TOP_RIGHT = 0x3;
	public static final int VIEW_BOTTOM = 0x4;
	public static final int VIEW_BOTTOM_LEFT = 0x5;
	public static final int VIEW_BOTTOM_RIGHT = 0x6;
	public static final int VIEW_LEFT_TOP = 0x7;
	public static final int VIEW_LEFT_BOTTOM = 0x8;
	public static final int VIEW_RIGHT_TOP = 0x9;
	public static final int VIEW_RIGHT_BOTTOM = 0x10;
	public static final int MIDDLE_WINDOW = 0x0011;

	private Context mContext;
	private View mView;
	private View mPopview;
	/**
	 * Anchor width, height and parent-relative position, refreshed on each show.
	 */
	private int width = 0;
	private int heigth = 0;
	private int top = 0;
	private int left = 0;
	/**
	 * Anchor screen position, read once and then reused.
	 */
	private int x2 = 0;
	private int y2 = 0;
	private int popup_width = 0;
	private int popup_height = 0;
	private int w = 0;
	private int h = 0;
	/**
	 * When true a background is set on show, which lets the popup react to touches outside it.
	 */
	private boolean mIsOpen = true;

	private int offX;
	private int offY;

	public MyPopupWindow(Context context, View popview, View parent) {

		super(context);
		mContext = context;
		mView = parent;

		// A zero size with UNSPECIFIED lets the content report its natural size.
		w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		this.mPopview = popview;
		this.mPopview.measure(w, h);
		popup_width = this.mPopview.getMeasuredWidth();
		popup_height = this.mPopview.getMeasuredHeight();

		this.setContentView(this.mPopview);
		// Width is fixed to the measured width, while height stays wrap-content.
		setWidth(popup_width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	public void setFillParent() {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 是否支持popwindow之外其他内容也可点击 在背景有效
	 * 
	 * @param isOpen
	 */
	public void setOpenOutsideDismiss(boolean isOpen) {
		mIsOpen = isOpen;
	}

	/**
	 * 位置取值为 VIEW_* 或 MIDDLE_WINDOW 常量
	 * 
	 * @param location
	 */
	public void showPopupWindowAtLocation(final int location) {
		this.setFocusable(true);
		if (mIsOpen) {
			this.setBackgroundDrawable(new BitmapDrawable());
		} else {
			this.setBackgroundDrawable(null);
		}

		width = mView.getWidth();
		heigth = mView.getHeight();
		top = mView.getTop();
		left = mView.getLeft();
		// The screen position is read only while both cached values are zero, so later shows reuse
		// the first reading.
		if (x2 == 0 && y2 == 0) {
			int[] location2 = new int[2];
			mView.getLocationOnScreen(location2);
			x2 = location2[0];
			y2 = location2[1];
		}

		try {
			// The show runs later on the handler's looper. A code that matches no case shows
			// nothing.
			refreshHandler.sendEmptyMessage(location);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void showPopupWindowAtLocation(final int location, int offx, int offy) {
		offX = offx;
		offY = offy;
		showPopupWindowAtLocation(location);
	}

	private Handler refreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VIEW_TOP:
				// Centred above the anchor: for an anchor 200 wide at screen x 100 and a popup 80
				// wide, x = 100 - 40 + 100 = 160. y puts the popup's bottom at the anchor's top.
				showAtLocation(mView, Gravity.NO_GRAVITY, width / 2
						- (popup_width / 2) + x2 + offX, y2 - popup_height
						+ offY);
				break;
			case VIEW_TOP_LEFT:
				showAtLocation(mView, Gravity.TOP | Gravity.LEFT, x2 + offX, y2
						- popup_height + offY);
				break;
			case VIEW_TOP_RIGHT:
				// Right edges line up: x2 + width - popup_width.
				showAtLocation(mView, Gravity.TOP | Gravity.LEFT, x2 + width
						- popup_width + offX, y2 - popup_height + offY);
				break;
			case VIEW_BOTTOM:
				// Centred horizontally, with the top at the anchor's bottom edge.
				showAtLocation(mView, Gravity.DISPLAY_CLIP_VERTICAL
						| Gravity.TOP | Gravity.LEFT, width / 2
						- popup_width / 2 + x2 + offX, y2 + heigth + offY);
				break;
			case VIEW_BOTTOM_LEFT:
				showAtLocation(mView, Gravity.DISPLAY_CLIP_VERTICAL
						| Gravity.TOP | Gravity.LEFT, x2 + offX,
						y2 + heigth + offY);
				break;
			case VIEW_BOTTOM_RIGHT:
				// Right-aligned like VIEW_TOP_RIGHT but shifted a further 10 px right.
				showAtLocation(mView, Gravity.DISPLAY_CLIP_VERTICAL
						| Gravity.TOP | Gravity.LEFT, x2
						+ (width - popup_width) + 10 + offX, y2 + heigth
						+ offY);
				break;
			case VIEW_LEFT_TOP:
				// x uses the parent-relative left, not the screen x. y lines the popup's bottom up
				// with the anchor's bottom.
				showAtLocation(
						mView,
						Gravity.TOP | Gravity.LEFT,
						width + left + offX,
						y2 - popup_height + heigth + offY);
				break;
			case VIEW_LEFT_BOTTOM:
				showAtLocation(mView, Gravity.DISPLAY_CLIP_VERTICAL
						| Gravity.TOP | Gravity.LEFT, width
						+ left + offX, y2 + offY);
				break;
			case VIEW_RIGHT_TOP:
				// With Gravity.RIGHT the x value is measured in from the right edge of the window.
				showAtLocation(mView, Gravity.TOP | Gravity.RIGHT, left + width
						+ offX, y2 - popup_height + heigth + offY);
				break;
			case VIEW_RIGHT_BOTTOM:
				showAtLocation(mView, Gravity.DISPLAY_CLIP_VERTICAL
						| Gravity.TOP | Gravity.RIGHT, left
						+ width + offX, y2 + offY);
				break;
			case MIDDLE_WINDOW:
				// Centred in the window; the offsets shift it from the centre.
				showAtLocation(mView, Gravity.CENTER, 0 + offX, 0 + offY);
				break;
			}
		}

	};

	@Override
	public void dismiss() {
		// Clears queued show messages so one posted before dismissal cannot reopen the popup.
		refreshHandler.removeCallbacksAndMessages(null);
		super.dismiss();
	}

	public void setOffY(int offY) {
		this.offY = offY;
	}

	public void setOffX(int offX) {
		this.offX = offX;
	}

}
