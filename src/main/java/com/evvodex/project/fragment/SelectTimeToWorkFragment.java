/*
 * Lets the user pick when work starts, from any time, one week later, one month later or an exact
 * calendar date, and returns the choice to the caller. The four rows call setCbSelect, which keeps
 * one checkbox checked and shows the calendar only for the exact-date option. The minus and plus
 * buttons move mCalendar by one month. The arguments can preselect an option and, for the exact
 * date, a starting day. The title-bar confirm view turns the choice into a yyyy-MM-dd string and
 * sets it, with the position, as the activity result.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.view.calendar.CalendarDateView;

import java.util.Calendar;
import java.util.Date;

public class SelectTimeToWorkFragment extends BaseFragment {
    @BindView(R.id.rl_any_time)
    RelativeLayout mRlAnyTime;
    @BindView(R.id.rl_week_later)
    RelativeLayout mRlWeekLater;
    @BindView(R.id.rl_month_later)
    RelativeLayout mRlMonthLater;
    @BindView(R.id.rl_exact_date)
    RelativeLayout mRlExactDate;
    @BindView(R.id.cb_any_time)
    CheckBox mCbAnyTime;
    @BindView(R.id.cb_week_later)
    CheckBox mCbWeekLater;
    @BindView(R.id.cb_month_later)
    CheckBox mCbMonthLater;
    @BindView(R.id.cb_exact_date)
    CheckBox mCbExactDate;

    @BindView(R.id.iv_minus)
    ImageView mIvMinus;
    @BindView(R.id.iv_plus)
    ImageView mIvPlus;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.calendar_view)
    CalendarDateView mCalendarDateView;

    private String[] timeArr;
    @BindView(R.id.ll_date_title_container)
    LinearLayout mLlDateTitleContainer;

    // 0: 任意时间, 1: 一周后, 2: 一个月后, 3: 指定日期
    private int mSelectPos = -1;
    /**
     * Today's date as yyyy-MM-dd, captured once when mCalendar is first created; on confirm, an
     * earlier exact date is replaced by it.
     */
    private String mTodayTime;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        // The confirm view is added to the title bar here, once per view creation.
        initMenuItems();
    }

    private CheckBox[] checkBoxArr;
    /**
     * Created lazily in setCalendar; the calendar's select listener, the month buttons and the
     * confirm click all read or change this one instance.
     */
    private Calendar mCalendar;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRlAnyTime.setOnClickListener(this);
        mRlWeekLater.setOnClickListener(this);
        mRlMonthLater.setOnClickListener(this);
        mRlExactDate.setOnClickListener(this);
        mIvMinus.setOnClickListener(this);
        mIvPlus.setOnClickListener(this);
        // The array order matches mSelectPos, so indexes 0 to 3 map to the four checkboxes.
        checkBoxArr = new CheckBox[]{mCbAnyTime, mCbWeekLater, mCbMonthLater, mCbExactDate};
        //初始化日历
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTime(DateUtil.getFormatDate("2099-06-30", "yyyy-MM-dd"));
        mCalendarDateView.setMaxCanSelectCalender(maxCalendar);
        Calendar minCalendar = Calendar.getInstance();
        // Passes the current moment as the minimum selectable calendar.
        mCalendarDateView.setMinCanSelectCalender(minCalendar);
        mCalendarDateView.setOnSelectChangeListener(new CalendarDateView.OnSelectChangeListener() {
            @Override
            public void selectChange(CalendarDateView calendarDateView, Date date) {
                mCalendar.setTime(date);
            }
        });
        String time = null;
        //如果有选中位置，则选中指定的条目
        Bundle bundle = getArguments();
        if (bundle != null) {//要设置的条目
            if (bundle.containsKey("com.evvodex.project.INTENT_POSITION")) {
                int position = bundle.getInt("com.evvodex.project.INTENT_POSITION");
                // A stored position of -1 means nothing is preselected.
                if (position != -1) {
                    setCbSelect(position);
                }

            }
            // mSelectPos equals 3 here only if the position argument was 3, so date text is read
            // only for the exact-date option.
            if (mSelectPos == 3) {//如果是选中的指定日期，则设置日期
                if (bundle.containsKey("com.evvodex.project.INTENT_TEXT")) {
                    time = bundle.getString("com.evvodex.project.INTENT_TEXT");
                }
            }
        }
        // A null or empty time keeps mCalendar at the current moment.
        setCalendar(time);
        timeArr = new String[]{getString(R.string.any_time), getString(R.string.a_week_later), getString(R.string.a_month_later)};
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_time_to_work;
    }

    private void initMenuItems() {
        View rootView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommit = (TextView) rootView.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(getString(com.evvodex.project.R.string.ok));
        getBaseActivity().getTitleBar().addRightView(rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only positions 0 to 3 produce a result; with nothing chosen the activity
                // finishes without calling setResult.
                if (mSelectPos != -1 && mSelectPos < 4) {
                    Intent intent = new Intent();
                    if (mSelectPos == 3) {
                        // Formats the day last picked in the calendar or reached with the month
                        // buttons.
                        String formatDate = DateUtil.getFormatDateTime(mCalendar.getTime(), "yyyy-MM-dd");
                        //如果是今天之前的时间则设置为今天
                        formatDate = DateUtil.isDate2Bigger(mTodayTime, formatDate) ? formatDate : mTodayTime;
                        intent.putExtra("com.evvodex.project.INTENT_TEXT", formatDate);
                    } else if (mSelectPos < 3) {
                        String time = null;
                        switch (mSelectPos) {
                            case 0:
                                time = DateUtil.getFormatCurrentTime("yyyy-MM-dd");
                                break;
                            case 1: {
                                long curSysTime = System.currentTimeMillis();
                                // 7 x 24 x 60 x 60 x 1000 = 604,800,000 ms, which fits in an int
                                // before it is widened to long.
                                long addNum = 7 * 24 * 60 * 60 * 1000;
                                long laterTime = curSysTime + addNum;
                                Log.i("curSysTime", "curSysTime:" + curSysTime + "  mSelectPos:" + mSelectPos + "  curSysTime:" + laterTime + " addNum:" + addNum);
                                time = DateUtil.getFormatDate(laterTime, "yyyy-MM-dd");
                            }
                            break;
                            case 2: {
                                long curSysTime = System.currentTimeMillis();
                                // 15 days is 1,296,000,000 ms and fits in an int; adding it twice
                                // gives 30 days, whereas a 30-day int product of 2,592,000,000
                                // would exceed Integer.MAX_VALUE.
                                long addNum = 15 * 24 * 60 * 60 * 1000;
                                long laterTime = curSysTime + addNum + addNum;
                                time = DateUtil.getFormatDate(laterTime, "yyyy-MM-dd");
                                Log.i("curSysTime", "curSysTime:" + curSysTime + "  mSelectPos:" + mSelectPos + "  curSysTime:" + laterTime);
                            }
                            break;
                        }
                        intent.putExtra("com.evvodex.project.INTENT_TEXT", time);
                    }
                    // The position goes back with every result, under the same key the arguments
                    // use to preselect an option.
                    intent.putExtra("com.evvodex.project.INTENT_POSITION", mSelectPos);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_any_time: {
                setCbSelect(0);
            }
            break;
            case R.id.rl_week_later: {
                setCbSelect(1);
            }
            break;
            case R.id.rl_month_later: {
                setCbSelect(2);
            }
            break;
            case R.id.rl_exact_date: {
                setCbSelect(3);
            }
            break;
            case R.id.iv_minus: {
                subMonth();
            }
            break;
            case R.id.iv_plus: {
                addMonth();
            }
            break;
        }
    }

    /**
     * Requires checkBoxArr from onActivityCreated and an index from 0 to 3. Picking the current
     * option returns early. Otherwise the old checkbox is unchecked before the new one is checked,
     * and the date title and calendar are shown only for index 3.
     */
    private void setCbSelect(int selectPos) {
        if (mSelectPos != -1) {
            if (mSelectPos == selectPos) {
                return;
            }
            checkBoxArr[mSelectPos].setChecked(false);
        }
        mSelectPos = selectPos;
        checkBoxArr[mSelectPos].setChecked(true);
        if (selectPos == 3) {
            mLlDateTitleContainer.setVisibility(View.VISIBLE);
            mCalendarDateView.setVisibility(View.VISIBLE);
        } else {
            mLlDateTitleContainer.setVisibility(View.GONE);
            mCalendarDateView.setVisibility(View.GONE);
        }
    }

    /**
     * Calendar.add clamps the day, so the 31st moved back into a 30-day month becomes the 30th;
     * the calendar view and the heading then follow.
     */
    private void subMonth() {
        mCalendar.add(Calendar.MONTH, -1);
        mCalendarDateView.setCalendar(mCalendar);
        refreshDate(mCalendar);
    }

    private void addMonth() {
        mCalendar.add(Calendar.MONTH, 1);
        mCalendarDateView.setCalendar(mCalendar);
        refreshDate(mCalendar);
    }

    private void refreshDate(Calendar calendar) {
        // The heading shows the year, then the month with no leading zero.
        String date = DateUtil.getFormatDateTime(calendar.getTime(), "yyyy年M月");
        mTvDate.setText(date);
    }

    /**
     * 设置日历和日期
     *
     * @param time
     */
    public void setCalendar(String time) {
        // The first call fixes mTodayTime; later calls only move mCalendar and leave mTodayTime
        // unchanged.
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mTodayTime = DateUtil.getFormatDateTime(mCalendar.getTime(), "yyyy-MM-dd");
        }
        if (!TextUtils.isEmpty(time)) {
            mCalendar.setTime(DateUtil.getFormatDate(time, "yyyy-MM-dd"));
        }
        // initSelectDate marks the day, setCalendar shows its month and refreshDate updates the
        // heading, all from the same mCalendar.
        mCalendarDateView.initSelectDate(mCalendar);
        mCalendarDateView.setCalendar(mCalendar);
        refreshDate(mCalendar);
    }
}
