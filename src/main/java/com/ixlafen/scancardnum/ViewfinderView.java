/*
 * Draws a card-scanning overlay. On every draw it computes a centred frame whose width is derived
 * as 1.585 times its height, shades everything outside the frame with the mask colour, and strokes
 * corner marks in the frame colour. In landscape canvases not exactly 4:3, it also draws whichever
 * full edges the leftLine, topLine, rightLine and bottomLine setters turned on. Each draw
 * schedules another after ANIMATION_DELAY milliseconds, so the view redraws continuously and
 * setter changes show on the next frame.
 */
package com.ixlafen.scancardnum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
	private static final long ANIMATION_DELAY = 10L;

	/**
	 * Static, so setDirecttion on any instance changes the value every instance returns; onDraw
	 * never reads it.
	 */
	private static int directtion = 1;

	/**
	 * Rebuilt on every draw; null until the first one.
	 */
	private Rect frame;
	// 用来绘制四个竖线 0 取消绘制，1 绘制
	private int leftLine = 0;
	private int topLine = 0;
	private int rightLine = 0;
	private int bottomLine = 0;

	public int getDirecttion() {
		return directtion;
	}

	public void setDirecttion(int direcction) {
		directtion = direcction;
	}

	private final Paint paint = new Paint();
	private final Paint paintLine = new Paint();
	/**
	 * Both colours are read once from resources at construction.
	 */
	private final int frameColor;
	private final int maskColor;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frameColor = getResources().getColor(R.color.viewfinder_frame);// 绘制框架颜色
		maskColor = getResources().getColor(R.color.viewfinder_mask);// 没有框架部分的颜色
	}

	public void setLeftLine(int is) {
		leftLine = is;
	}

	public void setTopLine(int is) {
		topLine = is;
	}

	public void setRightLine(int is) {
		rightLine = is;
	}

	public void setBottomLine(int is) {
		bottomLine = is;
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		int width = canvas.getWidth();// 屏幕宽度
		int height = canvas.getHeight();// 屏幕高度
		int left = 0; // 取景框的坐标起点
		int top = 0; // 取景框的顶端点
		int right = 0; // 取景框的末尾点
		int bottom = 0; // 取景框的底端点
		// 取景框宽高比例为1.585
		if (width > height && 3 * width != 4 * height) {
			top = height / 10;
			bottom = height - top;
			// Right mirrors left, so the frame sits horizontally centred.
			left = (width - (int) ((bottom - top) * 1.585)) / 2;
			right = width - left;
			// The 30 and 19 pixel insets are applied after centring, so the final ratio drifts
			// from 1.585.
			left += 30;
			top += 19;
			right -= 30;
			bottom -= 19;
			frame = new Rect(left, top, right, bottom);
		} else {
			top = height / 5;
			bottom = height - top;
			left = (width - (int) ((bottom - top) * 1.585)) / 2;
			right = width - left;
			left += 30;
			top += 19;
			right -= 30;
			bottom -= 19;
			frame = new Rect(left, top, right, bottom);
		}

		paint.setColor(maskColor);
		// 在屏幕中画阴影罩上
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		if (width > height && 3 * width != 4 * height) {
			paintLine.setColor(frameColor);
			paintLine.setStrokeWidth(8);
			paintLine.setAntiAlias(true);
			// Arm length follows the inset top, so in the 1920x1080 example len is 127-40=87. The
			// 4 pixel offsets, half the 8 pixel stroke, push some arms past their corner point.
			int len = top - 40;
			canvas.drawLine(left - 4, top, left + len, top, paintLine);
			canvas.drawLine(left, top, left, top + len, paintLine);
			canvas.drawLine(right, top, right - len, top, paintLine);
			canvas.drawLine(right, top - 4, right, top + len, paintLine);
			canvas.drawLine(left - 4, bottom, left + len, bottom, paintLine);
			canvas.drawLine(left, bottom, left, bottom - len, paintLine);
			canvas.drawLine(right, bottom, right - len, bottom, paintLine);
			canvas.drawLine(right, bottom + 4, right, bottom - len, paintLine);
			// Each full edge is drawn over the corner marks only when its flag is exactly 1.
			if (leftLine == 1) {
				canvas.drawLine(left, top, left, bottom, paintLine);
			}
			if (rightLine == 1) {
				canvas.drawLine(right, top, right, bottom, paintLine);
			}
			if (topLine == 1) {
				canvas.drawLine(left, top, right, top, paintLine);
			}
			if (bottomLine == 1) {
				canvas.drawLine(left, bottom, right, bottom, paintLine);
			}
		} else {
			// 选择框界面画刻度
			paintLine.setColor(frameColor);
			paintLine.setStrokeWidth(8);
			paintLine.setAntiAlias(true);
			// Fixed 100 pixel arms, and no full edges here, so the line flags have no effect in
			// this branch.
			int len = 100;// 画的竖线长度
			// 左上角
			canvas.drawLine(left, top, left + len, top, paintLine);
			canvas.drawLine(left, top, left, top + len, paintLine);
			// 右上角
			canvas.drawLine(right, top, right - len, top, paintLine);
			canvas.drawLine(right, top, right, top + len, paintLine);
			// 左下角
			canvas.drawLine(left, bottom, left + len, bottom, paintLine);
			canvas.drawLine(left, bottom, left, bottom - len, paintLine);
			// 右下角
			canvas.drawLine(right, bottom, right - len, bottom, paintLine);
			canvas.drawLine(right, bottom, right, bottom - len, paintLine);
		}
		// Frame was just assigned in both branches, so this always holds.
		if (frame != null) {
			postInvalidateDelayed(ANIMATION_DELAY);
		}
	}
}
