/*
 * Draws one or more numeric series on a grid, as straight polylines or as smoothed cubic curves.
 * Optional layers are striped column backgrounds, axis and grid lines, axis labels, a gradient
 * fill under the last series, point markers, value labels and a touch popup. onMeasure stores the
 * view size in ScreenX and ScreenY. Each onDraw rebuilds the grid points from that size and the
 * paddings, sets the y scale (maxNumber) and y labels in setYTitle, maps pointList values to
 * pixels, then paints every layer back to front. Touches reach setTouchPos through a Handler after
 * 150 ms, and only setTouchPos calls invalidate, so other setters need a redraw from the caller.
 */
package com.evvodex.project.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.evvodex.project.R;
import com.evvodex.project.util.PackageUtil;

import java.util.ArrayList;
import java.util.List;

public class CurveChartView extends View {

	/**
	 * xy轴，坐标轴颜色
	 */
	private int xyLineColor = Color.parseColor("#D3D7E0");

	/**
	 * xy 坐标轴画笔
	 */
	private Paint xyLinePaint;

	/**
	 * 画布宽度
	 */
	private int ScreenX = 0;
	/**
	 * 画布高度
	 */
	private int ScreenY = 0;

	/**
	 * 背景色
	 */
	private int bgColor = 0;

	/**
	 * 是否画y 线
	 */

	private boolean isDrawY = false;
	/**
	 * 是否画x 线
	 */
	private boolean isDrawX = false;

	/**
	 * 是否画y轴文字
	 */
	private boolean isDrawYTile = true;

	/**
	 * 是否画x轴文字
	 */
	private boolean isDrawXTile = true;

	/**
	 * x轴点数量
	 */
	private int numberOfX = 7;

	/**
	 * y轴点数量
	 */
	private int numberOfY = 5;

	/**
	 * paddingTop
	 */
	private float paddingTop = 0;

	/**
	 * 是否画内部x线
	 */
	private boolean isDrawInsideX = false;

	/**
	 * 是否画內部y线
	 */
	private boolean isDrawInsedeY = false;

	/**
	 * y轴或x轴坐标文字
	 */
	private Paint xTitlePaint;

	/**
	 * x轴、y轴坐标文字
	 */
	private List<String> titleXList = null;
	/**
	 * Rebuilt by setYTitle on every draw from maxNumber and numberOfY, so a list passed to
	 * setTitleYList is replaced before it is drawn.
	 */
	private List<String> titleYList = null;
	/**
	 * 最大数字
	 */
	private float maxNumberF;
	/**
	 * Upper bound of the y scale used by countListPosition. setYTitle only ever raises it;
	 * maxNumberF keeps the value from setMaxNumber so setTouchPos can restore it before each touch
	 * redraw.
	 */
	private float maxNumber = 0;
	/**
	 * 控件左右padding
	 */
	private float paddingLeft;
	/**
	 * Side paddings in pixels; initNumberOfX and initNumberOfY subtract them from ScreenX to get
	 * the plot width.
	 */
	private float paddingRight;
	/**
	 * 控件下padding
	 */
	private float paddingDown;

	/**
	 * 坐标文字颜色
	 */
	private int xTitleTextColor;
	/**
	 * xy轴坐标线的宽度
	 */
	private float xyLineWidth = 1;
	/**
	 * 是否向外扩展x轴
	 */
	private boolean isAppendX = false;
	/**
	 * Pixels by which axis lines, grid lines and y labels reach outward, applied only while
	 * isAppendX is true.
	 */
	private int appendXLength = 0;
	/**
	 * 右侧扩展距离
	 */
	private int appendXLengthOnRight = 0;

	/**
	 * 曲线画笔
	 */
	private Paint chartLinePaint;
	/**
	 * 单数列填充颜色
	 */
	private int singleColumnFillColor = Color.parseColor("#F3F6F9");

	/**
	 * 2数列填充颜色
	 */
	private int doubleColumnFillColor = Color.WHITE;

	/**
	 * x轴标题对应的点下标
	 */
	private List<Integer> xTextPointList;

	/**
	 * 手势移动的点
	 */
	private float curX;
	/**
	 * Position of the last ACTION_DOWN; dx and dy measure each move from it to decide whether the
	 * gesture is mainly vertical or horizontal.
	 */
	private float curY;
	private float dx;
	private float dy;

	/**
	 * True draws straight segments with drawChart, false draws smoothed curves with measurePath;
	 * read from the layout attribute, default true.
	 */
	private boolean mIsLineStyle;
	// 移动判定临界距离
	private final float mStartMoveDistance = 5;

	/**
	 * 是否需要绘制渐变填充
	 */
	private boolean isFillDown = false;
	private boolean isFillUp = false;
	/**
	 * 阴影颜色
	 */
	private int shadowLineColor = Color.rgb(Integer.parseInt("1a", 16), Integer.parseInt("49", 16),
			Integer.parseInt("84", 16));
	/**
	 * 折线颜色
	 */
	private int lineColor;

	/**
	 * 渐变顶部颜色
	 */
	private int fillDownStartColor;

	/**
	 * 渐变底部颜色
	 */
	private int fillDownEndColor;

	/**
	 * 大圆内部颜色
	 */
	private int bigCircleColor;

	/**
	 * 小圆内部颜色
	 */
	private int smallCircleColor;
	private boolean isShowCirle = false;

	/**
	 * 是否显示触摸弹窗
	 */
	private boolean isShowTouchPopData;
	/*
	 * 是否显示数据文字
	 */
	private boolean isShowDataText;
	/**
	 * 是否显示数据点
	 */
	private boolean isShowDataPoint;

	/**
	 * Created lazily in drawPopopText and shared by the guide line, marker, box, pointer and both
	 * text sizes, so its color and size are set again before each use.
	 */
	private Paint mPaintPopopText;

	/**
	 * Built once on first use, so it keeps the dataTextColor read at construction and a 10 dp text
	 * size.
	 */
	private Paint mPaintDataText;
	/**
	 * 弹窗颜色
	 */
	private int popopBackgroudColor;

	/**
	 * 数据文字颜色
	 */
	private int dataTextColor;

	/**
	 * Y轴单位后缀
	 */
	private String yUnit = "";

	/**
	 * Labels shown under the value in the popup, indexed by data position; positions past its end
	 * get a fixed default label.
	 */
	private List<String> mDataPopDateList;

	/**
	 * 折线数据
	 */
	private List<List<Float>> pointList;
	/**
	 * Pixel positions for pointList, rebuilt on every draw: one inner list per series, one point
	 * per value.
	 */
	private List<List<Point>> mPositionList;
	/**
	 * y轴内绘图区域x的左，右padding
	 */
	private int xLineInnerPaddingWith = 0;

	/**
	 * 表格线颜色
	 */
	private int tableColor;

	/**
	 * 绘图区域中x，y轴的交叉点Point列表
	 */
	private List<Point> mXAxisPoints;

	/**
	 * 触摸点x位置
	 */
	private float touchX = -1;
	private float touchY;

	/**
	 * 曲线路径测量，用于渐变填充
	 */
	private PathMeasure mPathMeasure;

	/**
	 * Y轴的文字是否显示在右侧
	 */
	private boolean mIsDrawYTitleInRight = true;

	/**
	 * Optional listener called from drawTouchPoint during drawing with the touched data index, or
	 * -1 when no touch is active.
	 */
	private TouchValue touchValue;

	/**
	 * Scratch bundle for the latest x and y; each message gets its own copy, so queued messages
	 * keep the values of their own event.
	 */
	private Bundle mBundle = new Bundle();

	/**
	 * Returned from onTouchEvent; becomes false once a move is judged mainly vertical and is reset
	 * to true on up or cancel.
	 */
	private boolean mIsHandled = true;
	/**
	 * Set once a move is judged mainly horizontal; after that the vertical check no longer runs,
	 * so the chart keeps the gesture.
	 */
	private boolean mIsStartMove = false;

	/**
	 * 点之间分割背景
	 */
	private boolean mIsDrawSplitBg;

	/**
	 * Per-series line colors used only by drawChart. When set it needs an entry for every series;
	 * a null entry keeps the previous color.
	 */
	private List<Integer> lineColorList;

	private List<Integer> bitmapList;

	public boolean isDrawYTile() {
		return isDrawYTile;
	}

	public void setDrawYTile(boolean isDrawYTile) {
		this.isDrawYTile = isDrawYTile;
	}

	/**
	 * 布局文件中配置自定义属性
	 * 
	 * @param context
	 * @param attrs
	 */
	private void initAttrs(Context context, AttributeSet attrs) {
		// Attributes are read by position in the CurveChartView styleable array, so each index
		// must match that array's order. Dimension defaults are raw pixels.
		TypedArray ca = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.CurveChartView, 0, 0);
		paddingLeft = ca.getDimension(0, 80);
		paddingRight = ca.getDimension(1, 80);
		paddingTop = ca.getDimension(3, 50);
		paddingDown = ca.getDimension(2, 50);
		tableColor = ca.getColor(4, PackageUtil.getColor(R.color.transparent));
		bgColor = ca.getColor(5, PackageUtil.getColor(R.color.transparent));
		fillDownStartColor = ca.getColor(6, Color.parseColor("#4C589CF0"));
		fillDownEndColor = ca.getColor(7, Color.parseColor("#08589CF0"));

		xTitleTextColor = ca.getColor(8, PackageUtil.getColor(R.color.black));
		xTitleTextSize = ca.getDimension(9, 36);
		bigCircleColor = ca.getColor(10,
				PackageUtil.getColor(R.color.white));
		smallCircleColor = ca.getColor(11,
				PackageUtil.getColor(R.color.blue_5094F2));
		lineColor = ca.getColor(12, PackageUtil.getColor(R.color.colorPrimary));
		isDrawYTile = ca.getBoolean(13, true);
		isFillDown = ca.getBoolean(14, true);

		dataTextColor = ca.getColor(15,
				PackageUtil.getColor(R.color.yellow_ff6e00));
		popopBackgroudColor = ca.getColor(17,
				PackageUtil.getColor(R.color.blue_5094F2));
		isShowDataText = ca.getBoolean(16, false);
		isShowTouchPopData = ca.getBoolean(18, false);
		isShowDataPoint = ca.getBoolean(19, false);
		isTouchEnable = ca.getBoolean(20, false);
		xyLineWidth = ca.getDimension(21, 1);
		mIsLineStyle = ca.getBoolean(22, true);
		isDrawInsideX = ca.getBoolean(23, false);
		mIsDrawSplitBg = ca.getBoolean(24, false);
		ca.recycle();
	}

	/**
	 * Skips initAttrs, so paddings, xTitleTextSize and colors such as lineColor and
	 * xTitleTextColor stay 0, which for colors is fully transparent.
	 */
	public CurveChartView(Context context) {
		super(context);
		init();
	}

	public CurveChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		init();
	}

	/**
	 * Must run after initAttrs because the paints copy the field values now. Later changes reach
	 * the paints only through setters that update them, such as setChartLineColor or
	 * setXTitleTextSize.
	 */
	private void init() {
		xyLinePaint = new Paint();
		xyLinePaint.setColor(xyLineColor);
		xyLinePaint.setStrokeWidth(xyLineWidth);

		xTitlePaint = new Paint();
		xTitlePaint.setColor(xTitleTextColor);
		xTitlePaint.setTextAlign(Align.CENTER);
		xTitlePaint.setAntiAlias(true);
		xTitlePaint.setTextSize(xTitleTextSize);

		chartLinePaint = new Paint();
		chartLinePaint.setAntiAlias(true);
		chartLinePaint.setColor(lineColor);
		chartLinePaint.setStrokeWidth(chartLineWidth);
		chartLinePaint.setStyle(Style.STROKE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = measureHeight(heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec);
		setMeasuredDimension(width, height);
		// ScreenX and ScreenY are the only canvas size that the layout code in onDraw reads.
		ScreenX = width;
		ScreenY = height;

	}

	private int measureHeight(int measureSpec) {
		int specMode;
		int specSize;
		int result = 300;
		specMode = MeasureSpec.getMode(measureSpec);
		specSize = MeasureSpec.getSize(measureSpec);
		// AT_MOST and EXACTLY both take the parent's size, so wrap_content fills the available
		// height; only UNSPECIFIED falls back to 300 px.
		if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = 300;// 根据应用程序情况返回默认高度值
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int specMode;
		int specSize;
		int result = 450;
		specMode = MeasureSpec.getMode(measureSpec);
		specSize = MeasureSpec.getSize(measureSpec);
		// Same rule as measureHeight, with a 450 px fallback for UNSPECIFIED.
		if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = 450;// 根据应用程序情况返回默认宽度值
		}
		return result;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		List<Point> xPoList = initNumberOfX();// x轴内的点
		List<Point> yPoList = initNumberOfY();// y轴内的点
		// Kept for drawPopopText, which uses the x points to find the baseline under a touched
		// column.
		mXAxisPoints = xPoList;

		canvas.drawColor(bgColor);

		// 填充背景
		fillColor(xPoList, canvas);

		// 画Y,X 线
		drawXYLine(canvas, xPoList, yPoList);

		// 设置Y标题
		setYTitle(xPoList, yPoList, canvas);
		mPositionList = countListPosition(xPoList);
		if(mIsLineStyle) {
            drawChart(canvas, mPositionList);
        }else{
            // 绘制曲线
            measurePath(canvas, mPositionList, xPoList, yPoList);
        }

		// 渐变填充
		drawFill(canvas, xPoList, yPoList);

		// 添加X轴标题
		setXTitle(xPoList, canvas);
		// 画圆形
		drawCicle(canvas, mPositionList);
		// 画数量文字
		drawDataNumText(canvas, mPositionList);

	}

	/**
	 * 画X Y坐标分割线
	 * 
	 * @param canvas
	 * @param xPoList
	 * @param yPoList
	 */
	private void drawXYLine(Canvas canvas, List<Point> xPoList,
			List<Point> yPoList) {
		// The table rectangle spans from the first x point to the plot's right edge
		// (initNumberOfY's x plus paddingLeft), and from canvas top y 0 down to the baseline.
		Paint rPaint = new Paint();
		rPaint.setStyle(Style.FILL);
		rPaint.setColor(tableColor);
		rPaint.setStrokeWidth(10);
		float l = xPoList.get(0).x;
		float t = xPoList.get(0).y + paddingTop;
		float r = yPoList.get(0).x + paddingLeft;
		float b = yPoList.get(0).y + paddingTop;
		RectF rectF = new RectF(l, 0, r, b);
		canvas.drawRect(rectF, rPaint);

		// 画x轴
		if (isDrawX) {
			// The x axis runs along the baseline; it is extended left by appendXLength when
			// isAppendX is set and right by xLineInnerPaddingWith.
			float startX = paddingLeft - (isAppendX ? appendXLength : 0);
			float startY = yPoList.get(0).y + paddingTop;
			float stopX = yPoList.get(0).x + paddingLeft;
			float stopY = yPoList.get(0).y + paddingTop;
			canvas.drawLine(startX, startY, stopX + xLineInnerPaddingWith,
					stopY, xyLinePaint);
		}
		// 画外侧Y轴
		if (isDrawY) {
			canvas.drawLine(xPoList.get(0).x, paddingTop, xPoList.get(0).x,
					xPoList.get(0).y + paddingTop, xyLinePaint);
		}
		// 画内部Y轴
		if (isDrawInsedeY) {
			// One vertical line per x point, from paddingTop down to the baseline.
			for (Point p : xPoList) {
				canvas.drawLine(p.x, paddingTop, p.x, p.y + paddingTop,
						xyLinePaint);
			}
		}
		// 画内部X轴
		if (isDrawInsideX) {
			// One horizontal grid line per y level, widened on both sides by appendXLength when
			// appending.
			for (Point p : yPoList) {
				canvas.drawLine(l - (isAppendX ? appendXLength : 0), p.y
						+ paddingTop
						, r + (isAppendX ? appendXLength : 0),
						p.y + paddingTop, xyLinePaint);
			}
		}
	}

	/**
	 * 曲线下方渐变填充
	 * 
	 * @param canvas
	 * @param point
	 * @param yPoList
	 */
	private void drawFill(Canvas canvas, List<Point> point, List<Point> yPoList) {
		// mPathMeasure holds the path of the last series drawn, so only that series gets the fill.
		// The copied segment is closed with a drop to the baseline at its end, a run back to the
		// first x point and a close, enclosing the area between curve and baseline.
		if (isFillDown && mPathMeasure != null) {
			// set the fill
			float stopY = yPoList.get(0).y + paddingTop;
			float firstX = point.get(0).x;
			Path pathFill = new Path();
			pathFill.rLineTo(0, 0);
			// get a point position from path 从路径中获取线段做填充
			float stop = mPathMeasure.getLength();
			if (mPathMeasure.getSegment(0, stop, pathFill, true)) {
				float[] tangentPos = new float[2];
				mPathMeasure.getPosTan(stop, tangentPos, null);
				pathFill.lineTo(tangentPos[0], stopY);

				pathFill.lineTo(firstX, stopY);
				pathFill.close();
				Paint paint = new Paint();
				paint.setStyle(Style.FILL);
				int[] colors = new int[] { fillDownStartColor, fillDownEndColor };
				// The gradient runs vertically from canvas y 0 to the baseline, so its colors
				// depend on canvas position, not on the curve's height.
				paint.setShader(new LinearGradient(0, 0, 0, stopY, colors[0],
						colors[1], Shader.TileMode.REPEAT));

                canvas.drawPath(pathFill, paint);
			}
		}
	}

	/**
	 * 绘制焦点圆形
	 * 
	 * @param canvas
	 * @param positions
	 */
	private void drawCicle(Canvas canvas, List<List<Point>> positions) {
		// Markers are drawn on every point of every series when isShowDataPoint is set. The popup
		// is drawn only when isShowTouchPopData is set, so otherwise TouchValue is never called.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (isShowDataPoint) {
			for (int i = 0; i < positions.size(); i++) {
				List<Point> point = positions.get(i);

				for (int j = 0; j < point.size(); j++) {
					Point p = point.get(j);
					drawCyclePoint(canvas, paint, p);

				}
			}
		}
		if (isShowTouchPopData) {
			drawTouchPoint(canvas, positions);
		}

	}

	/**
	 * 绘制转折点圆形
	 * 
	 * @param canvas
	 * @param paint
	 * @param p
	 */
	private void drawCyclePoint(Canvas canvas, Paint paint, Point p) {
		// Two concentric disks: 10 px in bigCircleColor under 6 px in smallCircleColor, leaving a
		// 4 px ring. The paint is left set to smallCircleColor afterwards.
		paint.setColor(bigCircleColor);
		canvas.drawCircle(p.x, p.y, 10, paint);

		paint.setColor(smallCircleColor);
		canvas.drawCircle(p.x, p.y, 6, paint);
	}

	/**
	 * 触摸屏幕某个点的y相交弹窗
	 * 
	 * @param canvas
	 * @param mPositions
	 */
	private void drawTouchPoint(Canvas canvas, List<List<Point>> mPositions) {
		// A negative touchX, posted on up or cancel, means no active touch: the listener gets -1
		// and nothing is drawn.
		if (touchX < 0) {
			if (touchValue != null) {
				touchValue.getTouchValue(-1);
			}
			return;
		}
		forPoint: for (int i = 0; i < mPositions.size(); i++) {
			List<Point> point = mPositions.get(i);
			float d = 0;
			Point min = null;
			int pos = -1;
			Point cpoint = null;
			if (point.size() > 1) {
				// d is half the spacing of the first two points, truncated. With points 153 px
				// apart, d is 76, so a touch at x 250 lies within 76 px of the point at 233 and
				// selects index 1. A one-point series keeps d at 0 and can never match.
				d = (point.get(1).x - point.get(0).x) / 2;
			}
			for (int j = 0; j < point.size(); j++) {
				Point p = point.get(j);
				Log.i("point888", p.y + "");
				// min tracks the point with the smallest y, the highest on screen, so the popup
				// can sit above the whole series.
				if (min != null) {
					if (min.y > p.y) {
						min = p;
					}
				} else {
					min = p;
				}
				if (touchX < p.x + d && touchX > p.x - d) {
					pos = j;
					cpoint = p;
				}
			}
			// Only the first series with a match gets a popup; its value is read from pointList at
			// the same series and index and truncated to an int.
			if (pos > -1 && cpoint != null && pointList != null
					&& pointList.size() > 0) {
				List<Float> data = pointList.get(i);
				drawPopopText(canvas, cpoint,
						data.get(pos).intValue(), min.y, pos);
				if (touchValue != null) {
					if (data != null && data.size() > pos) {
						touchValue.getTouchValue(pos);
					}
				}
				break forPoint;
			}
		}
	}

	/**
	 * Each value is written as an int, centered 15 px above its point. pointList has a list per
	 * series in mPositions, since countListPosition builds one from the other.
	 */
	private void drawDataNumText(Canvas canvas, List<List<Point>> mPositions) {
		if (isShowDataText) {
			if (mPaintDataText == null) {
				mPaintDataText = new Paint();
				mPaintDataText.setColor(dataTextColor);
				mPaintDataText.setTextAlign(Align.CENTER);
				mPaintDataText.setAntiAlias(true);
				// 设置字体大小为 10dip
				mPaintDataText.setTextSize(10
						* getContext().getResources().getDisplayMetrics().density);

			}
			for (int i = 0; i < mPositions.size(); i++) {
				List<Point> point = mPositions.get(i);
				List<Float> data = pointList.get(i);
				for (int j = 0; j < point.size(); j++) {
					Point p = point.get(j);
					String valueText = data.get(j).intValue() + "";
					int y = p.y - 15;
					canvas.drawText(valueText, p.x, y, mPaintDataText);

				}
			}
		}

	}

	/**
	 * Draws a vertical guide from the point to the baseline, a marker, then a rounded box with the
	 * value (50 px text) above a date label (24 px text). Box width is the wider text plus 24 px
	 * on each side; height is the taller text plus 20 px above and below plus 3.
	 */
	private void drawPopopText(Canvas canvas, Point p, int value, int min,
			int pos) {
		if (mPaintPopopText == null) {
			mPaintPopopText = new Paint();
			mPaintPopopText.setTextAlign(Align.LEFT);
			mPaintPopopText.setAntiAlias(true);
			mPaintPopopText.setTextSize(30);

		}
		mPaintPopopText.setColor(popopBackgroudColor);
		// mXAxisPoints y is the plot height, so adding paddingTop gives the baseline on the
		// canvas; pos must be below numberOfX.
		int ny = (int) (paddingTop + mXAxisPoints.get(pos).y);
		canvas.drawLine(p.x, p.y, p.x, ny, mPaintPopopText);
		drawCyclePoint(canvas, mPaintPopopText, p);
		String date = "考勤";
		if (mDataPopDateList != null && mDataPopDateList.size() > pos) {
			date = mDataPopDateList.get(pos);
		}
		String valueText = String.valueOf(value);
		float padding = 24;
		float vPadding = 20;
		float textWidth = 0;
		float textHeight = 0;
		mPaintPopopText.setTextSize(50);
		textWidth = getStringWidth(mPaintPopopText, valueText);
		textHeight = getStringHeight(mPaintPopopText, valueText);

		mPaintPopopText.setTextSize(30);
		mPaintPopopText.setTextSize(24);
		float dateWidth = getStringWidth(mPaintPopopText, date);
		float dateHeight = getStringHeight(mPaintPopopText, date);

		float rectWidth = Math.max(textWidth, dateWidth) + (2 * padding);
		float rectHeight = Math.max(dateHeight, textHeight) + (2 * vPadding)
				+ 3;

		mPaintPopopText.setColor(popopBackgroudColor);
		// The box is centered on the point and kept within the canvas width. With ScreenX 1080 and
		// a 200 px box at x 1050, l would be 950 and overrun, so it becomes 880.
		float l = p.x - (rectWidth / 2);
		if (l < 0) {
			l = 0;
		} else if (l + rectWidth > ScreenX) {
			l = ScreenX - rectWidth;
		}
		// The box bottom starts 50 px above the series' highest point. The loop then moves it down
		// a pixel at a time until its top is inside the canvas. With a 100 px box and the highest
		// point at y 30, b goes from -20 to 101, so the top lands at 1.
		float b = min - 50;
		Log.i("bottom", "" + b);
		// 弹窗顶部超出画布时向下移动
		while (true) {
			if (b - rectHeight <= 0) {
				b = b + 1;
			} else {
				break;
			}
		}
		RectF rectF = new RectF(l, b - rectHeight, l + rectWidth, b);
		canvas.drawRoundRect(rectF, 10, 10, mPaintPopopText);

		// 绘制三角形
		if (rectF.bottom + 15 < p.y) {
			// 绘制三角形
			Path path = new Path();
			path.moveTo(p.x, rectF.bottom + 15);// 此点为多边形的起点
			path.lineTo(p.x - 15, rectF.bottom);
			path.lineTo(p.x + 15, rectF.bottom);

			canvas.drawPath(path, mPaintPopopText);
		}

		// 绘制文字
		mPaintPopopText.setColor(Color.WHITE);
		mPaintPopopText.setTextSize(50);
		// The value is centered horizontally, with its baseline at the top padding plus half its
		// measured height; the date baseline sits 20 px above the box bottom.
		canvas.drawText(valueText, rectF.left + (rectF.width() - textWidth) / 2,
				rectF.top + vPadding + textHeight / 2, mPaintPopopText);
		mPaintPopopText.setTextSize(24);
		canvas.drawText(date, rectF.left + (rectF.width() - dateWidth) / 2,
				rectF.bottom - vPadding, mPaintPopopText);

	}

	private int getStringHeight(Paint p, String test) {
		FontMetrics fm = p.getFontMetrics();
		// Height comes from the paint's font metrics, not from the string, so every string at a
		// given size gets the same height: descent minus top, rounded up, plus 2 px.
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}

	private float getStringWidth(Paint p, String test) {
		return p.measureText(test);
	}

	/**
	 * 计算折线坐标点的偏移
	 * 
	 * @param point
	 * @return
	 */
	private List<List<Point>> countListPosition(List<Point> point) {
		List<List<Point>> listPoint = new ArrayList<List<Point>>();
		// With no data, one series of numberOfX zeros is created and stored in pointList, so later
		// draws treat it as data.
		if (pointList == null) {
			pointList = new ArrayList<List<Float>>();
			List<Float> item = new ArrayList<Float>();
			for (int i = 0; i < numberOfX; i++) {
				item.add(0.0f);
			}
			pointList.add(item);
		}
		for (int i = 0; i < pointList.size(); i++) {
			List<Point> listItemPosition = new ArrayList<Point>();
			for (int j = 0; j < pointList.get(i).size(); j++) {
				Point position = new Point();
				Float valueOfPoint = pointList.get(i).get(j);
				// Values beyond the number of x points keep a Point at (0, 0).
				if (j < point.size())// 避免数据没有处理导致崩溃
				{
					position.x = point.get(j).x;
					// y = paddingTop + h - value * h / maxNumber, where h is the plot height: with
					// h 400, maxNumber 100 and value 25, y is paddingTop + 300. With maxNumber 0
					// and value 0 the quotient is NaN, which the int cast turns into 0, so the
					// point sits on the baseline.
					position.y = (int) (paddingTop + point.get(j).y - (int) (valueOfPoint
							* point.get(j).y / maxNumber));
				}
				listItemPosition.add(position);
			}
			listPoint.add(listItemPosition);
		}
		return listPoint;
	}

	/**
	 * 绘制Bezier曲线
	 * 
	 * @param canvas
	 * @param listPoint
	 */
	private void measurePath(Canvas canvas, List<List<Point>> listPoint,
			List<Point> point, List<Point> yPoLi) {
		int fina = listPoint.size();
		for (int i = 0; i < fina; i++) {
			// Each series is walked with a rolling window of lastLast, last, current and next
			// points. The window shifts one step at the end of each pass, so the NaN checks only
			// fill it on the first pass.
			Path path = new Path();

			List<Point> pointList = listPoint.get(i);
			float lastX = Float.NaN;
			float lastY = Float.NaN;
			float lastLastX = Float.NaN;
			float lastLastY = Float.NaN;
			float currentX = Float.NaN;
			float currentY = Float.NaN;
			float nextX = 0;
			float nextY = 0;
			float previous = 0;// 曲线的上一个值
			float current = 0;
			float next = 0;

			Point p = null;
			int length = pointList.size();
			List<Float> data = null;
			int dataLenght = 0;
			if (this.pointList != null && this.pointList.size() > i) {
				data = this.pointList.get(i);
				dataLenght = data.size();
			}

			for (int j = 0; j < length; j++) {

				// current, previous and next come from the raw values; at the last index next
				// keeps the value read one step earlier, which is this same value.
				if (data != null && dataLenght > j) {
					current = data.get(j);
					if (j == 0) {
						previous = current;
					} else {
						previous = data.get(j - 1);
					}
					if (j < dataLenght - 1) {
						next = data.get(j + 1);
					}

				}

				if (Float.isNaN(currentX)) {
					p = pointList.get(j);
					currentX = p.x;
					currentY = p.y;
				}

				if (Float.isNaN(lastX)) {
					if (j > 0) {
						p = pointList.get(j - 1);
						lastX = p.x;
						lastY = p.y;
					} else {
						// 没有上一个 把顶点踢上一个
						lastX = currentX;
						lastY = currentY;
					}
				}

				if (Float.isNaN(lastLastX)) {
					if (j > 1) {
						p = pointList.get(j - 2);
						lastLastX = p.x;
						lastLastY = p.y;
					} else {
						lastLastX = lastX;
						lastLastY = lastY;
					}
				}

				if (j < length - 1) {
					// 有下一个顶点
					p = pointList.get(j + 1);
					nextX = p.x;
					nextY = p.y;
				} else {
					// 没有下一个 把顶点提上一个
					nextX = currentX;
					nextY = currentY;
				}

				float oRatio = 0.2f;
				float iRatio = 0.2f;
				float controlX0 = 0f;
				float controlY0 = 0f;
				float controlX1 = 0f;
				float controlY1 = 0f;
				if (j == 0) {
					path.moveTo(currentX, currentY);
				} else {
					// Control points are last + 0.2 * (current - lastLast) and current - 0.2 *
					// (next - last). Take points (80,400), (233,300), (386,350) at j 1: lastLast
					// and last are both (80,400), so the controls are (110.6, 380) and (171.8,
					// 310).
					controlX0 = currentX - oRatio * (nextX - lastX);
					controlY0 = currentY - oRatio * (nextY - lastY);
					controlX1 = lastX + iRatio * (currentX - lastLastX);
					controlY1 = lastY + iRatio * (currentY - lastLastY);

					// A straight segment is used when the current point is level with either
					// neighbour, and when values rise from zero (previous 0, current and next
					// above 0).
					if (nextY == currentY || currentY == lastY) {
						path.lineTo(currentX, currentY);
					} else {
						if (current > 0 && next > 0 && previous == 0) {
							path.lineTo(currentX, currentY);
						} else {
							path.cubicTo(controlX1, controlY1, controlX0,
									controlY0, currentX, currentY);
						}
					}
				}
				lastLastX = lastX;
				lastLastY = lastY;
				lastX = currentX;
				lastY = currentY;
				currentX = nextX;
				currentY = nextY;

			}

			// Reassigned for each series, so after the loop it holds the last series, which
			// drawFill then fills.
			mPathMeasure = new PathMeasure(path, false);// 画线和填充都用到这个路径

			canvas.drawPath(path, chartLinePaint);
		}

	}

	/**
	 * 画折线
	 */
	private void drawChart(Canvas canvas, List<List<Point>> listPoint) {
		// Connects each series' points in order with straight lines; a color taken from
		// lineColorList stays on chartLinePaint for later drawing.
		for (int i = 0; i < listPoint.size(); i++) {
			if (lineColorList != null && lineColorList.get(i) != null) {
				chartLinePaint.setColor(lineColorList.get(i));
			}
			Path path = new Path();
			for (int j = 0; j < listPoint.get(i).size(); j++) {
				if (j == 0) {
					path.moveTo(listPoint.get(i).get(j).x,
							listPoint.get(i).get(j).y);
				} else {
					path.lineTo(listPoint.get(i).get(j).x,
							listPoint.get(i).get(j).y);
				}
			}
			canvas.drawPath(path, chartLinePaint);
			// As in measurePath, only the last series' path remains for drawFill.
			mPathMeasure = new PathMeasure(path, false);
		}
	}

	/**
	 * 根据x轴间距填充背景
	 * 
	 * @param point
	 */
	private void fillColor(List<Point> point, Canvas canvas) {
		if (!mIsDrawSplitBg) {
			return;
		}
		Paint rPaint = new Paint();
		rPaint.setStyle(Style.FILL);
		int fillSum;
		// Stripes fill the gaps between consecutive columns, one fewer than the column count (the
		// x title count capped at numberOfX).
		if (titleXList != null) {
			fillSum = Math.min(titleXList.size(), numberOfX);
		} else {
			fillSum = numberOfX;
		}

		for (int i = 0; i < fillSum - 1; i++) {
			int sx = 0;
			int ex = 0;
			// When xTextPointList is set, entry i is the x point where stripe i starts and entry i
			// + 1 where it ends, so it then needs entry i + 1 too. An end index outside the points
			// gives a zero-width stripe.
			if (xTextPointList != null && xTextPointList.size() > i) {
				int p = xTextPointList.get(i);
				if (point.size() > p) {
					sx = point.get(p).x;
				}
				int ep = xTextPointList.get(i + 1);
				if (point.size() > ep) {
					ex = point.get(ep).x;
				} else {
					ex = sx;
				}
			} else {
				sx = point.get(i).x;
				ex = point.get(i + 1).x;
			}

			// Even stripes use singleColumnFillColor at alpha 102 of 255, odd ones
			// doubleColumnFillColor fully opaque; setAlpha after setColor replaces the color's own
			// alpha.
			if (i % 2 == 0) {
				rPaint.setColor(singleColumnFillColor);
				rPaint.setAlpha(102);// 加上阿尔法值的填充

			} else {
				rPaint.setColor(doubleColumnFillColor);
				rPaint.setAlpha(255);

			}

			// Stripes span from paddingTop down to the baseline at ScreenY - paddingDown.
			canvas.drawRect(sx, paddingTop, ex, ScreenY - paddingDown, rPaint);
		}
	}

	private void setYTitle(List<Point> point, List<Point> yPoLi, Canvas canvas) {
		Paint rPaint = new Paint();
		rPaint.setColor(xTitleTextColor);

		float dpX = 0;
		if (pointList == null) {// 没有数据时不计算Y轴标题
			titleYList = new ArrayList<String>();
		} else {
			for (int j = 0; j < pointList.size(); j++) {
				for (int k = 0; k < pointList.get(j).size(); k++) {
					if (pointList.get(j).get(k) > maxNumber) {
						maxNumber = pointList.get(j).get(k);
					}
				}
			}
			// maxNumber is raised to the largest value, at least numberOfY - 1, then rounded up to
			// a multiple of numberOfY - 1 so each grid step is whole. With a largest value 37 and
			// numberOfY 5, 37 % 4 is 1, so maxNumber becomes 40 and the labels read 0, 10, 20, 30,
			// 40.
			maxNumber = Math.max(maxNumber, numberOfY - 1);
			int s = (int) (maxNumber % (numberOfY - 1));
			if (s != 0) {
				maxNumber += numberOfY - 1 - s;
			}
			titleYList = new ArrayList<String>();
			for (int j = 0; j < numberOfY; j++) {
				titleYList.add(String.valueOf((int) (j * (maxNumber / (numberOfY - 1)))));
			}
		}

		// Labels are computed even when isDrawYTile is false, so maxNumber is updated for
		// countListPosition either way.
		if (!isDrawYTile  || titleYList == null
				|| titleYList.size() == 0) {
			return;
		}

		// xTitlePaint centers text, so dpX is the label's center. Right-side labels sit 50 px past
		// the plot's right edge. Left-side labels sit at twice paddingLeft minus any append
		// length, or at the first x point minus 2 * paddingLeft when that is positive.
		if (mIsDrawYTitleInRight) {
			dpX = yPoLi.get(0).x + paddingLeft
					+ (isAppendX ? appendXLength : 0)
					+ 50;
		} else {
			dpX = paddingLeft - (isAppendX ? appendXLength : 0);
			dpX += paddingLeft;
			if (point != null && point.size() > 0) {
				float left = point.get(0).x - (paddingLeft * 2);
				if (left > 0) {
					dpX = left;
				}
			}
		}

		int th = getTextHeight(xTitlePaint, "0");
		for (int j = 0; j < numberOfY; j++) {
			float dpY = yPoLi.get(j).y + paddingTop;
			// Adding half the height of a 0 glyph centers the baseline on the grid line; index 0,
			// the bottom row, carries the yUnit suffix.
			dpY += th / 2;
			String model = titleYList.get(j);
			if (j != 0) {
				canvas.drawText(model, dpX, dpY, xTitlePaint);
			} else {
				canvas.drawText(model + yUnit, dpX, dpY, xTitlePaint);
			}
		}
	}

	private int getTextHeight(Paint p, String test) {
		Rect r = new Rect();
		// Uses the tight bounds of the actual glyphs, unlike getStringHeight.
		p.getTextBounds(test, 0, test.length(), r);

		return r.height();
	}

	/**
	 * 设置x标题
	 * 
	 * @param point
	 * @param canvas
	 */
	private void setXTitle(List<Point> point, Canvas canvas) {
		// With no titles, numberOfX empty strings are stored, so fillColor then uses numberOfX
		// columns.
		if (titleXList == null) {
			titleXList = new ArrayList<String>();
			for (int i = 1; i <= numberOfX; i++) {
				titleXList.add("");
			}
		}
		for (int i = 0; i < numberOfX; i++) {
			if (titleXList.size() > i) {
				canvas.save();
				String model = this.titleXList.get(i);
				int x = 0;
				// xTextPointList maps title i to an x point index, so titles can sit on selected
				// points only; an index outside the points leaves x at 0.
				if (xTextPointList != null && xTextPointList.size() > i) {
					int p = xTextPointList.get(i);
					if (point.size() > p) {
						x = point.get(p).x;
					}

				} else {
					x = point.get(i).x;
				}
				int y = point.get(i).y;

				
				// The baseline goes into the bottom padding: plot height plus paddingTop reaches
				// the x axis, then half of paddingDown and 13 px more.
				canvas.drawText(model, x, y + paddingTop + paddingDown / 2
						+ 13, xTitlePaint);
				canvas.restore();

			}
		}

	}

	private float xTitleTextSize;

	/**
	 * 计算x轴上的点 可以根据返回点画线，判断X内交叉位置
	 */
	private List<Point> initNumberOfX() {
		List<Point> point = new ArrayList<Point>();
		// Spacing is the plot width over numberOfX - 1 gaps, truncated. With ScreenX 1080, side
		// paddings 80 and no inner padding, spacing is 920 / 6 = 153, so x runs 80, 233, ..., 998.
		// Each y is the plot height, not a canvas y, so callers add paddingTop.
		int interval = (int) ((ScreenX - paddingLeft - paddingRight - (2 * xLineInnerPaddingWith)) / (numberOfX - 1));
		for (int i = 0; i < numberOfX; i++) {
			Point p = new Point();
			p.y = (int) (ScreenY - paddingDown - paddingTop);
			p.x = (int) (paddingLeft + xLineInnerPaddingWith + (interval * i));
			point.add(p);
		}
		return point;
	}

	/**
	 * 计算y轴上的点 可以根据返回点画线，判断y内交叉位置
	 */
	private List<Point> initNumberOfY() {
		List<Point> point = new ArrayList<Point>();
		// Spacing is the plot height over numberOfY - 1 gaps, truncated. With ScreenY 500,
		// paddings 50 and numberOfY 5, y runs 400, 300, 200, 100, 0, bottom row first. x is
		// ScreenX minus both side paddings and the inner padding, so adding paddingLeft gives the
		// plot's right edge.
		int interval = (int) ((ScreenY - paddingDown - paddingTop) / (numberOfY - 1));
		for (int i = 0; i < numberOfY; i++) {
			Point p = new Point();
			p.x = (int) (ScreenX - paddingLeft - paddingRight - xLineInnerPaddingWith);
			p.y = (int) (ScreenY - paddingDown - paddingTop - (interval * i));
			point.add(p);
		}
		return point;
	}

	public boolean isDrawY() {
		return isDrawY;
	}

	public void setDrawY(boolean isDrawY) {
		this.isDrawY = isDrawY;
	}

	public boolean isDrawX() {
		return isDrawX;
	}

	public void setDrawX(boolean isDrawX) {
		this.isDrawX = isDrawX;
	}

	public boolean isFillUp() {
		return isFillUp;
	}

	public void setFillUp(boolean isFillUp) {
		this.isFillUp = isFillUp;
	}

	public int getScreenX() {
		return ScreenX;
	}

	public void setScreenX(int screenX) {
		ScreenX = screenX;
	}

	public int getScreenY() {
		return ScreenY;
	}

	public void setScreenY(int screenY) {
		ScreenY = screenY;
	}

	public int getNumberOfX() {
		return numberOfX;
	}

	public void setNumberOfX(int numberOfX) {
		this.numberOfX = numberOfX;
	}

	public int getNumberOfY() {
		return numberOfY;
	}

	public void setNumberOfY(int numberOfY) {
		this.numberOfY = numberOfY;
	}

	public boolean isDrawInsideX() {
		return isDrawInsideX;
	}

	public void setDrawInsideX(boolean isDrawInsideX) {
		this.isDrawInsideX = isDrawInsideX;
	}

	public boolean isDrawInsedeY() {
		return isDrawInsedeY;
	}

	public void setDrawInsedeY(boolean isDrawInsedeY) {
		this.isDrawInsedeY = isDrawInsedeY;
	}

	public boolean isAppendX() {
		return isAppendX;
	}

	public void setAppendX(boolean isAppendX) {
		this.isAppendX = isAppendX;
	}

	public float getViewPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}

	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}

	public int getPaddingDown() {
		return (int) paddingDown;
	}

	public void setPaddingDown(int paddingDown) {
		this.paddingDown = paddingDown;
	}

	public int getAppendXLength() {
		return appendXLength;
	}

	public void setAppendXLength(int appendXLength) {
		this.appendXLength = appendXLength;
	}

	/**
	 * Returns the scale of the last draw, which setYTitle may have raised above the value given to
	 * setMaxNumber.
	 */
	public float getMaxNumber() {
		return maxNumber;
	}

	public void setMaxNumber(float maxNumber) {
		// maxNumberF is the value setTouchPos restores before each touch redraw, so setYTitle
		// recomputes the scale from the data each time.
		this.maxNumberF = maxNumber;
		this.maxNumber = maxNumber;
	}

	public List<String> getTitleXList() {
		return titleXList;
	}

	public void setTitleXList(List<String> titleXList) {
		this.titleXList = titleXList;
	}

	public List<String> getTitleYList() {
		return titleYList;
	}

	public void setTitleYList(List<String> titleYList) {
		this.titleYList = titleYList;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getSingleColumnFillColor() {
		return singleColumnFillColor;
	}

	public void setSingleColumnFillColor(int singleColumnFillColor) {
		this.singleColumnFillColor = singleColumnFillColor;
	}

	public int getDoubleColumnFillColor() {
		return doubleColumnFillColor;
	}

	public void setDoubleColumnFillColor(int doubleColumnFillColor) {
		this.doubleColumnFillColor = doubleColumnFillColor;
	}

	public int getXyLineColor() {
		return xyLineColor;
	}

	public void setXyLineColor(int xyLineColor) {
		this.xyLineColor = xyLineColor;
		// Applied to the paint at once, so the next draw uses it.
		xyLinePaint.setColor(xyLineColor);
	}

	public int getShadowLineColor() {
		return shadowLineColor;
	}

	public void setShadowLineColor(int shadowLineColor) {
		this.shadowLineColor = shadowLineColor;
	}

	public int getChartLineColor() {
		return lineColor;
	}

	public void setChartLineColor(int chartLineColor) {
		this.lineColor = chartLineColor;
		if (chartLinePaint != null) {
			chartLinePaint.setColor(chartLineColor);
		}
	}

	private int chartLineWidth = 3;

	public String getyUnit() {
		return yUnit;
	}

	public void setyUnit(String yUnit) {
		this.yUnit = yUnit;
	}

	public List<List<Float>> getPointList() {
		return pointList;
	}

	/**
	 * One inner list per series, read on the next draw; countListPosition fills a null list with a
	 * single zero series.
	 */
	public void setPointList(List<List<Float>> pointList) {
		this.pointList = pointList;
	}

	public List<Integer> getBitmapList() {
		return bitmapList;
	}

	public void setBitmapList(List<Integer> bitmapList) {
		this.bitmapList = bitmapList;
	}

	public List<Integer> getCharLineColorList() {
		return lineColorList;
	}

	public void setCharLineColorList(List<Integer> charLineColorList) {
		this.lineColorList = charLineColorList;
	}

	public int getChartLineWidth() {
		return chartLineWidth;
	}

	public void setChartLineWidth(int chartLineWidth) {
		this.chartLineWidth = chartLineWidth;
		// chartLinePaint exists once a constructor has run.
		chartLinePaint.setStrokeWidth(chartLineWidth);
	}

	public float getXTitleTextSize() {
		return xTitleTextSize;
	}

	public void setXTitleTextSize(int xTitleTextSize) {
		this.xTitleTextSize = xTitleTextSize;
		if (xTitlePaint != null) {
			xTitlePaint.setTextSize(xTitleTextSize);
		}
	}

	public void setDataPopDateList(List<String> dataDateList) {
		this.mDataPopDateList = dataDateList;
	}

	public void setxTextPointList(List<Integer> xTextPointList) {
		this.xTextPointList = xTextPointList;
	}

	// 设置触摸点的坐标
	public void setTouchPos(float x, float y) {
		// Runs 150 ms after each touch event via the handler. Restores maxNumber from maxNumberF
		// so setYTitle rescales from the data, then invalidates to redraw with or without the
		// popup.
		touchX = x;
		touchY = y;
		isShowCirle = true;
		maxNumber = this.maxNumberF;
		invalidate();

	}

	public interface TouchValue {
		public void getTouchValue(int pos);
	}

	boolean isTouchEnable;

	public void setTouchEnable(boolean isTouchEnable) {
		this.isTouchEnable = isTouchEnable;
	}

	/**
	 * Created with the constructing thread's Looper; each delayed message applies its touch
	 * position through setTouchPos.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			if (bundle != null) {
				float x = bundle.getFloat("x");
				float y = bundle.getFloat("y");
				setTouchPos(x, y);
			}
		}

	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every down, move, up and cancel posts a copy of the position with a 150 ms delay; up and
		// cancel post x -1 to clear the popup.
		if (!isTouchEnable) {
			return super.onTouchEvent(event);
		}
		ViewParent parent = getParent();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mBundle.putFloat("x", event.getX());
			mBundle.putFloat("y", event.getY());
			Message message = handler.obtainMessage();
			message.setData(new Bundle(mBundle));
			handler.sendMessageDelayed(message, 150);
			curX = event.getX();
			curY = event.getY();
			if (parent != null) {
				// The parent is asked not to intercept from the start, so a scrub along the chart
				// is not taken by a scrolling parent.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			dx = event.getX() - curX;
			dy = event.getY() - curY;
			// Before a horizontal move is confirmed, a vertical distance more than 5 px over the
			// horizontal hands the gesture back to the parent and makes this method return false.
			// While still handled, a horizontal distance more than 5 px over the vertical locks
			// the gesture to the chart.
			if (!mIsStartMove
					&& Math.abs(dx) + mStartMoveDistance < Math.abs(dy)) {
				mIsHandled = false;
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
			} else if (mIsHandled && Math.abs(dx) - Math.abs(dy) > mStartMoveDistance) {
				mIsStartMove = true;
			}

			mBundle.putFloat("x", event.getX());
			mBundle.putFloat("y", event.getY());
			message = handler.obtainMessage();
			message.setData(new Bundle(mBundle));
			handler.sendMessageDelayed(message, 150);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBundle.putFloat("x", -1);
			message = handler.obtainMessage();
			message.setData(new Bundle(mBundle));
			handler.sendMessageDelayed(message, 150);
			// Reset so the next gesture starts undecided and handled.
			mIsStartMove = false;
			mIsHandled = true;
			break;
		default:
			break;
		}

		return mIsHandled;
	}

	public void setDrawSplitBg(boolean isDrawSplitBg) {
		this.mIsDrawSplitBg = isDrawSplitBg;

	}

	public void setTouchValue(TouchValue touchValue) {
		this.touchValue = touchValue;
	}
}
