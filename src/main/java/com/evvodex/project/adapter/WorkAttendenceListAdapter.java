/*
 * Drives an expandable attendance list with three row kinds: a top header (month arrows,
 * organisation tabs and a per-day attendance line chart), group headers, and per-user rows. The
 * host pushes state in through setters: the tab organisations before the top header is created,
 * the year and month before an arrow is tapped, and per-organisation day counts and totals keyed
 * by organisation id. Month arrows, and tabs without cached counts, call back through
 * OnMonthChangeListener and OnTabChangedListener so the host can load data; tabs with cached
 * counts redraw the chart directly.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.AttendanceOrgList;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.fragment.AttendanceStatisticsMyFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.CurveChartView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 员工列表adapter
 */

public class WorkAttendenceListAdapter extends ExpandableRecyclerAdapter {
    private Context mContext;

    //班组长列表
    private List<WorkAttendanceBean.ForeMan> mForeManList;
    //tablayout数据源
    List<AttendanceOrgList.ContentBean.OrganListBean> mTabDatas;
    //当前选中标签所在位置
    private int mCrrentTabIndex;

    //本月考勤人数（小时数）
    private String mAttends;
    //项目总人数
    private int allUserCount = 0;
    //最大点数
    private float childSizes;
    /**
     * Single series container reused by getPointData and getAttendancePointData. Each call clears
     * it and mPointInList and refills them, so every call returns this same object, and any list
     * handed to the chart earlier changes along with it.
     */
    private ArrayList<List<Float>> mPointList = new ArrayList<>();
    private List<Float> mPointInList = new ArrayList<>();

    /**
     * Created lazily by initCalendar, so setYearMonth must run before a month arrow is tapped;
     * dateChange steps it and passes it to the month listener.
     */
    private Calendar mCalendar;
    private int mYear;
    private int mMonth;
    //系统当前年月
    private int mCurYear;
    private int mCurMonth;

    private OnMonthChangeListener mOnMonthChangeListener;

    /**
     * Daily attendance counts per organisation id, with "0" for the all tab (see
     * getSelectTabOrgId); index i holds day i + 1. Filled by setAttendanceUserCount and only ever
     * added to, never cleared.
     */
    HashMap<String, List<Integer>> mMonthAttendanceUserCount;
    /**
     * Total head count per organisation id, used as the chart maximum in refreshLineChartView; it
     * uses the same keys as mMonthAttendanceUserCount.
     */
    HashMap<String, Integer> mOrgTotalUserCountMap;


    private RecyclerView mRecyclerView;

    /**
     * Captures the system year and month once, adding 1 because Calendar months start at 0, so the
     * forward limit in dateChange uses the month that was current when the adapter was built.
     */
    public WorkAttendenceListAdapter(Context context, RecyclerView view) {
        super(context, view);
        this.mContext = context;
        this.mRecyclerView = view;
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        mCurYear = calendar.get(Calendar.YEAR);
        mCurMonth = calendar.get(Calendar.MONTH) + 1;
        mMonthAttendanceUserCount = new HashMap<>();
        mOrgTotalUserCountMap = new HashMap<>();
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return false;
    }

    /**
     * Picks the holder by view type: group header rows, the parent header, and every other type as
     * a user row. onBindViewHolder casts by the same mapping, so the two switches must stay
     * aligned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyp) {
        switch (viewTyp) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                return new HeadViewHolder(inflate(R.layout.layout_list_wage_detail_header, parent), mRecyclerView);
            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER:
                return new ParentHeadViewHolder(inflate(R.layout.layout_head_work_attendance_list, parent), mRecyclerView);
            default:
                return new ChildViewHolder(inflate(R.layout.layout_list_work_attendence_list_child, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                ((HeadViewHolder) holder).bind(position);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER:
                ((ParentHeadViewHolder) holder).bind(position);
                break;
            default:
                ((ChildViewHolder) holder).bind(position);
                break;
        }
    }


    /**
     * Top header row: month arrows, organisation tabs in project mode or a summary block
     * otherwise, the worker count and the line chart.
     */
    public class ParentHeadViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {

        private LinearLayout mRlProjectHeaderContainer;
        private CurveChartView mLineChartView;
        private TextView tvWorkerCount;
        private ImageView ivMinus;
        private ImageView ivPlus;
        private int mMonthDays;
        private TextView tvDate;
        private TabLayout tablayout;
        private LinearLayout llBottom;

        public ParentHeadViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView, recyclerView);
            llBottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            tablayout = (TabLayout) itemView.findViewById(R.id.tablayout);
            mLineChartView = (CurveChartView) itemView.findViewById(R.id.line_chart_view);
            tvWorkerCount = (TextView) itemView.findViewById(R.id.tv_worker_count);
            ivMinus = (ImageView) itemView.findViewById(R.id.iv_minus);
            ivPlus = (ImageView) itemView.findViewById(R.id.iv_plus);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mRlProjectHeaderContainer = (LinearLayout) itemView.findViewById(R.id.rl_project_header_container);
            // Both arrows call dateChange; a forward tap is ignored once the current month is
            // shown, and backward taps have no lower bound.
            ivPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateChange(true);
                }
            });
            ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateChange(false);
                }
            });

            // Tabs are added only here, from mTabDatas as it stands when this holder is built, so
            // setOrgListTab must be called before the header is created; later calls do not
            // rebuild the tabs. In project mode an extra leading "all" tab shifts organisation i
            // to tab position i + 1, which getSelectTabOrgId reverses.
            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            if (mTabDatas != null) {
                if (KtpApp.isProject()) {
                    tablayout.addTab(tablayout.newTab().setText(mContext.getString(R.string.training_info_all)));
                }
                for (AttendanceOrgList.ContentBean.OrganListBean beand : mTabDatas) {
                    if (beand != null) {
                        tablayout.addTab(tablayout.newTab().setText(beand.getOrganName()));
                    }
                }
            }


        }

        @Override
        public void bind(final int position) {

            if (KtpApp.isProject()) {
                tablayout.setVisibility(View.VISIBLE);
                // Restores the remembered tab before a new listener is attached; if an older
                // listener is still present and fires, onTabChanged sees the same index and does
                // nothing.
                if (tablayout.getTabAt(mCrrentTabIndex) != null) {
                    tablayout.getTabAt(mCrrentTabIndex).select();
                }
                mRlProjectHeaderContainer.setVisibility(View.GONE);
            } else {
                tablayout.setVisibility(View.GONE);
                mRlProjectHeaderContainer.setVisibility(View.VISIBLE);
            }
            User user = (User) getItem(position);
            if (user != null) {
                String allCount = user.getAllCount();
                // When allCount is empty, the field keeps the value from the previous bind instead
                // of resetting to zero.
                if (!TextUtils.isEmpty(allCount)) {
                    allUserCount = StringUtil.parseToInt(allCount);
                }
                tvWorkerCount.setText(String.format("%d人", allUserCount));
                String dateString = mYear + "年" + mMonth + "月";
                tvDate.setText(dateString);
                //刷新折线图
                initLineChartView();
                // initLineChartView must run first because it computes mMonthDays for the
                // displayed month; refreshLineChartView then replaces the maximum and the points
                // with the selected tab's organisation data.
                refreshLineChartView(tablayout.getSelectedTabPosition());
                if (KtpApp.isProject()) {
                    tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            int position = tab.getPosition();
                            onTabChanged(position);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
            }
        }

        /**
         * 有曲线图数据填充曲线图
         */
        private void initLineChartView() {
            // Rebuilds the x axis for the displayed month: one popup label per day, and an axis
            // label every four days starting at day 1; the label that would fall within the last
            // four days is moved onto the final day.
            List<String> popdate = new ArrayList<>();
            List<String> yCoridinate = new ArrayList<>();
            List<Integer> xTextPointList = new ArrayList<>();

            //设置点击弹出折线图数据，日期
            mMonthDays = DateUtil.getDaysByYearMonth(mYear, mMonth);
            for (int i = 0; i < mMonthDays; i++) {
                popdate.add(String.format("%d月%d日考勤", mMonth, i + 1));
                // Example with 30 days: i = 0, 4, …, 24 give labels 1, 5, …, 25 at those indexes;
                // at i = 28, 28 + 4 ≥ 30, so the label becomes "30" at index 29. With 28 days the
                // last label is "28" at index 27 instead of 25.
                if ((i + 1) % 4 == 1) {
                    //设置横坐标显示的日期及其位置
                    if ((i + 4) >= mMonthDays) {
                        xTextPointList.add(mMonthDays - 1);
                        yCoridinate.add(String.valueOf(mMonthDays));

                    } else {
                        xTextPointList.add(i);
                        yCoridinate.add(String.valueOf(i + 1));
                    }
                }
            }

            mLineChartView.setDataPopDateList(popdate);
            //设置x轴的显示点
            mLineChartView.setxTextPointList(xTextPointList);
            //设置y轴的间隔
            mLineChartView.setNumberOfY(5);
            //设置X轴点数
            mLineChartView.setNumberOfX(mMonthDays);
            //设置横坐标显示日期
            mLineChartView.setTitleXList(yCoridinate);
            //设置图表最大数值（即最高点）
            mLineChartView.setMaxNumber(allUserCount);
            //设置数据显示
            mLineChartView.setPointList(getPointData(mAttends, mMonthDays));
            mLineChartView.invalidate();

        }

        //刷新折线图
        private void refreshLineChartView(int selectTabIndex) {
            // Looks up the tab's organisation in both maps and redraws the chart with its total as
            // the maximum and its daily counts as the points; a missing count list gives an empty
            // series.
            String tabOrgId = getSelectTabOrgId(selectTabIndex);
            List<Integer> attendanceCountList = mMonthAttendanceUserCount.get(tabOrgId);
            int groupTotalCount = mOrgTotalUserCountMap.get(tabOrgId);

            //设置折线图的最大值
            mLineChartView.setMaxNumber(groupTotalCount);
            //设置折线点
            mLineChartView.setPointList(getAttendancePointData(attendanceCountList, mMonthDays));
            mLineChartView.invalidate();
        }

        /**
         * Acts only when the tab index actually changes. If counts for the new organisation are
         * cached, the chart is redrawn at once; otherwise the listener is asked to load them and
         * the chart is not redrawn here.
         */
        public void onTabChanged(int position) {
            //tablayout tab改变或者第一次加载列表的时候 当前标签位置不同，刷新折线图
            if (position != mCrrentTabIndex) {
                mCrrentTabIndex = position;
                String tabOrgId = getSelectTabOrgId(position);
                List<Integer> attendanceCountList = mMonthAttendanceUserCount.get(tabOrgId);
                if (attendanceCountList != null) {
                    refreshLineChartView(position);
                } else if (mOnTabChangedListener != null) {
                    mOnTabChangedListener.onTabChanged(position, tabOrgId);
                }
            }
        }
    }


    //发送请求数据接口回调
    private OnTabChangedListener mOnTabChangedListener;


    /**
     * Lets the host fetch counts for a tab whose organisation id has no cached data; position is
     * the tab index and orgId comes from getSelectTabOrgId.
     */
    public interface OnTabChangedListener {
        //选择标签后的回调
        void onTabChanged(int position, String orgId);
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.mOnTabChangedListener = onTabChangedListener;
    }

    /**
     * 0为全部条件，其余key为索引加1对应列表长度
     */
    private String getSelectTabOrgId(int position) {
        // Maps a tab index to its organisation id key: index 0 gives "0", and index n gives the id
        // of mTabDatas entry n - 1. For example, index 2 reads mTabDatas.get(1); an index past the
        // end of the list, or a null list, also falls back to "0".
        String orgId = "0";
        if (position > 0 && mTabDatas != null) {
            if (mTabDatas.size() > position - 1) {
                orgId = "" + mTabDatas.get(position - 1).getOrganId();
            }
        }
        return orgId;
    }


    //底部显示空白布局
    private boolean isBottomItem(int position) {
        // A row ends its group when it is the last row or the next row is a group header; user
        // rows in project mode then hide their foot divider.
        return (position + 1) >= getItemCount()
                || getItemViewType(position + 1) == ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;
    }


    public void setYearMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        initCalendar();
    }

    private void initCalendar() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        // The day is set to 1 before the year and month, so that a current date such as the 31st
        // cannot roll a shorter target month over into the next one.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.MONTH, mMonth - 1);

    }

    /**
     * Forward moves stop once the shown month is at or after the month captured in the
     * constructor; while the current month is shown, a forward tap does nothing. mYear and mMonth
     * are not changed here: the listener receives the stepped calendar, and those fields change
     * only through setYearMonth.
     */
    private void dateChange(boolean isPlus) {
        if (isPlus) {
            if (mYear > mCurYear || (mYear == mCurYear && mMonth >= mCurMonth)) {
                return;
            }
        }
        mCalendar.add(Calendar.MONTH, isPlus ? 1 : -1);
        if (mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChangeListener(mCalendar);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        this.mOnMonthChangeListener = onMonthChangeListener;
    }

    public interface OnMonthChangeListener {
        void onMonthChangeListener(Calendar calendar);
    }


    public void setTeamList(List<WorkAttendanceBean.ForeMan> foreManList) {
        this.mForeManList = foreManList;
    }


    /**
     * Group header row: the organisation or group name and, in project mode, its head count; the
     * arrow view is handed to the base holder.
     */
    public class HeadViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        TextView tvTitle;
        TextView tvNum;

        public HeadViewHolder(View itemView, RecyclerView mRecyclerView) {
            super(itemView, (ImageView) itemView.findViewById(R.id.iv_arrow), mRecyclerView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            User user = (User) getItem(position);
            String organName = user.getUserName();
            String allCount = user.getAllCount();
            //只有项目才显示总人数
            if (KtpApp.isProject()) {
                tvNum.setText(allCount + "人");
                tvNum.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(organName)) {
                tvTitle.setText(organName);
            } else {
                tvTitle.setText("");
            }
            if (KtpApp.isProject()) {
                setBackgroud(position);
            }
        }

        @Override
        protected void handleClick() {
            super.handleClick();
            if (KtpApp.isProject()) {
                setBackgroud(getLayoutPosition());
            }
        }

        private void setBackgroud(int position) {
            itemView.setBackgroundResource(R.drawable.list_selector_white_gray);
        }


    }

    /**
     * User row: the name, an avatar chosen by sex and face, the attendance days, and a foot
     * divider whose visibility depends on where the row sits.
     */
    public class ChildViewHolder extends ExpandableRecyclerAdapter.ViewHolder {

        UserIconView ivHead;
        TextView tvPrice;
        TextView tvName;
        TextView tvNum;
        TextView tvAttendance;
        View vFootLine;
        View contentView;

        public ChildViewHolder(View view) {
            super(view);
            contentView = view;
            vFootLine = view.findViewById(R.id.v_foot);
            ivHead = (UserIconView) view.findViewById(R.id.iv_head);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvAttendance = (TextView) view.findViewById(R.id.tv_attendance);

        }

        public void bind(int position) {
            itemView.setBackgroundResource(R.drawable.list_selector_white_gray);

            // In project mode the divider is hidden at the end of each group. Otherwise it is
            // hidden when there are exactly two rows, and when there are more it is hidden only on
            // the last row; with 5 rows, only position 4 loses it. With fewer than two rows the
            // previous visibility is left unchanged.
            if (KtpApp.isProject()) {
                if (isBottomItem(position)) {
                    vFootLine.setVisibility(View.GONE);
                } else {
                    vFootLine.setVisibility(View.VISIBLE);
                }
            } else {
                if (getItemCount() == 2) {
                    vFootLine.setVisibility(View.GONE);
                } else if (getItemCount() > 2) {
                    if (position != 1 && position == getItemCount() - 1) {
                        vFootLine.setVisibility(View.GONE);
                    } else {
                        vFootLine.setVisibility(View.VISIBLE);
                    }
                }
            }


            final User user = (User) getItem(position);
            if (user != null) {
                final String userName = user.getUserName();
                tvName.setText(StringUtil.getNotNullString(userName));
                //暂时不使用编号，直接隐藏掉
                tvNum.setText("");
                tvNum.setVisibility(View.GONE);

                ivHead.loadWithSexFace(user.getSex(), user.getUserFace());
                String attendanceCount = user.getAttendanceDays();
                tvAttendance.setText(TextUtils.isEmpty(attendanceCount) ? "0" : attendanceCount);
            }

            // The listener reads mYear and mMonth when tapped, so it opens the user's statistics
            // for the month shown at that moment, not at bind time; with a null user a tap does
            // nothing.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user != null) {
                        AttendanceStatisticsMyFragment.launch(mContext, user.getUserId(), mYear, mMonth);
                    }
                }
            });
        }

    }


    public void setOrgListTab(List<AttendanceOrgList.ContentBean.OrganListBean> list) {
        this.mTabDatas = list;
    }

    /**
     * Merges into the cache: new keys are added, existing keys are overwritten, nothing is
     * removed, and a null map is ignored.
     */
    public void setAttendanceUserCount(HashMap<String, List<Integer>> map) {
        if (map != null) {
            mMonthAttendanceUserCount.putAll(map);
        }
    }

    public void setmOrgUserCountMap(HashMap<String, Integer> list) {
        mOrgTotalUserCountMap.putAll(list);
    }


    /**
     * 通过日期
     *
     * @param attends  本月考勤人数（小时数）
     * @param maxCount 最大数
     */
    private ArrayList<List<Float>> getPointData(String attends, final int maxCount) {
        // Parses up to maxCount comma-separated values into one series and records the largest in
        // childSizes. Example: "3,5,2" with 30 days gives points 3, 5, 2 and childSizes 5; an
        // empty or null string gives one empty series.
        childSizes = 0;
        if (mPointInList.size() > 0) {
            mPointInList.clear();
        }
        if (mPointList.size() > 0) {
            mPointList.clear();
        }
        String[] split = null;
        if (!TextUtils.isEmpty(attends)) {
            split = attends.split(",");
        }
        for (int i = 0; i < maxCount; i++) {
            if (split != null && split.length > i) {
                float parseInt = Float.parseFloat(split[i]);
                if (parseInt > childSizes) {
                    childSizes = parseInt;
                }
                mPointInList.add(parseInt);
            }
        }
        mPointList.add(mPointInList);
        return mPointList;
    }


    /**
     * 根据数组每月考勤人数
     *
     * @param attends
     * @param maxCount
     */
    private ArrayList<List<Float>> getAttendancePointData(List<Integer> attends, final int maxCount) {
        // Works like getPointData but reads integer counts from a list: only the first maxCount
        // entries are used, and a null list yields one empty series.
        childSizes = 0;
        if (mPointInList.size() > 0) {
            mPointInList.clear();
        }
        if (mPointList.size() > 0) {
            mPointList.clear();
        }
        for (int i = 0; i < maxCount; i++) {
            if (attends != null) {
                if (attends.size() > i) {
                    float parseInt = attends.get(i);
                    if (parseInt > childSizes) {
                        childSizes = parseInt;
                    }
                    mPointInList.add(parseInt);
                }
            }
        }
        mPointList.add(mPointInList);
        return mPointList;
    }

}
