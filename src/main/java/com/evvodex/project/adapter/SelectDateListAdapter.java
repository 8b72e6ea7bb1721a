/*
 * Lists every month from a start year-month to an end year-month as a checkable row titled in the
 * form yyyy年MM月, with the row for a chosen year-month checked. setStartAndEndYearMonth builds the
 * month list and redraws. Before it runs, the list is null and only header rows, if any, are
 * counted. Item count, getData and getItem read this adapter's own month list rather than
 * base-class data, shifting positions by the header count.
 */
package com.evvodex.project.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.DatePicker;
import com.evvodex.project.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 年月选择list adapter
 */

public class SelectDateListAdapter extends BaseRoundRecyclerAdapter{


    private String mStartYearMonth;
    private String mEndYearMonth;
    private String mYearMonth;
    private String mSelectTitle;
    private List<DatePicker> mDatePickerList;

    public SelectDateListAdapter() {

    }


    public void setStartAndEndYearMonth(String startYearMonth, String endYearMonth, String yearMonth) {
        mStartYearMonth = startYearMonth;
        mEndYearMonth = endYearMonth;
        mYearMonth = yearMonth;
        // The list is rebuilt from scratch on each call, so the previous rows and checked state
        // are dropped.
        mDatePickerList = getYearAndMonthData();
        notifyDataSetChanged();
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        if (mDatePickerList != null) {
            if (hasHeader()) {
                // For example, one header and 14 months give 15 rows.
                return mDatePickerList.size() + getHeaderCount();
            }
            return mDatePickerList.size();
        } else {
            return hasHeader() ? getHeaderCount() : 0;
        }
    }

    @Override
    public ArrayList getData() {
        return mDatePickerList != null ? (ArrayList) mDatePickerList : null;
    }

    @Override
    public Object getItem(int position) {
        if (hasHeader()) {
            // With one header, position 1 maps to index 0, and the header's position 0 maps to -1,
            // which returns null below.
            position -= getHeaderCount();
        }
        // Any index outside the list, or a missing list, gives null rather than throwing.
        return position >= 0 && mDatePickerList != null && mDatePickerList.size() > position ? mDatePickerList.get(position) : null;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = getLayoutInflater(parent.getContext());
        return layoutInflater.inflate(R.layout.list_item_select_date, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        // getItem returns null for non-month positions, so this relies on being called only for
        // month rows.
        DatePicker item = (DatePicker) getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(item.getTitle());
        viewHolder.checkBox.setChecked(item.isSelected());
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.checkbox)
        CheckBox checkBox;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private List<DatePicker> getYearAndMonthData() {
        List<DatePicker> datePickerList = new ArrayList<>();
        int startYear = DateUtil.getCalendar(mStartYearMonth).get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12, matching the loop bounds
        // below.
        int startMonth = DateUtil.getCalendar(mStartYearMonth).get(Calendar.MONTH) + 1;
        int endYear = DateUtil.getCalendar(mEndYearMonth).get(Calendar.YEAR);
        int endMonth = DateUtil.getCalendar(mEndYearMonth).get(Calendar.MONTH) + 1;
        int year = DateUtil.getCalendar(mYearMonth).get(Calendar.YEAR);
        int month = DateUtil.getCalendar(mYearMonth).get(Calendar.MONTH) + 1;
        // Only the first year starts at startMonth, and only the last year ends at endMonth; years
        // in between run from 1 to 12. For example, starting at month 11 of year Y and ending at
        // month 2 of Y+1 gives 11, 12, 1, 2: four rows. A start later than the end yields an empty
        // list.
        for (int i = startYear; i <= endYear; i++) {
            int startM = 1;
            int endM = 12;
            if (i == startYear) {
                startM = startMonth;
            }
            if (i == endYear) {
                endM = endMonth;
            }

            for (int j = startM; j <= endM; j++) {
                DatePicker datePicker = new DatePicker();
                Date date = DateUtil.getDate(i, j);
                String titile = DateUtil.getFormatDateTime(date, "yyyy年MM月");
                datePicker.setTitle(titile);
                // Each year-month appears once, so at most one row is checked, and none when the
                // chosen month lies outside the range.
                if (i == year && j == month) {
                    mSelectTitle = titile;
                    datePicker.setSelected(true);
                } else {
                    datePicker.setSelected(false);
                }
                datePickerList.add(datePicker);
            }
        }
        return datePickerList;
    }

}
