/*
 * Lists the worker groups of a work record, one row per WorkRecordWorkerBean, showing the team
 * name and its workers in a WorkRecordView. onBindItemViewHolder gives the final row a
 * rounded-bottom background and the others a middle background, so the rows read as one card.
 * ViewHolder gets its views from ButterKnife.bind.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.WorkRecordWorkerBean;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.WorkRecordView;

public class WorkRecordDetailAdapter extends BaseRecycleAdapter<WorkRecordWorkerBean, WorkRecordDetailAdapter.ViewHolder> {

    @Override
    public int getState() {
        // Always reports STATE_LESS_ONE_PAGE, whatever the data size.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_work_record_detail, parent, false);
    }

    @Override
    protected WorkRecordDetailAdapter.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new WorkRecordDetailAdapter.ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        final WorkRecordDetailAdapter.ViewHolder viewHolder = holder;
        // The background is chosen before the null check, so even a row with no item matches its
        // position; with 3 items, position 2 gets the rounded bottom and positions 0 and 1 get the
        // middle background.
        if (position == getDataSize() - 1) {
            viewHolder.llParent.setBackgroundResource(R.drawable.list_item_round_bottom);
        } else {
            viewHolder.llParent.setBackgroundResource(R.drawable.list_item_round_middle);
        }

        WorkRecordWorkerBean item = getItem(position);
        if (item != null) {
            viewHolder.tvName.setText(StringUtil.getNotNullString(item.getTeamName()));
            // The group's whole worker list goes to the WorkRecordView in one call.
            viewHolder.friendCircleView.setData(item.getWorkList());
        }

    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_team_name)
        TextView tvName;
        @BindView(R.id.fcv_img)
        WorkRecordView friendCircleView;
        // 最后一条使用底部圆角背景
        @BindView(R.id.ll_parent)
        LinearLayout llParent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
