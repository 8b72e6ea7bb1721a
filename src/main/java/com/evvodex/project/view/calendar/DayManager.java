package com.evvodex.project.view.calendar;

import com.evvodex.project.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the cells (Day) of a month grid: a row of weekday names, then one row per week of the
 * month with each day in its weekday column (Sunday first). It also holds the month's marks:
 * today, the work days and the late days.
 */
public class DayManager {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /** Cell state of a weekday name. */
    private static final int STATE_TITLE = 100;
    private static final int STATE_WORK = 1;
    private static final int STATE_LATE = 2;

    /** Week row of the last grid built to the time of its first day (DateUtil.dataToLong). */
    public Map<Integer, Long> mStartDateMap = new HashMap<>();
    /** Week row of the last grid built to the time of its last day. */
    public Map<Integer, Long> mEndDateMap = new HashMap<>();
    /** Number of rows of the last grid built, the weekday row included. */
    public int mDayHeight = 1;

    private final Set<Integer> mWorkDays = new HashSet<>();
    private final Set<Integer> mLateDays = new HashSet<>();
    /** Day of the month marked as today, -1 for none. */
    private int mCurrent = -1;
    private int mTempCurrent = -1;
    private String mCurrentTime;
    private boolean mAttendanceSelect;

    public void setCurrent(int day) {
        mCurrent = day;
    }

    public int getTempcurrent() {
        return mTempCurrent;
    }

    /**
     * Today's day of the month, kept so that it can be marked again when today's month is shown.
     */
    public void setTempcurrent(int day) {
        mTempCurrent = day;
    }

    public String getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * Key of today's month, as the views build it.
     */
    public void setCurrentTime(String currentTime) {
        mCurrentTime = currentTime;
    }

    public void addWorkDay(int day) {
        mWorkDays.add(day);
    }

    public void clearWorkDay() {
        mWorkDays.clear();
    }

    public void addLateDay(int day) {
        mLateDays.add(day);
    }

    public void clearLateDay() {
        mLateDays.clear();
    }

    /**
     * The cells are drawn the attendance way: the chosen day gets the today background.
     */
    public void setAttendanceSelect(boolean attendanceSelect) {
        mAttendanceSelect = attendanceSelect;
    }

    /**
     * The cells of the month of calendar for the attendance views: work days and late days carry
     * their state (a dot), the current day is today. Each cell's height is divided by the number
     * of rows, so it can be given the height of the whole grid.
     */
    public List<Day> createAllDayByCalendar(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        int rows = c.getActualMaximum(Calendar.WEEK_OF_MONTH) + 1;
        mDayHeight = rows;
        mStartDateMap = new HashMap<>();
        mEndDateMap = new HashMap<>();
        List<Day> days = new ArrayList<>();
        for (int i = 0; i < WEEK_NAMES.length; i++) {
            Day day = new Day();
            day.setHeightScale(rows);
            day.setText(WEEK_NAMES[i]);
            day.setLocationX(i);
            day.setLocationY(0);
            day.setWorkState(STATE_TITLE);
            day.setAttendanceSelect(mAttendanceSelect);
            days.add(day);
        }
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= max; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            int row = c.get(Calendar.WEEK_OF_MONTH);
            String date = DateUtil.getFormatDateTime(c.getTime(), "yyyy-MM-dd");
            long time = DateUtil.dataToLong(date, "yyyy-MM-dd");
            if (!mStartDateMap.containsKey(row)) {
                mStartDateMap.put(row, time);
            }
            mEndDateMap.put(row, time);

            Day day = new Day();
            day.setHeightScale(rows);
            day.setText(String.valueOf(d));
            day.setLocationX(c.get(Calendar.DAY_OF_WEEK) - 1);
            day.setLocationY(row);
            day.setCurYearMonthDay(date);
            day.setToday(d == mCurrent);
            day.setAttendanceSelect(mAttendanceSelect);
            day.setSelectTime(time);
            if (mLateDays.contains(d)) {
                day.setWorkState(STATE_LATE);
            } else if (mWorkDays.contains(d)) {
                day.setWorkState(STATE_WORK);
            }
            days.add(day);
        }
        return days;
    }

    /**
     * The cells of the month of calendar for choosing a date in a width x height grid: the
     * weekday names come first (seven cells), then the days, each selectable when it lies
     * between min (none when null) and max, the day selectDate ("yyyy-MM-dd") shown chosen.
     */
    public List<Day> createDayForChooseDate(Calendar calendar, Calendar min, Calendar max, String selectDate,
                                            int width, int height) {
        Calendar c = (Calendar) calendar.clone();
        int rows = c.getActualMaximum(Calendar.WEEK_OF_MONTH) + 1;
        int dayWidth = width / 7;
        int dayHeight = height / rows;
        List<Day> days = new ArrayList<>();
        for (int i = 0; i < WEEK_NAMES.length; i++) {
            Day day = new Day(dayWidth, dayHeight);
            day.setOnlyShowDate(true);
            day.setText(WEEK_NAMES[i]);
            day.setLocationX(i);
            day.setLocationY(0);
            days.add(day);
        }
        String minDate = min == null ? null : DateUtil.getFormatDateTime(min.getTime(), "yyyy-MM-dd");
        String maxDate = max == null ? null : DateUtil.getFormatDateTime(max.getTime(), "yyyy-MM-dd");
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= last; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            String date = DateUtil.getFormatDateTime(c.getTime(), "yyyy-MM-dd");
            Day day = new Day(dayWidth, dayHeight);
            day.setOnlyShowDate(true);
            day.setText(String.valueOf(d));
            day.setLocationX(c.get(Calendar.DAY_OF_WEEK) - 1);
            day.setLocationY(c.get(Calendar.WEEK_OF_MONTH));
            // The dates are compared as "yyyy-MM-dd" text, which sorts like the dates.
            day.setCanSelect((minDate == null || date.compareTo(minDate) >= 0)
                    && (maxDate == null || date.compareTo(maxDate) <= 0));
            if (date.equals(selectDate)) {
                day.setBackgroundStyle(4);
            }
            days.add(day);
        }
        return days;
    }
}
