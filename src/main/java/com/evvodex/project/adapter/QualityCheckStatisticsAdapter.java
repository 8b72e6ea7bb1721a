/*
 * Shows one row per team of quality-check statistics. Each row inflates
 * list_item_quality_check_statistics, and its ViewHolder binds the three text views through
 * ButterKnife. onBindItemViewHolder then fills them from the QualityCheckStatisticsModel.Team at
 * that position. Only one item view type is used, and the adapter reports the same paging state
 * whatever its data.
 */
package com.evvodex.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.model.QualityCheckStatisticsModel;
import com.evvodex.project.util.StringUtil;

public class QualityCheckStatisticsAdapter extends BaseRecycleAdapter {

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    public int getState() {
        // Returned whatever the number of items, so the base class always sees STATE_LESS_ONE_PAGE
        // for this list.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_quality_check_statistics, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, int position) {
        // The base bind runs first. A null item skips the updates below, so a reused row keeps the
        // text it had before.
        super.onBindItemViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        QualityCheckStatisticsModel.Team item = (QualityCheckStatisticsModel.Team) getItem(position);
        if (item != null) {
            holder.tvName.setText(StringUtil.getNotNullString(item.getTeamname()));
            // An empty or null count shows "0" rather than a blank cell, and the serious count on
            // the next line does the same.
            holder.tvTotal.setText(TextUtils.isEmpty(item.getQualitynum()) ? "0" : item.getQualitynum());
            holder.tvNum.setText(TextUtils.isEmpty(item.getSeriounum()) ? "0" : item.getSeriounum());
        }
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_total)
        TextView tvTotal;
        @BindView(R.id.tv_num)
        TextView tvNum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
