/*
 * Shows two weekly attendance line charts, one of worker counts and one of attendance times, each
 * with its own row of team tabs. Start and end date strings arrive as fragment arguments, and on
 * view creation the presenter is asked for that week's data. The answer comes back through
 * callbackWeekLogAttendance, which fills mTeamList (an optional aggregate entry first, then the
 * returned teams), adds one tab per team to both rows and draws the first charts. After that, a
 * tab selection looks up the team at the same index in mTeamList and redraws only the chart under
 * that row. Chart x positions come from the end date alone.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.AttendanceRecordStatisticsBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.AttendanceRecordStatisticsContract;
import com.evvodex.project.presenter.AttendanceRecordStatisticsPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CurveChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttendanceRecordStatisticsFragment extends BaseFragment<AttendanceRecordStatisticsPresenter, AttendanceRecordStatisticsContract.View> implements AttendanceRecordStatisticsContract.View {

  /**
   * Puts the two date strings under the keys that onViewCreated reads back, then opens this page
   * through the simple-back container. The end date must parse as yyyy-MM-dd for the axis dates.
   */
  public static void lauch(Context context, String starTime, String endTime) {
    Bundle b = new Bundle();
    b.putString("intent_start_time", starTime);
    b.putString("intent_end_time", endTime);
    ViewUtil.showSimpleBack(context, SimpleBackPage.ATTENDANCE_RECORD_STATISTICS, b);
  }

  @BindView(R.id.tablayout)
  TabLayout tablayout;
  @BindView(R.id.line_chart_view)
  CurveChartView mCurveChartView;
  @BindView(R.id.tablayout1)
  TabLayout tablayout1;
  @BindView(R.id.line_chart_view1)
  CurveChartView mCurveChartView1;

  /**
   * Each flag swallows the first onTabSelected of its tab row. Adding the first tab to an empty
   * TabLayout selects it and fires the listener, and by then the callback has already drawn that
   * chart with the aggregate data.
   */
  private boolean mOneSelect;
  private boolean mTwoSelect;

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_attendance_record_statistics;
  }

  @Override
  protected AttendanceRecordStatisticsPresenter onCreatePresenter() {
    return new AttendanceRecordStatisticsPresenter(this);
  }

  /**
   * A tab's position is used directly as an index into this list, which relies on showTab adding
   * tabs in list order. Entries are appended on each callback and never cleared.
   */
  private List<AttendanceRecordStatisticsBean.Team> mTeamList = new ArrayList<>();
  private long mOneDayL;
  /**
   * Epoch millis of the end date, which is the rightmost chart point; the other six points step
   * back one day each from it.
   */
  private long times;
  private String mStarTime;
  private String mEndTime;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initNetWorkErrView(view);
    ButterKnife.bind(this, view);
    tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    tablayout1.setTabMode(TabLayout.MODE_SCROLLABLE);
    mCurveChartView.setXTitleTextSize(20);
    mCurveChartView1.setXTitleTextSize(20);
    // 1000 * 60 * 60 * 24 = 86,400,000 ms per day, which still fits in int arithmetic before it is
    // widened to long.
    mOneDayL = 1000 * 60 * 60 * 24;
    tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (!mOneSelect) {
          mOneSelect = true;
        } else {
          int position = tab.getPosition();
          // The size check stops a tab position with no matching team from throwing.
          if (mTeamList != null && mTeamList.size() > position) {
            AttendanceRecordStatisticsBean.Team team = mTeamList.get(position);
            if (team != null) {
              bindHeaderCharView(mCurveChartView, team.getWorkers(), team.getWorkerNum());
            }
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    tablayout1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (!mTwoSelect) {
          mTwoSelect = true;
        } else {
          int position = tab.getPosition();
          if (mTeamList != null && mTeamList.size() > position) {

            AttendanceRecordStatisticsBean.Team team = mTeamList.get(position);
            if (team != null) {
              // The times chart has no stored maximum, so its top value is the largest entry in
              // the team's comma list.
              bindHeaderCharView(mCurveChartView1, team.getTimes(), getMaxFromStrs(team.getTimes()));
            }
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    Bundle bundle = getArguments();
    if (bundle != null) {
      mStarTime = bundle.getString("intent_start_time");
      mEndTime = bundle.getString("intent_end_time");
    }
    // Computed before the request goes out, so bindHeaderCharView already has the end date when
    // the callback arrives.
    times = DateUtil.dataToLong(mEndTime, "yyyy-MM-dd");
    mPresenter.getWeekLogAttendance(mStarTime, mEndTime);
  }

  /**
   * Draws one seven-point series from a comma-separated string, scaled by max. Missing values
   * become 0 and values past the seventh are ignored, so "3,5" plots 3, 5, 0, 0, 0, 0, 0. Point i
   * is dated end date minus (6 - i) days: i = 0 is six days before the end date and i = 6 is the
   * end date itself. Each date gives an MM-dd axis label and a full-date popup label.
   */
  private void bindHeaderCharView(CurveChartView curveChartView, String data, String max) {
    data = StringUtil.getNotNullString(data);
    String[] split = data.split(",");
    int length = split.length;
    ArrayList<List<Float>> lists = new ArrayList<>();
    ArrayList<String> strings = new ArrayList<>();
    List<Float> list = new ArrayList<>();
    List<String> xDataPopList = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      if (i < length) {
        list.add(StringUtil.parseToFloat(split[i]));
      } else {
        list.add(0f);
      }
      Calendar instance = Calendar.getInstance();
      instance.setTimeInMillis(times - mOneDayL * (6 - i));
      strings.add(DateUtil.getFormatDateTime(instance.getTime(), "MM-dd"));
      xDataPopList.add(DateUtil.getFormatDateTime(instance.getTime(), "yyyy年MM月dd日"));
    }
    lists.add(list);
    // Sets the chart's top value; callers pass the raw string from the bean and it is parsed here.
    float maxNumber = StringUtil.parseToFloat(max);
    curveChartView.setNumberOfY(5);
    curveChartView.setNumberOfX(7);
    curveChartView.setDataPopDateList(xDataPopList);
    curveChartView.setAppendX(true);
    curveChartView.setAppendXLength(DensityUtils.dipTopx(getContext(), 30));
    curveChartView.setMaxNumber(maxNumber);
    curveChartView.setTitleXList(strings);
    curveChartView.setPointList(lists);
    curveChartView.invalidate();
  }

  @Override
  public void callbackWeekLogAttendance(AttendanceRecordStatisticsBean weakLogAttendanceBean) {
    if (weakLogAttendanceBean != null) {
      AttendanceRecordStatisticsBean.Content content = weakLogAttendanceBean.getContent();
      if (content != null) {
        String weakWorkers = content.getWeekWorkers();
        String allwork = content.getAllwork();
        String weakTimes = content.getWeekTimes();
        List<AttendanceRecordStatisticsBean.Team> teamList = content.getTeamList();
        // The aggregate entry is built only when the week totals are present. Without it,
        // mTeamList holds just the returned teams and tab 0 is the first team.
        if (!TextUtils.isEmpty(weakWorkers) && !TextUtils.isEmpty(allwork)) {//全部数据
          // With no teams, the totals are replaced by seven zeros so both charts and the aggregate
          // tab show an empty week.
          if (teamList == null || teamList.size() == 0) {
            weakWorkers = "0,0,0,0,0,0,0";
            allwork = "0";
            weakTimes = "0,0,0,0,0,0,0";
          }
          bindHeaderCharView(mCurveChartView, weakWorkers, allwork);
          // Added before the teams so it becomes tab 0, matching the chart that was just drawn.
          AttendanceRecordStatisticsBean.Team total = new AttendanceRecordStatisticsBean.Team();
          total.setName("全部");
          total.setTimes(weakTimes);
          total.setWorkerNum(allwork);
          total.setWorkers(weakWorkers);
          mTeamList.add(total);
        }
        if (teamList != null && teamList.size() > 0) {
          mTeamList.addAll(teamList);
        }
        // Tabs are added only after mTeamList is filled, because tab positions index into it.
        showTab();
        // The times chart is drawn here even when the aggregate branch was skipped, using
        // weakTimes exactly as returned.
        bindHeaderCharView(mCurveChartView1, weakTimes, getMaxFromStrs(weakTimes));
      }
    }
  }

  private void showTab() {
    if (mTeamList != null && mTeamList.size() > 0) {
      for (AttendanceRecordStatisticsBean.Team team : mTeamList) {
        if (team != null) {
          tablayout.addTab(tablayout.newTab().setText(StringUtil.getNotNullString(team.getName())));
          tablayout1.addTab(tablayout1.newTab().setText(StringUtil.getNotNullString(team.getName())));
        }
      }
    }
  }

  /**
   * Returns the comma-separated entry with the largest integer value, or "0" for a null or empty
   * string. Comparing by number matters: for "2,10,7" plain string order would pick "7", while
   * MyComparator picks "10".
   */
  private String getMaxFromStrs(String times) {
    if (!TextUtils.isEmpty(times)) {
      String[] split = times.split(",");
      if (split != null && split.length > 0) {
        String max = Collections.max(Arrays.asList(split), new MyComparator());
        if ("0".equals(max)) {
          max = "0";
        }
        return max;
      }
    }
    return "0";
  }

  /**
   * Orders strings by their integer values from StringUtil.parseToInt, so the sign of the result
   * follows the numeric difference.
   */
  class MyComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
      return StringUtil.parseToInt(o1) - StringUtil.parseToInt(o2);
    }
  }
}
