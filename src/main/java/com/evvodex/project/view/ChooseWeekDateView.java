/*
 * The same header, grid and button layout as the month picker, but built on a CalendarWeekDateView
 * grid. The grid hands back a Calendar, and a clone of it becomes the selection. refreshDate
 * records the month on display in mCurDate. The view forwards a start/end time pair to the grid
 * and reads it back. The next-month arrow moves only when a date comparison against the
 * construction day allows it. Unlike the month picker, init does not call setCalendar, so the
 * header text and mCurDate stay unset until setCalendar or an arrow step.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.project.R;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.view.calendar.CalendarWeekDateView;

import java.util.Calendar;
import java.util.Date;

public class ChooseWeekDateView extends LinearLayout {

    @BindView(R.id.iv_minus)
    ImageView mIvMinus;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_plus)
    ImageView mIvPlus;
    @BindView(R.id.calendar_view)
    CalendarWeekDateView mCalendarView;
    @BindView(R.id.btn_cancle)
    Button mBtnCancle;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_button)
    LinearLayout mLlButton;
    @BindView(R.id.ll_date_title_container)
    LinearLayout mLlDateTitleContainer;

    /**
     * The picked date. It starts as now and is replaced by a clone on each grid selection or
     * setCalendar call.
     */
    private Calendar mSelectCalendar;
    /**
     * The month on display, not the selection. It is written only in refreshDate, so it is null
     * before the first setCalendar or arrow step.
     */
    private Date mCurDate;

    /**
     * The construction day in yyyy-MM-dd form. It is never updated, so a view kept alive past
     * midnight still compares against that day.
     */
    private String todayTime;
    /**
     * Overwritten by addMonth with the displayed date just before the comparison.
     */
    private String currentTime;

    private OnDateTitleClickListener mOnDateTitleClickListener;
    private OnSelectedDateChangedListener mOnSelectedDateChangedListener;
    private OnSelectedMonthChangedListener mOnSelectedMonthChangedListener;

    public ChooseWeekDateView(Context context) {
        this(context, null);
    }

    public ChooseWeekDateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseWeekDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view_choose_week_date, this, true);
        ButterKnife.bind(view);
        init();
    }

    private void init() {
        mCalendarView.setOnSelectChangeListener(new CalendarWeekDateView.OnSelectChangeListener() {
            @Override
            public void selectChange(CalendarWeekDateView calendarDateView, Calendar calendar) {
                // A clone is stored, so later changes the grid makes to its own calendar do not
                // alter the selection.
                mSelectCalendar = (Calendar) calendar.clone();
                if (mOnSelectedDateChangedListener != null) {
                    mOnSelectedDateChangedListener.onSelectedDateChanged(getSelectedDate());
                }
            }
        });

        Calendar calendar = Calendar.getInstance();
        todayTime = currentTime = DateUtil.getFormatDateTime(calendar.getTime(), "yyyy-MM-dd");
        mSelectCalendar = calendar;

        mBtnConfirm.setSelected(true);
        mBtnCancle.setSelected(false);

        mLlDateTitleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDateTitleClickListener != null) {
                    mOnDateTitleClickListener.onDateTitleClick(v);
                }
            }
        });
    }

    /**
     * Passes true here and false from the arrows. What that flag does is decided by
     * CalendarWeekDateView.
     */
    public void setCalendar(Calendar calendar) {
        mCalendarView.setCalendar(calendar, true);
        mSelectCalendar = (Calendar) calendar.clone();
        refreshDate(calendar);
    }

    public Date getSelectedDate() {
        return mSelectCalendar.getTime();
    }

    @OnClick({R.id.iv_minus, R.id.iv_plus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_minus:
                subMonth();
                break;
            case R.id.iv_plus:
                addMonth();
                break;
        }
    }

    /**
     * Has no limit, unlike addMonth.
     */
    private void subMonth() {
        Calendar calendar = (Calendar) mCalendarView.getCalendar().clone();
        calendar.add(Calendar.MONTH, -1);
        mCalendarView.setCalendar(calendar, false);
        refreshDate(calendar);
    }

    private void addMonth() {
        Calendar calendar = (Calendar) mCalendarView.getCalendar().clone();
        // This is the displayed date before any step is taken.
        currentTime =  DateUtil.getFormatDateTime(calendar.getTime(), "yyyy-MM-dd");
        boolean isBig = DateUtil.isDate2Bigger(currentTime, todayTime);
        // The month moves forward and the listener is notified only when
        // DateUtil.isDate2Bigger(currentTime, todayTime) returns true. Otherwise the tap does
        // nothing.
        if (isBig) {
            calendar.add(Calendar.MONTH, 1);
            mCalendarView.setCalendar(calendar, false);
            refreshDate(calendar);
        }

    }

    private void refreshDate(Calendar calendar) {
        // Takes the time of the displayed calendar, which can differ from the selected date.
        mCurDate = calendar.getTime();
        String date = DateUtil.getFormatDateTime(calendar.getTime(), "yyyy年M月");
        mTvDate.setText(date);
        if (mOnSelectedMonthChangedListener != null) {
            mOnSelectedMonthChangedListener.onSelectedMonthChanged(date);
        }
    }

    public void showButtons(){
        mLlButton.setVisibility(VISIBLE);
    }

    public void setOnCancleListener(OnClickListener listener){
        mBtnCancle.setOnClickListener(listener);
    }

    public void setOnConfirmListener(OnClickListener listener){
        mBtnConfirm.setOnClickListener(listener);
    }

    public void setOnDateTitleClickListener(OnDateTitleClickListener onDateTitleClickListener) {
        mOnDateTitleClickListener = onDateTitleClickListener;
    }

    /**
     * Returns null until refreshDate has run once.
     */
    public Date getCurDate () {
        return mCurDate;
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener onSelectedDateChangedListener) {
        mOnSelectedDateChangedListener = onSelectedDateChangedListener;
    }

    public void setOnSelectedMonthChangedListener(OnSelectedMonthChangedListener onSelectedMonthChangedListener) {
        mOnSelectedMonthChangedListener = onSelectedMonthChangedListener;
    }

    /**
     * Both times are handed to the grid as given. This class does no range or order check on them.
     */
    public void setSelectTime(long mSelectStartTime, long mSelectEndTime) {
        if (mCalendarView != null) {
            mCalendarView.setSelectStartTime(mSelectStartTime);
            mCalendarView.setSelectEndTime(mSelectEndTime);
        }
    }

    /**
     * Returns 0 when the grid is missing, and callers cannot tell that apart from a stored 0.
     */
    public long getSelectStartTime() {
        if (mCalendarView != null) {
            return mCalendarView.getSelectStartTime();
        }
        return 0;

    }

    /**
     * Returns 0 when the grid is missing, in the same way as the start time.
     */
    public long getSelectEndTime() {
        if (mCalendarView != null) {
            return mCalendarView.getSelectEndTime();
        }
        return 0;
    }

    public interface OnDateTitleClickListener{
        void onDateTitleClick(View view);
    }

    public interface OnSelectedDateChangedListener{
        void onSelectedDateChanged(Date selectedDate);
    }

    public interface OnSelectedMonthChangedListener{
        void onSelectedMonthChanged(String formattedMonth);
    }
}
