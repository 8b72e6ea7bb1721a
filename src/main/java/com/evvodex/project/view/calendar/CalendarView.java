package com.evvodex.project.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month grid of the attendance pages: weekday names, then the days of the month with their work
 * and late marks (set through getDayManager()) and today. In attendance mode a tapped day is
 * chosen (today at first) and reported to the OnSelectChangeListener.
 */
public class CalendarView extends View {

    private static final int ROW_HEIGHT_DP = 44;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DayManager mDayManager = new DayManager();
    private Calendar mCalendar = Calendar.getInstance();
    private List<Day> mChooseDaysList;
    private OnSelectChangeListener mListener;
    private boolean mAttendanceSelect;
    /** Chosen day of the month, -1 for none. */
    private int mSelectedDay = -1;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCalendar(mCalendar);
    }

    /**
     * Shows the month of calendar; today is marked, and chosen, when it lies in that month.
     */
    public void setCalendar(Calendar calendar) {
        mCalendar = (Calendar) calendar.clone();
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH);
        mDayManager.setCurrent(thisMonth ? today.get(Calendar.DAY_OF_MONTH) : -1);
        mSelectedDay = thisMonth ? today.get(Calendar.DAY_OF_MONTH) : -1;
        mChooseDaysList = null;
        requestLayout();
        invalidate();
    }

    public DayManager getDayManager() {
        return mDayManager;
    }

    public void setAttendanceSelect(boolean attendanceSelect) {
        mAttendanceSelect = attendanceSelect;
        mDayManager.setAttendanceSelect(attendanceSelect);
        mChooseDaysList = null;
        invalidate();
    }

    /**
     * Drops the cells; the next draw builds them again with the current day marks.
     */
    public void setChooseDayslistNull() {
        mChooseDaysList = null;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        mListener = listener;
    }

    private int getRows() {
        return mCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH) + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
                getResources().getDisplayMetrics());
        setMeasuredDimension(width, resolveSize(getRows() * rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built at every draw, so marks changed through the DayManager show after invalidate().
        mChooseDaysList = mDayManager.createAllDayByCalendar(mCalendar);
        int dayWidth = getMeasuredWidth() / 7;
        for (Day day : mChooseDaysList) {
            day.setWidth(dayWidth);
            day.setHeight(getMeasuredHeight());
            if (mAttendanceSelect && day.getLocationY() > 0) {
                day.setBackgroundStyle(String.valueOf(mSelectedDay).equals(day.getText()) ? 4 : 0);
            }
            day.drawDays(canvas, getContext(), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || mChooseDaysList == null) {
            return super.onTouchEvent(event);
        }
        int column = (int) (event.getX() * 7 / getMeasuredWidth());
        int row = (int) (event.getY() * getRows() / getMeasuredHeight());
        for (Day day : mChooseDaysList) {
            if (row > 0 && day.getLocationX() == column && day.getLocationY() == row) {
                int dayOfMonth = Integer.parseInt(day.getText());
                if (mAttendanceSelect) {
                    mSelectedDay = dayOfMonth;
                    invalidate();
                }
                if (mListener != null) {
                    Calendar c = (Calendar) mCalendar.clone();
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    mListener.selectChange(this, c.getTime());
                }
                break;
            }
        }
        performClick();
        return true;
    }

    public interface OnSelectChangeListener {
        void selectChange(CalendarView view, Date date);
    }
}
