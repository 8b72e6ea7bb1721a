/*
 * Draws one month as a grid of Day cells and turns a tap into a date. setCalendar, the min and max
 * bounds and initSelectDate feed DayManager.createDayForChooseDate, which onDraw calls only while
 * chooseDayslist is null. The cell list is therefore built once per setCalendar, at the measured
 * size, and then reused. onTouchEvent maps a tap to a row and column and resolves the date on a
 * copy of the calendar. It then restyles the matching cell through canChangeSelectDateBg and
 * reports the date to OnSelectChangeListener.
 */
package com.evvodex.project.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvodex.project.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历对象.
 * 绘制一个月的日历表格,并选中其中一天,可以调用方法选择某一天.
 * 
 * 单击选择某天有回调,需要添加监听接口OnSelectChangeListener.
 * 
 * 可以设置能够选择的最大时间和最小时间
 * 
 */
public class CalendarDateView extends View {
	private Context mContext;
	/**
	 * 日历对象
	 */
	private Calendar mCalendar;
	private Paint mPaint;
	private DayManager mDayManager;
	private OnSelectChangeListener mListener;
	
	/**
	 * 当前选择的日期
	 */
	private String mCurrentSelectDate;
	
	/**
	 * 最大可以选择的日期
	 */
	private Calendar maxSelectCalendar;
	/**
	 * 能选择的最小 日期
	 */
	private Calendar mMinSelectCalendar;
	
	/**
	 * Cached cells for the shown month; the first seven are the weekday header. Null means the
	 * list is rebuilt on the next draw, so bound or selection changes made after a draw show only
	 * once setCalendar clears it.
	 */
	private List<Day> chooseDayslist;
	
	public CalendarDateView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	public CalendarDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	public CalendarDateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}
	
	private void initView() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// 初始化默认DateCalendar
		mCalendar = Calendar.getInstance();
		mDayManager = new DayManager();
		
		// 开始 选择今日的日期
		initSelectDate(mCalendar);
	}
	
	/**
	 * 根据传入日历,选中当天
	 * @param calendar
	 */
	public void initSelectDate(Calendar calendar) {
		mCurrentSelectDate = DateUtil.getFormatDateTime(calendar.getTime(), "yyyy-MM-dd");
	}

	/**
	 * 设置要显示的日历
	 * @param calendar
	 */
	public void setCalendar(Calendar calendar) {

		chooseDayslist = null;
		mCalendar = (Calendar) calendar.clone();
		invalidate();
	}

	/**
	 * 能选择的最大时间
	 */
	public void setMaxCanSelectCalender(Calendar calendar) {
		this.maxSelectCalendar = calendar;
	}
	
	/**
	 * 能选择的最小时间
	 */
	public void setMinCanSelectCalender(Calendar calendar) {
		this.mMinSelectCalendar = calendar;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (chooseDayslist == null) {
			// When no maximum is set, the current time is the upper bound.
			chooseDayslist = mDayManager.createDayForChooseDate(mCalendar, mMinSelectCalendar
							, maxSelectCalendar != null ? maxSelectCalendar : Calendar.getInstance()
							, mCurrentSelectDate, getMeasuredWidth(), getMeasuredHeight());
		}
		
		for (Day day : chooseDayslist) {
			day.drawDays(canvas, mContext, mPaint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float xIndex = event.getX();
			float yIndex = event.getY();
			// 根据点击位置,计算出星期几
			int week = (int) (xIndex * 7 / getMeasuredWidth());
			Calendar c = (Calendar) mCalendar.clone();
			// 行数
			int row = (int) (yIndex * (c.getActualMaximum(Calendar.WEEK_OF_MONTH) + 1) / getMeasuredHeight());
			if (row == 0) {
				return true;
			} else if (row == 1 // 如果点了第一行
					) {
				c.set(Calendar.DATE, 1);
				System.out.println("tester"+ c.get(Calendar.DAY_OF_WEEK)+":"+week);
				// Columns before the first day's weekday are padding: if the 1st is DAY_OF_WEEK 4,
				// taps in columns 0 to 2 are ignored.
				if (week < (c.get(Calendar.DAY_OF_WEEK) - 1)) {
					return true;
				}
			} else if (row == c.getActualMaximum(Calendar.WEEK_OF_MONTH)) { // 如果点击了最后一行
				c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
				// Likewise, columns after the last day's weekday in the final row are empty.
				if (week > (c.get(Calendar.DAY_OF_WEEK) - 1)) {
					return true;
				}
			}
			
			// The lenient Calendar resolves week-of-month plus weekday into a day of the shown
			// month.
			c.set(Calendar.WEEK_OF_MONTH, row);
			c.set(Calendar.DAY_OF_WEEK, week + 1);
			if (canChangeSelectDateBg(c.get(Calendar.DATE))) {
				
				if (mListener != null) {
					mListener.selectChange(this, c.getTime());
				}
				invalidate();
			}
		}
		return true;
	}
	
	/**
	 * Gives style 4 to the selectable cell whose text equals the day number and style 0 to every
	 * other cell, returning whether one matched; entries from index 7 on need numeric text or
	 * parseInt throws NumberFormatException.
	 */
	private boolean canChangeSelectDateBg(int currentSelectDateValue) {
		
		boolean result = false;
		if (chooseDayslist != null) {
			// 除开 第一行星期数字,遍历天数
			for (int i = 7; i < chooseDayslist.size(); i++) {
				Day day = chooseDayslist.get(i);
				// 可选的匹配日期高亮,其余恢复默认背景
				if (currentSelectDateValue == Integer.parseInt(day.getText()) && day.isCanSelect()) {
					day.setBackgroundStyle(4);
					result = true;
				}
				else {
					day.setBackgroundStyle(0);
				}
			}
		}
		return result;
	}
	
	/**
	 * 设置单击监听
	 * @param listener
	 */
	public void setOnSelectChangeListener(OnSelectChangeListener listener) {
		this.mListener = listener;
	}
	
	/**
	 * 选择对应变化的回调
	 */
	public interface OnSelectChangeListener {
		public void selectChange(CalendarDateView view, Date date);
	}
	
	public Calendar getCalendar() {
		return mCalendar;
		
	}

}
