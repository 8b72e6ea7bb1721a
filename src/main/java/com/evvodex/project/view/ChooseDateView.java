/*
 * A month calendar picker made of a header (month label with previous/next arrows), a
 * CalendarDateView grid and an optional cancel/confirm row. The grid's calendar holds the month on
 * display, while mSelectCalendar holds the picked day. The arrows change only the month and fire
 * the month listener. A tap on a day in the grid updates mSelectCalendar and fires the date
 * listener. All constructors chain to the three-argument one, which inflates the layout, binds the
 * views and then runs init.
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
import com.evvodex.project.view.calendar.CalendarDateView;

import java.util.Calendar;
import java.util.Date;

public class ChooseDateView extends LinearLayout {

    @BindView(R.id.iv_minus)
    ImageView mIvMinus;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_plus)
    ImageView mIvPlus;
    @BindView(R.id.calendar_view)
    CalendarDateView mCalendarView;
    @BindView(R.id.btn_cancle)
    Button mBtnCancle;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_button)
    LinearLayout mLlButton;
    @BindView(R.id.ll_date_title_container)
    LinearLayout mLlDateTitleContainer;

    /**
     * The picked day. It is set in init and setCalendar, and the grid callback changes it in place
     * with setTime.
     */
    private Calendar mSelectCalendar;

    private OnDateTitleClickListener mOnDateTitleClickListener;
    private OnSelectedDateChangedListener mOnSelectedDateChangedListener;
    private OnSelectedMonthChangedListener mOnSelectedMonthChangedListener;

    public ChooseDateView(Context context) {
        this(context, null);
    }

    public ChooseDateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view_choose_date, this, true);
        // With attachToRoot true, inflate returns this view, so this call binds this view's
        // fields. init must come after it because it uses the bound views.
        ButterKnife.bind(view);
        init();
    }

    private void init() {
        mCalendarView.setOnSelectChangeListener(new CalendarDateView.OnSelectChangeListener() {
            @Override
            public void selectChange(CalendarDateView calendarDateView, Date selectedDate) {
                // Changes the existing calendar in place, so mSelectCalendar must already be set.
                // init sets it before the view can receive taps.
                mSelectCalendar.setTime(selectedDate);

                if (mOnSelectedDateChangedListener != null) {
                    mOnSelectedDateChangedListener.onSelectedDateChanged(getSelectedDate());
                }
            }
        });

        // Starts on the current date. The refreshDate inside setCalendar notifies no one here,
        // because no listener can be set before the constructor returns.
        Calendar calendar = Calendar.getInstance();
        setCalendar(calendar);
        // Replaces the clone that setCalendar made with the same object that was passed to the
        // grid.
        mSelectCalendar = calendar;

        // Sets the selected state of the two buttons, which state-list drawables can use for their
        // look.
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
     * Makes the given calendar both the initially selected day and the month on display. The grid
     * gets the object itself, while mSelectCalendar gets a clone. The month label is refreshed and
     * the month listener is notified.
     */
    public void setCalendar(Calendar calendar) {
        mCalendarView.initSelectDate(calendar);
        mCalendarView.setCalendar(calendar);
        mSelectCalendar = (Calendar) calendar.clone();
        refreshDate(calendar);
    }

    /**
     * Calendar.getTime builds a new Date on each call, so callers cannot change the selection
     * through the returned value.
     */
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
     * Clones first so the grid's current calendar is not changed before the new one is handed
     * over. Calendar clamps the day: for example, the 31st of March minus one month becomes the
     * last day of February. The selected day is left alone.
     */
    private void subMonth() {
        Calendar calendar = (Calendar) mCalendarView.getCalendar().clone();
        calendar.add(Calendar.MONTH, -1);
        mCalendarView.setCalendar(calendar);
        refreshDate(calendar);
    }

    private void addMonth() {
        Calendar calendar = (Calendar) mCalendarView.getCalendar().clone();
        calendar.add(Calendar.MONTH, 1);
        mCalendarView.setCalendar(calendar);
        refreshDate(calendar);
    }

    private void refreshDate(Calendar calendar) {
        // The pattern gives year then month, with no leading zero on the month. The same string is
        // shown in the header and passed to the month listener.
        String date = DateUtil.getFormatDateTime(calendar.getTime(), "yyyy年M月");
        mTvDate.setText(date);
        if (mOnSelectedMonthChangedListener != null) {
            mOnSelectedMonthChangedListener.onSelectedMonthChanged(date);
        }
    }

    /**
     * Nothing in this class hides the row again once it is shown.
     */
    public void showButtons(){
        mLlButton.setVisibility(VISIBLE);
    }

    /**
     * The listener is set directly on the button and replaces any previous one.
     */
    public void setOnCancleListener(OnClickListener listener){
        mBtnCancle.setOnClickListener(listener);
    }

    public void setOnConfirmListener(OnClickListener listener){
        mBtnConfirm.setOnClickListener(listener);
    }

    public void setOnDateTitleClickListener(OnDateTitleClickListener onDateTitleClickListener) {
        mOnDateTitleClickListener = onDateTitleClickListener;
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener onSelectedDateChangedListener) {
        mOnSelectedDateChangedListener = onSelectedDateChangedListener;
    }

    public void setOnSelectedMonthChangedListener(OnSelectedMonthChangedListener onSelectedMonthChangedListener) {
        mOnSelectedMonthChangedListener = onSelectedMonthChangedListener;
    }

    /**
     * Only forwards the limit to the grid. Whether the limit blocks day taps is decided by
     * CalendarDateView.
     */
    public void setMaxCanSelectCalender(Calendar calender){
        if (mCalendarView != null) {
            mCalendarView.setMaxCanSelectCalender(calender);
        }
    }

    public void setMinCanSelectCalender(Calendar calender){
        if (mCalendarView != null) {
            mCalendarView.setMinCanSelectCalender(calender);
        }
    }

    public interface OnDateTitleClickListener{
        void onDateTitleClick(View view);
    }

    public interface OnSelectedDateChangedListener{
        void onSelectedDateChanged(Date selectedDate);
    }

    public interface OnSelectedMonthChangedListener{
        /**
         * Receives the same formatted month string that the header shows.
         */
        void onSelectedMonthChanged(String formattedMonth);
    }
}
