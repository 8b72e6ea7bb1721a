/*
 * Shows weekly project statistics as a short list of cards, one per position, each filled from a
 * ProjectWeeklyBean. Position 0 shows two figures under its own labels, and every other position
 * shows three figures under shared labels. Labels and visibility are set on every bind, because
 * holders are reused across positions. ViewHolder fields are filled by ButterKnife.bind in its
 * constructor.
 */
package com.evvodex.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.model.ProjectWeeklyBean;

public class ProjectWeeklyAdapter extends BaseRecycleAdapter {

    /**
     * onBindItemViewHolder indexes this array directly by adapter position, so its order sets the
     * card order: attendance, then quality inspection, then safety inspection.
     */
    private String[] titles = new String[]{
            "考勤记录统计",//0
            "质量检查记录统计",//1
            "安全文明检查记录统计"//2
    };

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    public int getState() {
        // Always reports STATE_LESS_ONE_PAGE, whatever the number of items.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_project_weekly, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ProjectWeeklyBean itemData = (ProjectWeeklyBean) getItem(position);

        // The third figure and its label are hidden only on the first card. Both branches are
        // needed because a holder reused from the first card must show them again.
        viewHolder.tv3.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.tvTx3.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        viewHolder.tvTx1.setText(position == 0 ? "出勤人数（人）" : "总数（条）");
        viewHolder.tvTx2.setText(position == 0 ? "累计工作日（天）" : "严重数（条）");
        viewHolder.tvTx3.setText("班组数（条）");

        if (itemData != null) {
            String total = itemData.getTotal();
            String serious = itemData.getSerious();
            String team = itemData.getTeam();
            viewHolder.tvTitle.setText(titles[position]);

            // The first card puts team in tv1 and total in tv2, to match the attendance labels.
            // Other cards put total, serious and team in tv1 to tv3. Any empty value shows as "0".
            if (position == 0) {
                viewHolder.tv1.setText(TextUtils.isEmpty(team) ? "0" : team);
                viewHolder.tv2.setText(TextUtils.isEmpty(total) ? "0" : total);
            } else {
                viewHolder.tv1.setText(TextUtils.isEmpty(total) ? "0" : total);
                viewHolder.tv2.setText(TextUtils.isEmpty(serious) ? "0" : serious);
                viewHolder.tv3.setText(TextUtils.isEmpty(team) ? "0" : team);
            }
        } else {
            // With no data, all three figures show "0", but the title is not set in this branch.
            viewHolder.tv1.setText("0");
            viewHolder.tv2.setText("0");
            viewHolder.tv3.setText("0");
        }
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_1) TextView tv1;
        @BindView(R.id.tv_2) TextView tv2;
        @BindView(R.id.tv_3) TextView tv3;
        @BindView(R.id.tv_tx1) TextView tvTx1;
        @BindView(R.id.tv_tx2) TextView tvTx2;
        @BindView(R.id.tv_tx3) TextView tvTx3;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
