/*
 * Feeds an expandable RecyclerView with three row kinds: a summary header, one header per team,
 * and a row per worker. The summary header has date stepping, a team ring chart and a seven-day
 * curve chart. Callers push state in through setYearMonthDay, setTeamList and setTodayAttendance,
 * and binding reads those fields. Date changes from the arrows or the picker only move mCalendar
 * and hand it to the OnMonthChangeListener; the adapter reloads nothing itself. setYearMonthDay
 * must run before any date change, because mCalendar is first created there.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.ActionSheet;
import com.evvodex.project.fragment.AttendanceStatisticsMyFragment;
import com.evvodex.project.fragment.AttendanceWorkerTodayFragment;
import com.evvodex.project.util.ColorUtil;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ChooseDateView;
import com.evvodex.project.view.CurveChartView;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.RingStatisticsView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 参建单位/项目经理 出勤 显示带2级列表
 */
public class AttendanceDefaultProjectAdapter extends ExpandableRecyclerAdapter {

    /**
     * Calendar for the selected day, created in initCalendar and passed by reference to the
     * listener, so changes made by the receiver show up here.
     */
    private Calendar mCalendar;

    private Context mContext;

    private RecyclerView mRecyclerView;

    /**
     * Selected day and today as yyyy-MM-dd text. Both start as today, and forward stepping is
     * refused while they are equal.
     */
    private String currentTime;
    private String todayTime;

    /**
     * Selected date with a 1-based month, as shown in the header and sent to the personal
     * statistics screen.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Reused only to preset the date picker; kept apart from mCalendar.
     */
    private Calendar calendar;

    /**
     * Team list as sorted by setTeamList. It is read when the summary header binds and when a team
     * row is tapped.
     */
    private List<WorkAttendanceBean.ForeMan> mForeManList;

    /**
     * Today's attendance count as text; null or empty shows "0".
     */
    private String mTodayAttendance;

    private OnMonthChangeListener mOnMonthChangeListener;

    public AttendanceDefaultProjectAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        todayTime = DateUtil.getFormatDateTime(Calendar.getInstance().getTime(), "yyyy-MM-dd");
        currentTime = todayTime;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two header types becomes a worker row.
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                vh = new HeadViewHolder(inflate(R.layout.list_item_today_bz_attendance, parent), mRecyclerView);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER:
                vh = new ParentHeadViewHolder(inflate(R.layout.layout_head_attendance_project_list, parent), mRecyclerView);
                break;
            default:
                vh = new ChildViewHolder(inflate(R.layout.layout_list_work_attendence_list_child, parent));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                headViewHolder.bind(position);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER:
                ParentHeadViewHolder parentHeadViewHolder = (ParentHeadViewHolder) holder;
                parentHeadViewHolder.bind(position);
                break;
            default:
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                childViewHolder.bind(position);
                break;
        }

    }

    /**
     * 按班组查看当日考勤
     *
     * @param poId
     */
    private void lauchTodayClassAttendance(String poId) {
        // Linear search by poId that opens only the first matching team. Nothing happens for an
        // empty id, an unset list, or no match.
        if (TextUtils.isEmpty(poId) || mForeManList == null) {
            return;
        }
        for (WorkAttendanceBean.ForeMan foreman : mForeManList) {
            if (poId.equals(foreman.getPoId())) {
                AttendanceWorkerTodayFragment.launch(mContext, currentTime, foreman);
                break;
            }
        }
    }

    /**
     * True only for the last adapter position. For example, with 5 items only position 4
     * qualifies.
     */
    private boolean isBottomItem(int position) {
        if ((position + 1) >= getItemCount()) {
            return true;
        }
        return false;
    }

    public class ChildViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        View contentView;
        View vFootLine;
        UserIconView ivHead;
        TextView tvName;
        TextView tvNum;
        TextView tvAttendance;
        TextView tvPrice;

        public ChildViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            vFootLine = itemView.findViewById(R.id.v_foot);
            ivHead = (UserIconView) itemView.findViewById(R.id.iv_head);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvAttendance = (TextView) itemView.findViewById(R.id.tv_attendance);
        }

        /**
         * Shape rules: a rounded bottom with no divider closes the card, and middle rows keep
         * their divider.
         */
        public void bind(int position) {

            //当前只有一条时。或者到最底部。去掉分割线

            if (KtpApp.isProject()) {
                //项目经理
                if (isBottomItem(position)) {
                    // In project mode only the last adapter row gets the bottom shape; every other
                    // worker row is a middle row.
                    vFootLine.setVisibility(View.GONE);
                    itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
                } else {
                    vFootLine.setVisibility(View.VISIBLE);
                    itemView.setBackgroundResource(R.drawable.list_item_round_middle);
                }

            } else {
                // Otherwise position 1 is treated as the first row. With 2 items that row is a
                // standalone rounded card. With more items, position 1 gets the top shape, the
                // last position the bottom shape without a divider, and the rest the middle shape.
                // Counts below 2 leave the background untouched.
                if (getItemCount() == 2) {
                    vFootLine.setVisibility(View.GONE);
                    itemView.setBackgroundResource(R.drawable.list_item_round_normal);
                } else if (getItemCount() > 2) {
                    vFootLine.setVisibility(View.VISIBLE);
                    if (position == 1) {
                        itemView.setBackgroundResource(R.drawable.list_item_round_top);
                    } else if (position == (getItemCount() - 1)) {
                        itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
                        vFootLine.setVisibility(View.GONE);
                    } else {
                        itemView.setBackgroundResource(R.drawable.list_item_round_middle);
                    }
                }
            }

            // When the item is null, the texts keep whatever this recycled holder showed before.
            final User user = (User) getItem(position);

            if (user != null) {
                String sex = user.getSex();
                String face = user.getUserFace();
                String name = user.getUserName();
                tvName.setText(StringUtil.getNotNullString(name));

                String mobile = user.getMobile();
                tvNum.setText(StringUtil.getNotNullString(mobile));

                ivHead.loadWithSexFace(sex, face);

                String attendanceTimes = user.getAttendanceCount();
                tvAttendance.setText(TextUtils.isEmpty(attendanceTimes) ? "0" : attendanceTimes);
            }

            // mYear and mMonth are read when the row is tapped, not when it is bound, so the
            // latest selected month is used.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AttendanceStatisticsMyFragment.launch(mContext, user.getUserId(), mYear, mMonth);
                }
            });

        }

    }

    public class HeadViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        TextView tvClassName;
        TextView tvClassNum;
        View splitView;

        public HeadViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView, recyclerView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
            tvClassNum = (TextView) itemView.findViewById(R.id.tv_class_num);
            splitView = itemView.findViewById(R.id.split_view);

        }

        @Override
        public void bind(int position) {
            super.bind(position);

            // Team rows reuse User: the user name holds the team name and allCount holds the head
            // count.
            final User user = (User) getItem(position);
            String className = user.getUserName();
            String classNum = user.getAllCount();

            tvClassName.setText(className);
            tvClassNum.setText(classNum + "人");
            // Only head count text exactly "0" gets the hint style. Anything else, including empty
            // text, gets the title style.
            if ("0".equals(classNum)) {
                tvClassName.setTextAppearance(mContext, R.style.Content_hint);
            } else {

                tvClassName.setTextAppearance(mContext, R.style.Title_Small);

            }

            setBackgroud(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String poId = user.getPoId();

                    lauchTodayClassAttendance(poId);

                }
            });

        }

        /**
         * Recomputes the shape from the current layout position after the base handling, because
         * whether this row is last depends on the item count at that moment.
         */
        @Override
        protected void handleClick() {
            super.handleClick();
            setBackgroud(getLayoutPosition());

        }

        private void setBackgroud(int position) {
            //当前只有一条时。或者到最底部。
            if (isBottomItem(position)) {
                itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
                splitView.setVisibility(View.GONE);
            } else {
                splitView.setVisibility(View.VISIBLE);
                itemView.setBackgroundResource(R.drawable.list_item_round_middle);
            }

        }

    }

    /**
     * Summary header. Its fields are filled by ButterKnife.bind in the constructor.
     */
    public class ParentHeadViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        /**
         * 顶部父级布局
         */
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        /**
         * 考勤详情
         */
        @BindView(R.id.tv_attendance_detail)
        TextView tvAttendanceDetail;
        @BindView(R.id.iv_minus)
        ImageView ivMinus;
        @BindView(R.id.iv_plus)
        ImageView ivPlus;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_date)
        ImageView ivDate;
        @BindView(R.id.rsView)
        RingStatisticsView rsView;
        @BindView(R.id.tv_today_attendance)
        TextView tvTodayAttendance;
        @BindView(R.id.tv_teams_num)
        TextView tvTeamsNum;
        @BindView(R.id.flow_view)
        FlowLayoutView flowView;
        @BindView(R.id.tv_last_day_num)
        TextView tvLastDayNum;
        @BindView(R.id.tv_worker_count)
        TextView tvWorkerCount;
        @BindView(R.id.line_chart_view)
        CurveChartView mLineChartView;

        public ParentHeadViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView, recyclerView);
            // Must come before the listeners below, which dereference the bound fields.
            ButterKnife.bind(this, itemView);

            // Plus steps one day forward and minus one day back, both through dateChange.
            ivPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dateChange(true);
                }
            });

            ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dateChange(false);
                }
            });

            llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtil.showSimpleBack(mContext, SimpleBackPage.WORKATTENDANCELIST);
                }
            });

            // Both the date icon and the date text open the same picker.
            ivDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goDataSelect();
                }
            });

            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goDataSelect();
                }
            });

        }

        @Override
        public void bind(int position) {

            // A null item leaves the whole header as it was.
            User user = (User) getItem(position);
            if (user == null)
                return;

            // allCount is the worker total and also the curve chart's top value. attendanceCount
            // is the last-day figure, and attendanceDays holds comma-separated daily counts.
            String sumNum = user.getAllCount();

            String lastNum = user.getAttendanceCount();

            String attendance = user.getAttendanceDays();

            tvLastDayNum.setText(String.format("%s人", TextUtils.isEmpty(lastNum) ? "0" : lastNum));
            bindHeaderCharView(mLineChartView, attendance, sumNum);
            String count = TextUtils.isEmpty(sumNum) ? "0" : sumNum;
            tvWorkerCount.setText(String.format("工人总数 %s人", count));
            tvDate.setText(mYear + "年" + mMonth + "月" + mDay + "日");
            tvTodayAttendance.setText(TextUtils.isEmpty(mTodayAttendance) ? "0" : mTodayAttendance);

            /*--------------设置班组和团队列表--------------*/
            if (mForeManList != null) {

                int teamCount = mForeManList.size();
                // First set to the full team count, then overwritten further down with the number
                // of active teams.
                tvTeamsNum.setText(mContext.getString(R.string.sum_to_teams, teamCount));
                //背景圆形颜色
                List<Integer> colorList = ColorUtil.getColorNewArray(teamCount);
                // The holder is reused, so old team chips are removed before new ones are added.
                if (flowView.getChildCount() > 0) {
                    flowView.removeAllViews();
                }

                // Values are collected in team order, parallel to colorList, so value i is drawn
                // with color i.
                List<Float> values = new ArrayList<>();
                int activityNumber = 0; //有出勤人数的班组数
                for (int index = 0; index < teamCount; index++) {
                    WorkAttendanceBean.ForeMan foreman = mForeManList.get(index);
                    if (foreman != null) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_attendance_teams, null);
                        TextView tvName = (TextView) view.findViewById(R.id.tv_team_name);
                        TextView imageView = (TextView) view.findViewById(R.id.tv_round);
                        GradientDrawable imageBackground = (GradientDrawable) imageView.getBackground();
                        // Empty counts become "0" so Float.parseFloat gets a number. Non-numeric
                        // text would throw NumberFormatException here.
                        String poJinchangPo = foreman.getMonthJinchangPo();
                        if (TextUtils.isEmpty(poJinchangPo)) {
                            poJinchangPo = "0";
                        }
                        if (!"0".equals(poJinchangPo)) {
                            activityNumber += 1;
                        }
                        values.add(Float.parseFloat(poJinchangPo));
                        tvName.setText(foreman.getPoName() + poJinchangPo + "人");
                        // Teams with attendance get their palette color and dark text; the others
                        // are drawn in grays.
                        if (!TextUtils.isEmpty(poJinchangPo) && !"0".equals(poJinchangPo)) {
                            imageBackground.setColor(colorList.get(index));
                            tvName.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
                        } else {
                            tvName.setTextColor(mContext.getResources().getColor(R.color.gray_b8b8b8));
                            imageBackground.setColor(mContext.getResources().getColor(R.color.gray_eeeeee));

                        }
                        FlowLayoutView.LayoutParams params = new FlowLayoutView.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // setMargins takes pixels, so the chip spacing is not density-scaled.
                        params.setMargins(16, 12, 25, 12);
                        flowView.addView(view, params);
                    }
                }
                // Shows only the teams with attendance. For example, 5 teams of which 2 have "0"
                // shows 3.
                tvTeamsNum.setText(mContext.getString(R.string.sum_to_teams, activityNumber));
                // The ring radius is a quarter of the screen width. Ring taps are passed an empty
                // handler, so they do nothing.
                rsView.setRadius(Device.getScreenWidth() / 4f);

                /**
                 * 圆形图表
                 */
                rsView.initSrc(values, colorList, new RingStatisticsView.OnItemClickListener() {
                    @Override
                    public void click(int position) {
                    }
                });
            }

        }

    }

    /**
     * Always builds exactly seven points from the comma list; missing values become 0 and extras
     * are ignored. For example, "3,5" gives 3,5,0,0,0,0,0.
     */
    private void bindHeaderCharView(CurveChartView mLineChartView, String attendance, String sumNum) {
        String attendanceDays = StringUtil.getNotNullString(attendance);
        String[] split = attendanceDays.split(",");
        int attendanceLength = split.length;
        float maxNumber = 0f;
        ArrayList<List<Float>> pointList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();

        List<Float> XList_1 = new ArrayList<>();
        // j counts down from 7 to 1, so label i is the date j days before now. i=0 is seven days
        // ago and i=6 is yesterday.
        int j = 7;
        for (int i = 0; i < 7; i++) {
            if (i < attendanceLength) {
                XList_1.add(StringUtil.parseToFloat(split[i]));
            } else {
                XList_1.add(00f);
            }
            Calendar from = Calendar.getInstance();
            from.roll(Calendar.DAY_OF_YEAR, -j);
            titleList.add(DateUtil.getFormatDateTime(from.getTime(), "MM-dd"));

            j--;

        }

        pointList.add(XList_1);
        //最大值取工人总数
        maxNumber = !TextUtils.isEmpty(sumNum) ? StringUtil.parseToFloat(sumNum) : maxNumber;
        mLineChartView.setMaxNumber(maxNumber);
        mLineChartView.setNumberOfY(5);
        mLineChartView.setNumberOfX(7);
        //折线的标记
        mLineChartView.setTitleXList(titleList);
        mLineChartView.setPointList(pointList);
        // Forces a redraw with the new points and labels.
        mLineChartView.invalidate();

    }

    /**
     * Only stored; it appears on the next summary header bind.
     */
    public void setTodayAttendance(String attendanceCount) {
        this.mTodayAttendance = attendanceCount;

    }

    /**
     * Forward steps stop at today. The method moves mCalendar by one day and notifies the
     * listener, but leaves currentTime and the displayed fields unchanged.
     */
    private void dateChange(boolean isAdd) {
        if (isAdd && DateUtil.isDate2Equal(currentTime, todayTime)) {
            return;
        }
        mCalendar.add(Calendar.DATE, isAdd ? 1 : -1);
        if (mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChangeListener(mCalendar);
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChangeListener(Calendar currentCalendar);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener OnMonthChangeListener) {
        mOnMonthChangeListener = OnMonthChangeListener;
    }

    /**
     * Calendar months are 0-based, hence mMonth - 1; for example, mMonth 3 becomes Calendar.MONTH
     * 2. currentTime is then rebuilt from the result.
     */
    private void initCalendar() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.MONTH, mMonth - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, mDay);
        currentTime = DateUtil.getFormatDateTime(mCalendar.getTime(), "yyyy-MM-dd");
    }

    public void setYearMonthDay(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        initCalendar();
    }

    /**
     * Sorts the caller's list in place, descending by monthly count; empty counts count as 0. For
     * example, counts 3, empty, 8 become 8, 3, empty. Integer.parseInt throws on non-integer text.
     */
    public void setTeamList(List<WorkAttendanceBean.ForeMan> foremenList) {
        mForeManList = foremenList;
        //按出勤人数降序排序
        Collections.sort(mForeManList, new Comparator<WorkAttendanceBean.ForeMan>() {
            @Override
            public int compare(WorkAttendanceBean.ForeMan lhs, WorkAttendanceBean.ForeMan rhs) {
                int rhsPoJinChang = Integer.parseInt(TextUtils.isEmpty(rhs.getMonthJinchangPo()) ? "0" : rhs.getMonthJinchangPo());
                int lhsPoJinChang = Integer.parseInt(TextUtils.isEmpty(lhs.getMonthJinchangPo()) ? "0" : lhs.getMonthJinchangPo());
                return rhsPoJinChang - lhsPoJinChang;
            }
        });
    }

    /**
     * Opens a date picker in an action sheet, preset to currentTime. It casts mContext to
     * FragmentActivity, so the adapter needs an activity context.
     */
    private void goDataSelect() {
        final ChooseDateView dateView = new ChooseDateView(mContext);
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        Date d = DateUtil.getFormatDate(currentTime, "yyyy-MM-dd");
        calendar.setTime(d);
        dateView.setCalendar(calendar);
        dateView.showButtons();
        dateView.setBackgroundColor(Color.WHITE);
        final ActionSheet actionSheet = ActionSheet.createBuilder(mContext,
                ((FragmentActivity) mContext).getSupportFragmentManager())
                .addView(dateView)
                .setCancelableOnTouchOutside(true)
                .setCancelButtonShow(false)
                .show();

        dateView.setOnCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
            }
        });

        // Confirm updates currentTime, moves mCalendar to the chosen day and notifies the
        // listener. Cancel only dismisses the sheet.
        dateView.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
                currentTime = DateUtil.getFormatDateTime(dateView.getSelectedDate(), "yyyy-MM-dd");
                DateUtil.setAttendanceCal(mCalendar, currentTime);
                if (mOnMonthChangeListener != null) {
                    mOnMonthChangeListener.onMonthChangeListener(mCalendar);
                }
                Log.i("time", currentTime);
            }
        });
    }
}
