/*
 * Shows one person's monthly attendance in three parts: a calendar that marks the days with
 * attendance, a header with the person's details, and, for the selected day, a stacked list of
 * clock-in entries with a coloured count-and-hours summary. onViewCreated reads the uid, year and
 * month arguments, builds the calendar, then makes three presenter requests whose callbacks fill
 * these views. The month arrows move mCalendar and request only that month's attendance days.
 * Tapping a day clears the entry list and requests that day's detail. initBundle must run before
 * init, which parses mYear and mMonth and sets mGrUid and isSelf for the requests that follow.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.AttendanceCheckDateTimeInfo;
import com.evvodex.project.bean.CheckInDetailOfDaily;
import com.evvodex.project.bean.ClockInList;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.AttendanceStatisticsMyContract;
import com.evvodex.project.presenter.AttendanceStatisticsMyPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.AttendanceCheckInfoView;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.calendar.CalendarView;
import com.evvodex.project.view.calendar.DayManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AttendanceStatisticsMyFragment extends BaseFragment<AttendanceStatisticsMyPresenter, AttendanceStatisticsMyContract
        .View> implements AttendanceStatisticsMyContract.View {

    @BindView(R.id.calendar_view)
    CalendarView mCalendarView;
    @BindView(R.id.iv_user)
    UserIconView mIvUser;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_select_date)
    TextView mTvSelectDate;
    @BindView(R.id.iv_minus)
    ImageView mIvMinus;
    @BindView(R.id.iv_plus)
    ImageView mIvPlus;
    @BindView(R.id.tv_day_attendance)
    TextView mTvDayAttendance;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    /**
     * Kept together with mWorkHours because setTextColor locates both strings inside the summary
     * text to colour them.
     */
    private int mAttendaceNum;
    private String mWorkHours;

    /**
     * Date the calendar shows; the month arrows move it and the month requests read it.
     */
    private Calendar mCalendar;
    private String mYear;
    /**
     * Month as a 1-based string, unpadded when it is filled from the current date or from
     * refreshDate.
     */
    private String mMonth;
    private String mGrUid;
    /**
     * True when the shown person is the logged-in user, which changes the id getCheckDetail sends.
     */
    private boolean isSelf;
    /**
     * Fixed to today, in yyyy-MM-dd form, when init runs; addMonth compares against it.
     */
    private String todayTime;
    private String currentTime;

    /**
     * Passing zero for the year and month makes initBundle fall back to the current year and
     * month.
     */
    public static void launch(Context context, String uid) {
        launch(context, uid, 0, 0);
    }

    public static void launch(Context context, String uid, int year, int month) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", uid);
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        ViewUtil.showSimpleBack(context, SimpleBackPage.WORKATTENDANCEDETAIL, bundle);
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The year and month are read only when the id key is present; Bundle.getInt yields 0
            // for a missing key, and the check below turns that 0 into the current date.
            if (bundle.containsKey("com.evvodex.project.INTENT_ID")) {
                mGrUid = bundle.getString("com.evvodex.project.INTENT_ID");
                mYear = String.valueOf(bundle.getInt("year"));
                mMonth = String.valueOf(bundle.getInt("month"));
            }
        }
        // For example, launch(context, uid) stores "0" for both, so they are replaced by the
        // current year and the month without padding.
        if (TextUtils.isEmpty(mYear) || TextUtils.isEmpty(mMonth) || "0".equals(mYear) || "0".equals(mMonth)) {
            mYear = DateUtil.getFormatCurrentTime("yyyy");
            mMonth = DateUtil.getFormatCurrentTime("M");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_attendance_statistics_my;
    }

    @Override
    protected AttendanceStatisticsMyPresenter onCreatePresenter() {
        return new AttendanceStatisticsMyPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        mIvMinus.setOnClickListener(this);
        mIvPlus.setOnClickListener(this);
        initBundle();
        init();
        mPresenter.requestUserInfo(mGrUid);
        getCheckDetail(mCalendar.getTime());
        getWorkAttendance();
    }

    private void getCheckDetail(Date time) {
        String loginUserId = UserInfoManager.getInstance().getUserId();
        // For the logged-in user the id is taken from UserInfoManager rather than from mGrUid; the
        // logged-in id is always sent as the second argument.
        String grUid = isSelf ? UserInfoManager.getInstance().getUserId() : mGrUid;
        mPresenter.getCkeckInDetail(grUid, loginUserId, DateUtil.getFormatDateTime(time, "yyyy-MM-dd"), KtpApp.getProjectId());
    }

    private void getWorkAttendance() {
        mPresenter.requestWorkAttendance(mGrUid, mYear, mMonth, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_minus:
                subMonth();
                break;
            case R.id.iv_plus:
                addMonth();
                break;
        }
    }

    /**
     * Today's day-of-month is read before the year and month are changed.
     */
    private void init() {
        mCalendar = Calendar.getInstance();
        todayTime = DateUtil.getFormatDateTime(mCalendar.getTime(), "yyyy-MM-dd");
        currentTime = todayTime;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 first keeps the lenient Calendar from rolling over. On day 31, switching
        // to a 28-day February would otherwise land in March; instead the day is clamped below to
        // 28.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, Integer.parseInt(mYear));
        mCalendar.set(Calendar.MONTH, Integer.parseInt(mMonth) - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mCalendarView.setCalendar(mCalendar);
        mCalendarView.setAttendanceSelect(true);
        mCalendarView.setOnSelectChangeListener(new CalendarView.OnSelectChangeListener() {
            @Override
            public void selectChange(CalendarView cv, Date date) {
                // The old entries are removed first because addCheckInItemView stacks new views
                // onto whatever the container already holds.
                mLlContainer.removeAllViews();
                getCheckDetail(date);
            }

        });
        mTvWeek.setText(DateUtil.getWeek(mCalendar));
        String date = DateUtil.getFormatDateTime(mCalendar.getTime(), "yyyy年MM月dd日");
        mTvDate.setText(StringUtil.getNotNullString(date));
        String selectTime = DateUtil.getFormatDateTime(mCalendar.getTime(), "yyyy年MM月");
        mTvSelectDate.setText(StringUtil.getNotNullString(selectTime));

        // With no uid argument, the logged-in user becomes both the subject and isSelf. With a uid
        // that matches the logged-in user, only isSelf is set.
        User user = KtpApp.getInstance().getUser_2();
        if (null != user) {
            String userId = user.getUserId();
            if (TextUtils.isEmpty(mGrUid)) {
                mGrUid = userId;
                isSelf = true;
            } else {
                if (mGrUid.equals(userId))
                    isSelf = true;
            }
        }
    }

    private void subMonth() {
        // Calendar.add clamps the day to the new month's length, so the 31st moved back into a
        // 30-day month becomes the 30th.
        mCalendar.add(Calendar.MONTH, -1);
        mCalendarView.setCalendar(mCalendar);
        refreshDate(mCalendar);
    }

    private void addMonth() {
        // currentTime is refreshed from the shown date before the DateUtil.isDate2Bigger check, so
        // the check compares the month on screen with today rather than the value stored at init.
        currentTime = DateUtil.getFormatDateTime(mCalendar.getTime(), "yyyy-MM-dd");
        if (!DateUtil.isDate2Bigger(currentTime, todayTime)) {
            return;
        }
        mCalendar.add(Calendar.MONTH, 1);
        mCalendarView.setCalendar(mCalendar);
        refreshDate(mCalendar);
    }

    /**
     * Updates the month label and the year and month strings, then requests only that month's
     * attendance days. The day detail list is left as it was.
     */
    private void refreshDate(Calendar calendar) {
        String date = DateUtil.getFormatDateTime(calendar.getTime(), "yyyy年M月");
        mTvSelectDate.setText(date);

        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        getWorkAttendance();
    }

    @Override
    public void callbackUserInfo(User user) {
        if (null == user) {
            return;
        }
        mTvProjectName.setText(StringUtil.getNotNullString(user.getDepartment()));
        mTvUserName.setText(StringUtil.getNotNullString(user.getUserName()));
        mIvUser.loadWithSexFace(user.getSex(), user.getUserFace());
    }

    @Override
    public void getCkeckInDetailCallback(CheckInDetailOfDaily data) {
        if (data != null)
            initTimeItemListView(data);
    }

    @Override
    public void getWorkAttendanceListCallback(List<String> list) {
        DayManager holidayManager = mCalendarView.getDayManager();
        holidayManager.setAttendanceSelect(true);
        holidayManager.clearWorkDay();
        holidayManager.clearLateDay();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                String dayStr = list.get(i);
                String[] split = dayStr.split("-");
                if (split != null && split.length == 3)
                    holidayManager.addWorkDay(StringUtil.parseToInt(split[2]));
            }
        }
        // Chosen days are cleared and the view is invalidated so the new marks are drawn.
        mCalendarView.setChooseDayslistNull();
        mCalendarView.invalidate();
    }

    /**
     * Wraps each ClockInList and sorts the entries by their parsed time. Ties compare the strings
     * "false" and "true", so at equal times the entry that is not a work-in sorts first. Each view
     * is then inserted at index 0, which reverses this order on screen and puts the latest entry
     * at the top.
     */
    private void initTimeItemListView(CheckInDetailOfDaily item) {
        List<AttendanceCheckDateTimeInfo> mClockInList = new ArrayList<>();
        List<ClockInList> clockInLists = item.getClockInList();
        if (null != clockInLists && clockInLists.size() > 0) {
            for (ClockInList clockInList : clockInLists) {
                AttendanceCheckDateTimeInfo totalTimeInfo = new AttendanceCheckDateTimeInfo(clockInList);
                mClockInList.add(totalTimeInfo);
            }
        }
        if (mClockInList.size() > 1)
            Collections.sort(mClockInList, new Comparator<AttendanceCheckDateTimeInfo>() {
                @Override
                public int compare(AttendanceCheckDateTimeInfo info1, AttendanceCheckDateTimeInfo info2) {
                    Date date1 = DateUtil.getFormatDate(info1.getTime(), "yyyy-MM-dd HH:mm:ss");
                    Date date2 = DateUtil.getFormatDate(info2.getTime(), "yyyy-MM-dd HH:mm:ss");
                    int i = date1.compareTo(date2);
                    if (i == 0) {
                        String isWorkIn1 = String.valueOf(info1.isWorkIn());
                        String isWorkIn2 = String.valueOf(info2.isWorkIn());
                        i = isWorkIn1.compareTo(isWorkIn2);
                        return i;
                    }
                    return i;
                }
            });
        //以上代码为了防止时间重复错乱，按时间和是否上班排序确定View布局

        mAttendaceNum = item.getFrequency();
        // The minutes are turned into hours, for example 90 minutes gives 1.5, before
        // StringUtil.convertTwoDecimal formats the value.
        mWorkHours = StringUtil.convertTwoDecimal(item.getMinute() / 60f) + "";
        boolean localWorkTime;
        for (AttendanceCheckDateTimeInfo info : mClockInList) {
            localWorkTime = info.isWorkIn();
            // Each call inserts its view above the earlier ones, so the loop order decides the
            // final stacking.
            addCheckInItemView(localWorkTime, info.getTime(), info.getLatitude(), info.getLongitude(), info.getHelpCheckRealName(),
                    info.getWorkRecordId());
        }
        String format = String.format("今日打卡%d次，工时共计%s小时", mAttendaceNum, mWorkHours);
        setTextColor(format);
    }

    /**
     * The container is empty only for the first call after the list is cleared. That first view,
     * the earliest entry after sorting, hides its connecting line and ends up at the bottom.
     */
    private void addCheckInItemView(boolean isWorkIn, String timestamp, String latitude, String longitude, String
            helpCheckedName, String wid) {
        int childCount = mLlContainer.getChildCount();
        AttendanceCheckInfoView itemView = new AttendanceCheckInfoView(getActivity());
        itemView.initData(isWorkIn, mPresenter.getProjectRadius(), mPresenter.getProjectLatLngs(),
                timestamp, latitude, longitude, helpCheckedName, wid);
        if (childCount == 0) {
            //如果为首块考勤，不多话两端垂直的线
            itemView.hideVerticalLineView();
        }
        mLlContainer.addView(itemView, 0);
        if (mLlContainer.getVisibility() != View.VISIBLE) {
            mLlContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setTextColor(String text) {
        // The first span covers the digits of the count where they first appear in the text. The
        // second span runs from where the hours string starts up to the unit text, so only the
        // number is coloured.
        if (!TextUtils.isEmpty(text)) {
            int len = text.length();
            int firstIndex = text.indexOf(mAttendaceNum + "");
            int secondIndex = text.indexOf(mWorkHours);
            int thridIndex = text.indexOf("小时");
            SpannableString span = new SpannableString(text);
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not coloured.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#3586DF")), firstIndex, firstIndex + String.valueOf(mAttendaceNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#3586DF")), secondIndex, thridIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
            mTvDayAttendance.setText(span);
        }
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }
}
