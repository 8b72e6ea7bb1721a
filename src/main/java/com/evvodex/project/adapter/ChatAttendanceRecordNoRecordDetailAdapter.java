/*
 * Fills a list of people who have no clock-in record, each row showing a user name and a day count
 * taken from AttendanceRecordNoRecordInfo. Every row uses the same view type and layout. A divider
 * separates the rows and is hidden after the last one.
 */
package com.evvodex.project.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.AttendanceRecordNoRecordInfo;

/**
 * 查看无打卡记录的人员列表 Adapter
 */
public class ChatAttendanceRecordNoRecordDetailAdapter extends BaseRecycleAdapter {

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
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return layoutInflater.inflate(R.layout.list_item_attendance_record_no_record_detail, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, int i) {
        super.onBindItemViewHolder(viewHolder, i);
        MyViewHolder holder = (MyViewHolder) viewHolder;
        AttendanceRecordNoRecordInfo info = (AttendanceRecordNoRecordInfo) getItem(i);

        holder.mTvUserName.setText(info.getUserName());
        // Concatenating with an empty string yields text whatever type getDays returns, so setText
        // never picks the overload that reads a number as a resource id.
        holder.mTvDays.setText(info.getDays() + "");
        // With 4 people, rows 0 to 2 show the divider and row 3 hides it. Both branches are needed
        // because recycled rows keep their old visibility.
        if (i < getDataSize() - 1) {
            holder.mViewLine.setVisibility(View.VISIBLE);
        } else {
            holder.mViewLine.setVisibility(View.GONE);
        }

    }

    /**
     * ButterKnife.bind fills these fields by id, so every annotated id must exist in the row
     * layout.
     */
    class MyViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_days)
        TextView mTvDays;
        @BindView(R.id.view_line)
        View mViewLine;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
