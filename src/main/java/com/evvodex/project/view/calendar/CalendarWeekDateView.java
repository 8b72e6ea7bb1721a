/*
 * Draws a month as rows of Day cells and lets a tap pick a whole week. setCalendar must run before
 * the first draw: it decides whether today falls in the shown month and rebuilds mdaysList through
 * DayManager, whose mStartDateMap and mEndDateMap hold per-row start and end times. A tap on a row
 * whose end time has passed stores that row's times and notifies the listener. getSelectY maps the
 * stored end time back to a row, and onDraw paints a rounded band behind it before drawing each
 * cell.
 */
package com.evvodex.project.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvodex.project.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 日历对象.
 * 绘制一个月的日历表格, 需要传入Calendar对象,才能正确显示.
 *
 * 单击某天有回调,需要添加监听接口OnSelectChangeListener.
 * 只设置 点击 背景

 *
 */
public class CalendarWeekDateView extends View {
	private Context mContext;
	/**
	 * 日历对象
	 */
	private Calendar mCalendar;
	private Paint mPaint;
	private DayManager mDayManager;
	private OnSelectChangeListener mListener;
	private Day mSelectDay;
	private Day mCurDay;
	private long mSelectStartTime;
	private long mSelectEndTime;

	public CalendarWeekDateView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public CalendarWeekDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public CalendarWeekDateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	private void initView() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);

		// 初始化默认DateCalendar
		mCalendar = Calendar.getInstance();
		mDayManager = new DayManager();
		mDayManager.setCurrent(mCalendar.get(Calendar.DAY_OF_MONTH));
		mDayManager.setTempcurrent(mCalendar.get(Calendar.DAY_OF_MONTH));
		// Key made by concatenating MONTH (zero-based) and YEAR, which setCalendar compares to
		// decide whether today's day is marked.
		mDayManager.setCurrentTime(""+mCalendar.get(Calendar.MONTH)+mCalendar.get(Calendar.YEAR));
	}

	/**
	 * 设置要显示的日历
	 *
	 * @param calendar
	 */
	public void setCalendar(Calendar calendar,boolean isFalse) {
		// Cleared so onDraw takes the first cell of the new list.
		mCurDay = null;
		// 根据此处的时间,计算出需要画什么(比如第几列第几行)
		mCalendar = calendar;
		// Same month and year as at construction restores today's day as current; otherwise -1, so
		// no cell is marked as today.
		if((""+mCalendar.get(Calendar.MONTH)+mCalendar.get(Calendar.YEAR)).equals(mDayManager.getCurrentTime())){
			mDayManager.setCurrent(mDayManager.getTempcurrent());
		}else{
			mDayManager.setCurrent(-1);
		}
		// 给出每个 Day的默认样式
		mdaysList = mDayManager.createAllDayByCalendar(mCalendar);
		invalidate();
	}

	private List<Day> mdaysList;
	/**
	 * Sample text measured to inset the band when no Day has been stored yet.
	 */
	private final String mTestTx = "02";

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/**
		 * 每天的宽度
		 */
		int dayWidh = getMeasuredWidth() / 7;
		/**
		 * 每天的高度
		 */
		int dayHeight = getMeasuredHeight();
		int selectY = getSelectY();
		if (selectY != -1) {
			int width = getMeasuredWidth() / 7;
			// Band height is the view height divided by DayManager.mDayHeight.
			int height =  getMeasuredHeight() / mDayManager.mDayHeight;
			mPaint.setColor(ContextCompat.getColor(mContext, R.color.blue_E0ECFA));
			int tempTxWidth = 0;
			if (mSelectDay != null) {
				tempTxWidth = mSelectDay.getTxWidth();
			} else {
				// Text size is a third of the smaller cell side: 100 by 100 px cells give 33.
				int minVal = width > height ? height : width;
				mPaint.setTextSize(minVal / 3);
				Rect rect = new Rect();
				mPaint.getTextBounds(mTestTx, 0, mTestTx.length(), rect);
				tempTxWidth = rect.width();
			}
			// The band is inset by the text width on both sides and raised by width/2.2: with text
			// width 20, height 100, selectY 2 on a 700 px view it spans 20 to 680 across and 190.9
			// to 290.9 down.
			RectF gg = new RectF(tempTxWidth, selectY * height - tempTxWidth / 2.2f,
					width * 7 - tempTxWidth, (selectY + 1) * height - tempTxWidth / 2.2f);
			canvas.drawRoundRect(gg, height / 4, height / 4, mPaint);
		}
		for (Day day : mdaysList) {
			//设置 星期 天数的 大小
			day.setWidth(dayWidh);
			day.setHeight(dayHeight);
			// Both fall back to the first cell drawn.
			if (mCurDay == null) {
				mCurDay = day;
			}
			//保存 选择的 Day 为每一 Day的 背景区别
			if (mSelectDay == null) {
				mSelectDay = day;
			}

			//设置起始时间和结束时间
			if (selectY != -1 && mDayManager.mEndDateMap != null && mDayManager.mStartDateMap != null) {
				if (mDayManager.mStartDateMap.containsKey(selectY))
					day.setSelectStartTime(mDayManager.mStartDateMap.get(selectY));
				if (mDayManager.mStartDateMap.containsKey(selectY))
					day.setSelectEndTime(mDayManager.mEndDateMap.get(selectY));
			}
			//绘制日历每日时间
			day.drawWeekDays(canvas, mContext, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			//通过点击的位置得到每一天
			float yIndex = event.getY();
			Calendar c = mCalendar;
			// 行数
			int row = (int) (yIndex * (c.getActualMaximum(Calendar.WEEK_OF_MONTH) + 1) / getMeasuredHeight());
			if (row == 0) {
				return true;
			}
			//选择的时间大于当前时间
			if (mDayManager.mEndDateMap.containsKey(row)) {
				long endTime = mDayManager.mEndDateMap.get(row);
				long curTime = System.currentTimeMillis();
				// Weeks that have not ended yet cannot be selected.
				if (endTime > curTime) {
					return true;
				} else {
					mSelectEndTime = endTime;
				}
			}
			//保存 起始时间
			if (mDayManager.mStartDateMap.containsKey(row)) {
				mSelectStartTime = mDayManager.mStartDateMap.get(row);
			}

			if (mListener != null) {
				// The listener gets the shown calendar, not the tapped week; the week's bounds
				// come from getSelectStartTime and getSelectEndTime.
				mListener.selectChange(this, mCalendar);
			}
			//设置点击后 选择的样式starTime  ~endTime
			if (mCurDay != null) {
				mSelectDay = mCurDay;
			}
			invalidate();
		}
		return true;
	}

	public void setOnSelectChangeListener(OnSelectChangeListener listener) {
		this.mListener = listener;
	}

	/**
	 * 选择对应变化的回调
	 */
	public interface OnSelectChangeListener {
		public void selectChange(CalendarWeekDateView view, Calendar calendar);
	}

	public Calendar getCalendar() {
		return mCalendar;

	}

	/**
	 * 返回选中的行,没有选中返回-1
	 * @return
	 */
	private int getSelectY() {
		int ret = -1;
		if (mSelectEndTime > 0 && mDayManager.mEndDateMap != null) {
			for (Map.Entry<Integer, Long> item : mDayManager.mEndDateMap.entrySet()) {
				long endTime = item.getValue();
				if (endTime > 0) {
					if (mSelectEndTime == endTime) {
						ret = item.getKey();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * No invalidate here, so a time set this way shows on the next redraw.
	 */
	public void setSelectEndTime(long time) {
		mSelectEndTime = time;
	}

	public void setSelectStartTime(long time) {
		mSelectStartTime = time;
	}

	public long getSelectEndTime() {
		return mSelectEndTime;
	}

	public long getSelectStartTime() {
		return mSelectStartTime;
	}
}
