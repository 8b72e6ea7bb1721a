/*
 * Fills a list of people who missed clock-ins, each row showing a user name and the in and out
 * counts from AttendanceRecordNotCompleteInfo. All rows share one view type and one layout. A
 * divider follows every row except the last.
 */
package com.evvodex.project.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.AttendanceRecordNotCompleteInfo;

/**
 * 查看漏打卡的人员列表 Adapter
 */
public class ChatAttendanceRecordNotCompleteDetailAdapter extends BaseRecycleAdapter {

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
        return layoutInflater.inflate(R.layout.list_item_attendance_record_not_complete_detail, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, int i) {
        super.onBindItemViewHolder(viewHolder, i);
        MyViewHolder holder = (MyViewHolder) viewHolder;
        AttendanceRecordNotCompleteInfo info = (AttendanceRecordNotCompleteInfo) getItem(i);

        holder.mTvUserName.setText(info.getUserName());
        // Both counts are joined with an empty string so setText receives text; a bare number
        // would go to the overload that treats it as a resource id.
        holder.mTvInCount.setText(info.getInCount() + "");
        holder.mTvOutCount.setText(info.getOutCount() + "");
        // With 2 people, row 0 shows the divider and row 1 hides it. The else branch resets rows
        // recycled from an earlier position.
        if (i < getDataSize() - 1) {
            holder.mViewLine.setVisibility(View.VISIBLE);
        } else {
            holder.mViewLine.setVisibility(View.GONE);
        }

    }

    class MyViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_in_count)
        TextView mTvInCount;
        @BindView(R.id.tv_out_count)
        TextView mTvOutCount;
        @BindView(R.id.view_line)
        View mViewLine;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
