/*
 * Shows one person's attendance for one month: a header with avatar, name, month selector and
 * calendar, a second header with work and late counts, and a list of daily records. onCreate reads
 * the arguments, onViewCreated inflates the first header, and onActivityCreated then fills the
 * month label, month list and calendar, so that order must hold. sendRequestData asks the
 * presenter for mGrUid's records in mYear and mMonth. parseList keeps the parsed bean, and
 * getResponseList and executeOnLoadDataSuccess read it to mark days and update counts. The minus
 * and plus buttons step through mDateList and reload.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WorkAttendanceDetailAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.WorkAttendanceDetailBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.presenter.WorkAttendanceDetailPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.calendar.CalendarView;
import com.evvodex.project.view.calendar.DayManager;
import com.evvodex.project.view.recycleview.ExpandableViewHoldersUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * des:  工作考勤详情页面
 */
@Deprecated
public class WorkAttendanceDetailFragment extends BaseRecycleViewFragment<WorkAttendanceDetailPresenter, ListRequestContract.View> {

    private TextView mTvWork;
    private TextView mTvLate;
    private CalendarView mCalendarView;

    /**
     * Id of the person shown, from the INTENT_ID argument. It goes with every request and is
     * passed on when that person's detail page is opened.
     */
    private String mGrUid;

    private TextView mTvName;
    private TextView mTvMobile;
    private UserIconView mIvFace;
    private TextView mTvDate;

    /**
     * Year and month as unpadded decimal strings (month "3", not "03"). initBundle sets them and
     * refreshDate changes them, and they choose the month that sendRequestData asks for.
     */
    private String mYear;
    private String mMonth;
    private View headerView;
    private WorkAttendanceDetailBean mWorkAttendanceBean;
    /**
     * Every selectable month label from the app's start month to its end month, in order.
     * mCurrentPosition indexes the label shown.
     */
    private List<String> mDateList;
    private int mCurrentPosition;

    /**
     * Both entry points store the same three arguments that initBundle reads back. A year or month
     * of 0 makes the page fall back to the current month.
     */
    public static void launch(Context context, String grUid, int year, int month) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", grUid);
        args.putInt("year",year);
        args.putInt("month",month);
        ViewUtil.showSimpleBack(context, SimpleBackPage.WORKATTENDANCEDETAIL, args);
    }

    public static Intent getIntent(Context context, String grUid,int year,int month){
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", grUid);
        args.putInt("year",year);
        args.putInt("month",month);
        return ViewUtil.getSimpleBackPageIntent(context, SimpleBackPage.WORKATTENDANCEDETAIL, args);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_attendance_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        mSwipeRefresh.setState(false);
        addFirstSectionHeader();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String date;
        // Builds the label in the same year年month月 form that getYearAndMonthData produces, so the
        // shown month can be found in mDateList.
        if(!TextUtils.isEmpty(mYear)&&!TextUtils.isEmpty(mMonth)&&!"0".equals(mYear)&&!"0".equals(mMonth)){
            date = mYear+"年" + mMonth+"月";
        }else {
            date = DateUtil.getFormatCurrentTime("yyyy年M月");
        }
        // Also sets mCurrentPosition, so the plus and minus buttons start from the displayed
        // month.
        mDateList = getYearAndMonthData(KtpApp.getStartYearMonth(), KtpApp.getEndYearMonth(),date);
        mTvDate.setText(date);
        mCalendarView.setCalendar(DateUtil.getCalendar(date));
    }

    @Override
    public BaseBean parseList(String retData) throws Exception {
        // Kept in a field so that getResponseList and executeOnLoadDataSuccess can read it,
        // including header data such as name, picture and sex that is not part of the list.
        mWorkAttendanceBean = WorkAttendanceDetailBean.
                parse(retData, WorkAttendanceDetailBean.class);
        return mWorkAttendanceBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null, not an empty list, when the response has no content.
        if (mWorkAttendanceBean != null&&mWorkAttendanceBean.getContent()!=null) {
            return mWorkAttendanceBean.getContent().getWorkAttendanceList();
        }
        return null;
    }

    @Override
    public void executeOnLoadDataSuccess(List<?> data) {
        super.executeOnLoadDataSuccess(data);
        DayManager dayManager = mCalendarView.getDayManager();
        // Clears the marks left from the month shown before, then the loop adds the new ones.
        dayManager.clearWorkDay();
        dayManager.clearLateDay();
        int wordTimes = 0;
        int lateTimes = 0;
        if (data != null && !data.isEmpty()) {
            // Entry i is marked on day i + 1, so the list must hold one entry per day, starting
            // from the first of the month. For states "1", "3", "1", days 1 and 3 are work days,
            // day 2 is late, and the counts are 2 and 1. Any other state is counted nowhere.
            for (int i = 0; i < data.size(); i++) {
                String state = ((WorkAttendanceDetailBean.WorkAttendance) data.get(i)).getState();
                //上班
                if ("1".equals(state)) {
                    dayManager.addWorkDay(i + 1);
                    wordTimes++;
                }
                //迟到
                if ("3".equals(state)) {
                    dayManager.addLateDay(i + 1);
                    lateTimes++;
                }
            }
        }
        // Redraws the calendar so the new day marks appear.
        mCalendarView.invalidate();
        if(mWorkAttendanceBean!=null&&mWorkAttendanceBean.getContent()!=null){
            WorkAttendanceDetailBean.Content content = mWorkAttendanceBean.getContent();
            mIvFace.loadWithSexFace(content.getSex(),content.getUserPic());
            refreshContent(content.getUserName(),content.getMobile(),wordTimes,lateTimes);
        }
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // Keeps the no-content view hidden even for an empty month, so the header with calendar
        // and month selector stays usable.
        showNoContentView(false);
        hideLoading();
        if(headerView != null) {
            // With no rows, the count header is rounded on all sides. With rows, it is rounded
            // only on top so it joins the list below.
            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                headerView.setBackgroundResource(R.drawable.list_item_round_normal);
            } else {
                headerView.setBackgroundResource(R.drawable.list_item_round_top);
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void sendRequestData() {
        showLoading();
        // Uses mYear and mMonth as they stand, so refreshDate must update them before refresh is
        // called.
        mPresenter.requestWorkAttendance(mGrUid, mYear,mMonth, "");
    }

    @Override
    protected WorkAttendanceDetailPresenter onCreatePresenter() {
        return new WorkAttendanceDetailPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new WorkAttendanceDetailAdapter();
    }

    @Override
    protected void addHeaderView() {
        // Count header holding mTvWork and mTvLate, which refreshContent writes.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_work_attendance_detail_recyler_header, null, false);
        mTvLate = (TextView) headerView.findViewById(R.id.tv_late);
        mTvWork = (TextView) headerView.findViewById(R.id.tv_work);
        mAdapter.addHeaderView(headerView);
    }

    /**
     * Inflates the header with avatar, name, month selector and calendar, and registers this
     * fragment as click handler for its controls. onActivityCreated and executeOnLoadDataSuccess
     * depend on the fields set here, and mAdapter must already be non-null.
     */
    private void addFirstSectionHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_work_attendance_detail, null, false);
        mAdapter.addHeaderView(header);
        mCalendarView = (CalendarView) header.findViewById(R.id.calendar_view);
        mIvFace = (UserIconView) header.findViewById(R.id.iv_face);
        mTvName = (TextView) header.findViewById(R.id.tv_name);
        mTvMobile = (TextView) header.findViewById(R.id.tv_mobile);
        header.findViewById(R.id.layout_arraw_container).setOnClickListener(this);
        header.findViewById(R.id.ll_center).setOnClickListener(this);
        mTvDate = (TextView) header.findViewById(R.id.tv_date);
        header.findViewById(R.id.rl_group).setOnClickListener(this);
        header.findViewById(R.id.iv_minus).setOnClickListener(this);
        header.findViewById(R.id.iv_plus).setOnClickListener(this);
        mIvFace.setOnClickListener(this);
        // The phone number stays hidden, though refreshContent still sets its text.
        mTvMobile.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_call:
            case R.id.layout_arraw_container:
            case R.id.iv_face:
            case R.id.ll_center:
                // The avatar, name area and arrow all open the detail page for mGrUid.
                ChatUserDetailFragment.luanch(getContext()
                        , mGrUid
                        , ChatUserDetailFragment.PageType.FriendDetail
                        , true);
                break;
            case R.id.iv_minus:
                // The pre-decrement moves to the previous month, and the position guard stops at
                // the first entry. For example, from position 2 a tap shows entry 1 and reloads
                // for it.
                if (mDateList != null && !mDateList.isEmpty()&&mCurrentPosition>0) {
                    String date = mDateList.get(--mCurrentPosition);
                    mCalendarView.setCalendar(DateUtil.getCalendar(date));
                    refreshDate(date);
                }
                break;
            case R.id.iv_plus:
                // Same as minus in the other direction, stopping at the last entry.
                if (mDateList != null && !mDateList.isEmpty()&&mCurrentPosition<mDateList.size()-1) {
                    String date = mDateList.get(++mCurrentPosition);
                    mCalendarView.setCalendar(DateUtil.getCalendar(date));
                    refreshDate(date);
                }
                break;
        }
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        refresh();
    }

    private void refreshContent(String name,String mobile,int workTimes,int lateTimes) {
        String strWork = getString(R.string.work_attendance_count_work, workTimes);
        String strLate = getString(R.string.work_attendance_count_late, lateTimes);
        // The span starts at the first place the count's digits appear in the formatted text and
        // runs to its end, so the number and anything after it turn white. With workTimes 12, it
        // starts where "12" first appears.
        int startWork = strWork.indexOf(String.valueOf(workTimes));
        int endWork = strWork.length();
        int startLate = strLate.indexOf(String.valueOf(lateTimes));
        int endlate = strLate.length();
        mTvWork.setText(changeTextColor(startWork, endWork, strWork, PackageUtil.getColor(R.color.white)));
        mTvLate.setText(changeTextColor(startLate, endlate, strLate, PackageUtil.getColor(R.color.white)));
        mTvName.setText(name);
        mTvMobile.setText(mobile);
    }

    private SpannableString changeTextColor(int start, int end, String content, @ColorInt int color) {
        SpannableString spannableString = new SpannableString(content);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span uncolored.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Sets the month to request before refresh, then updates the label. setRefreshing shows the
     * spinner while the new month loads.
     */
    private void refreshDate (String date) {
        mYear = String.valueOf(DateUtil.getYearByFormatYM(date));
        mMonth = String.valueOf(DateUtil.getMonthByFormatYM(date));
        mSwipeRefresh.setRefreshing(true);
        refresh();
        mTvDate.setText(date);
    }

    private void initBundle(){
        Bundle bundle = getArguments();
        if(bundle!=null&&bundle.containsKey("com.evvodex.project.INTENT_ID")){
            mGrUid = bundle.getString("com.evvodex.project.INTENT_ID");
            // getInt returns 0 for a missing key, which becomes "0" and triggers the fallback
            // below.
            mYear = String.valueOf(bundle.getInt("year"));
            mMonth = String.valueOf(bundle.getInt("month"));
        }
        // With no arguments, or with year or month 0, the page shows the current month.
        if(TextUtils.isEmpty(mYear)||TextUtils.isEmpty(mMonth)||"0".equals(mYear)||"0".equals(mMonth)){
            mYear = DateUtil.getFormatCurrentTime("yyyy");
            mMonth = DateUtil.getFormatCurrentTime("M");
        }
    }

    /**
     * Lists every month from start to end inclusive as year年month月 labels, and sets
     * mCurrentPosition to the index of currentDate when it falls in that range; otherwise
     * mCurrentPosition keeps its old value. For example, start month 11 of year Y and end month 2
     * of year Y+1 give Y年11月, Y年12月, Y+1年1月, Y+1年2月, and a current month of Y+1/1 gives position
     * 2.
     */
    private List<String> getYearAndMonthData(String startYearMonth,String endYearMonth,String currentDate){
        List<String> dateList = new ArrayList<>();
        Calendar startCar = DateUtil.getCalendar(startYearMonth);
        int year1 = startCar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1 to match the 1–12 labels.
        int month1 = startCar.get(Calendar.MONTH) + 1;
        Calendar endCar = DateUtil.getCalendar(endYearMonth);
        int year2 = endCar.get(Calendar.YEAR);
        int month2 = endCar.get(Calendar.MONTH) + 1;
        Calendar currentCar = DateUtil.getCalendar(currentDate);
        int currentYear = currentCar.get(Calendar.YEAR);
        int currentMonth = currentCar.get(Calendar.MONTH) + 1;
        int position = 0;
        for (int i = year1; i <= year2; i++) {
            // Only the first year starts at month1 and only the last year ends at month2. Years in
            // between cover all twelve months, and if start and end share a year, both limits
            // apply.
            int month1_ = 1;
            if (i == year1) {
                month1_ = month1;
            }
            int month2_ = 12;
            if (i == year2) {
                month2_ = month2;
            }
            for (int j = month1_; j <= month2_; j++) {
                dateList.add(i + "年" + j + "月");
                if(i==currentYear&&j==currentMonth){
                    mCurrentPosition = position;
                }
                position++;
            }
        }
        return dateList;
    }

    /**
     * Header holder that hands its calendar to the ExpandableViewHoldersUtil helper through
     * getExpandView.
     */
    static class ViewHolder extends BaseRecycleAdapter.HeaderViewHolder implements ExpandableViewHoldersUtil.Expandable {

        @BindView(R.id.calendar_view)
        CalendarView calendarView;

        public ViewHolder(int type, View itemView) {
            super(type, itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public View getExpandView() {
            return calendarView;
        }
    }
}
