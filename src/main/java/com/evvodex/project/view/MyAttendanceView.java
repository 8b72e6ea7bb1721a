/*
 * Attendance card with two tab texts, mTvMonth and mTvDay, a text for hours and a text for days.
 * setData stores day hours, month hours and month days. The hours text shows month hours while
 * rl_day is visible and day hours otherwise. Each tab click flips that visibility, restyles the
 * tabs through setTextState and shows the stored value again, so no new data is needed. Every
 * click also sends an event to Baidu Mobile Stats.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.evvodex.project.R;
import com.evvodex.project.util.StringUtil;

public class MyAttendanceView extends LinearLayout{
    private TextView mTvMonth;
    private TextView mTvDay;
    private TextView mTvAttendanceDays;
    private TextView mTvAttendanceMonth;
    private RelativeLayout mRlDay;

    private float mDateHour;
    private float mMonthHour;
    private float mMonthDays;

    public MyAttendanceView(Context context) {
        super(context);
        init(context);
    }

    public MyAttendanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyAttendanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_attendance_view,null,false);
        addView(view);
        mRlDay    = view.findViewById(R.id.rl_day);
        mTvMonth  = view.findViewById(R.id.tv_month);
        mTvDay    = view.findViewById(R.id.tv_day);
        mTvAttendanceDays = view.findViewById(R.id.tv_attendance_days);
        mTvAttendanceMonth= view.findViewById(R.id.tv_attendance_month);

        // The view starts with rl_day hidden and mTvDay selected, which matches the day-hours
        // branch in setData.
        mRlDay.setVisibility(GONE);

        setTextState(false);
        mTvMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextState(true);
                StatService.onEvent(context, "wdxm-rtj", "日统计");
                mRlDay.setVisibility(VISIBLE);
                // Shows the month hours saved by the last setData; before any setData call they
                // are 0.
                setMonthHour(mMonthHour);

            }
        });
        mTvDay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextState(false);
                StatService.onEvent(context, "wdxm-ytj", "月统计");
                mRlDay.setVisibility(GONE);
                setDateHour(mDateHour);
            }
        });
    }

    /**
     * When isMonth is true, mTvMonth is selected with white text and mTvDay is shown in blue;
     * false swaps the two.
     */
    private void setTextState(boolean isMonth){
        mTvMonth.setSelected(isMonth);
        mTvMonth.setTextColor(isMonth?getResources().getColor(R.color.white):getResources().getColor(R.color.blue_4B99F0));
        mTvDay.setSelected(!isMonth);
        mTvDay.setTextColor(isMonth?getResources().getColor(R.color.blue_4B99F0):getResources().getColor(R.color.white));
    }

    /**
     * 设置数据
     * @param dateHour  日 工时
     * @param monthHour 月 工时
     * @param monthDays 月 出勤天数
     */
    public void setData(float dateHour, float monthHour, float monthDays) {
        mDateHour = dateHour;
        mMonthHour = monthHour;
        mMonthDays = monthDays;
        // This text is overwritten by setMonthDays at the end of the method, so it ends up showing
        // the month's attendance days.
        mTvAttendanceDays.setText(StringUtil.convertOneDecimal(mDateHour));
        // The visibility of rl_day is the only record of which tab is active.
        if (mRlDay.getVisibility() == VISIBLE){
            setMonthHour(mMonthHour);
        }else{
            setDateHour(mDateHour);
        }
        setMonthDays(mMonthDays);
    }

    /**
     * setDateHour and setMonthHour both write the same text view; they differ only in the value
     * their callers pass.
     */
    private void setDateHour(float hour){
        mTvAttendanceMonth.setText(StringUtil.convertOneDecimal(hour));
    }

    private void setMonthHour(float hour){
        mTvAttendanceMonth.setText(StringUtil.convertOneDecimal(hour));
    }
    private void setMonthDays(float days){
        mTvAttendanceDays.setText(StringUtil.convertOneDecimal(days));
    }
}
