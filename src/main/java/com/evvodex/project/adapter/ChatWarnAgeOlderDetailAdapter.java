/*
 * Shows a list of per-class rows with a class name and man and woman percentage texts taken from
 * WarnAgeOlderInfo items, drawing a divider under every row except the last. It plugs into
 * BaseRecycleAdapter through its create and bind hooks, with one view type for all rows.
 */
package com.evvodex.project.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.WarnAgeOlderInfo;

public class ChatWarnAgeOlderDetailAdapter extends BaseRecycleAdapter{
    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // A single type for all rows, so the create methods ignore viewType.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; the parent still supplies
        // the XML layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_warn_age_older_detail,parent,false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);

        final MyViewHolder vh = (MyViewHolder) holder;

        // The item is used without a null check, so every data entry must be a non-null
        // WarnAgeOlderInfo.
        WarnAgeOlderInfo info = (WarnAgeOlderInfo) getItem(position);
        vh.mTvClassName.setText(info.getOrgClassName());
        vh.mTvManPercent.setText(info.getManPercent());
        vh.mTvWomanPersentt.setText(info.getWomanPercent());

        // Example: with 3 rows, positions 0 and 1 show the divider and position 2 hides it; both
        // branches set visibility because rows are recycled.
        if (position < getDataSize() - 1){
            vh.mViewLine.setVisibility(View.VISIBLE);
        } else {
            vh.mViewLine.setVisibility(View.GONE);
        }
    }

    class MyViewHolder extends ViewHolder{
        @BindView(R.id.tv_class_name)
        TextView mTvClassName;
        @BindView(R.id.tv_man_percent)
        TextView mTvManPercent;
        @BindView(R.id.tv_woman_persentt)
        TextView mTvWomanPersentt;
        @BindView(R.id.view_line)
        View mViewLine;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
