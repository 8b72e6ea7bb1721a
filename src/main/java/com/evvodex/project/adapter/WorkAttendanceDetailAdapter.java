/*
 * Binds one row per day of a worker's attendance detail: the date reformatted from yyyy/MM/dd, the
 * hours with two decimals, state-dependent labels, and a rounded or middle background depending on
 * whether the row is last. Each bind first resets text, visibility and colour, then lets the state
 * branch override them, since recycled holders keep earlier values.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.WorkAttendanceDetailBean;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;

import java.text.DecimalFormat;

public class WorkAttendanceDetailAdapter extends BaseRecycleAdapter {

    /**
     * Always two decimals with at least one integer digit: 7.5 gives "7.50" and 0 gives "0.00".
     */
    DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");

    /**
     * Reports the same fixed state whatever the data size.
     */
    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_work_attendance_detail, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Context context = viewHolder.itemView.getContext();
        WorkAttendanceDetailBean.WorkAttendance workAttendance = (WorkAttendanceDetailBean.WorkAttendance) getItem(position);
        if (workAttendance != null) {
            String date = workAttendance.getDate();
            float hour = StringUtil.parseToFloat(workAttendance.getHour());
            String state = workAttendance.getState();
            // Cleared first so a recycled row with an empty date shows nothing instead of the
            // previous day.
            viewHolder.tvDate.setText("");
            if (!TextUtils.isEmpty(date)) {
                viewHolder.tvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(workAttendance.getDate(), "yyyy/MM/dd"), "M\u6708d\u65e5"));
            }
            viewHolder.tvAttendance.setVisibility(View.VISIBLE);
            viewHolder.tvAbsenteeism.setVisibility(View.GONE);
            viewHolder.tvAttendance.setText(context.getString(R.string.work_attendance_hour, mDecimalFormat.format(hour)));
            viewHolder.tvAttendance.setTextColor(PackageUtil.getColor(R.color.normal_text));
            // State "3" shows the absenteeism label and keeps the hours only when they are
            // positive, so 0 hours shows the label alone; state "2" replaces the hours with the
            // no-attendance text in gray; any other state keeps the defaults set above.
            if ("3".equals(state)) {
                viewHolder.tvAbsenteeism.setVisibility(View.VISIBLE);
                viewHolder.tvAttendance.setVisibility(hour > 0 ? View.VISIBLE : View.GONE);
            } else if ("2".equals(state)) {
                viewHolder.tvAttendance.setText(R.string.work_attendance_no);
                viewHolder.tvAttendance.setTextColor(PackageUtil.getColor(R.color.gray_cccccc));
            }
        }

        // Only the last row gets the rounded-bottom shape, and that includes a list of one item;
        // with 3 items, positions 0 and 1 use the middle shape and position 2 the bottom one.
        if (getData() != null && getData().size() > 0) {
            if (getData().size() == 1) {
                viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
            } else {
                if (position == getDataSize() - 1) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
                } else {
                    viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_middle);
                }
            }
        }

    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_attendance)
        TextView tvAttendance;
        @BindView(R.id.tv_absenteeism)
        TextView tvAbsenteeism;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only this constructor binds the fields. onCreateItemViewHolder uses it, while the
         * one-argument form leaves the fields null.
         */
        public ViewHolder(int itemViewType, View itemView) {
            super(itemViewType, itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
