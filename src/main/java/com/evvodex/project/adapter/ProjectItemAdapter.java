/*
 * Lists wage-table entries as cards, each filled from a WageTableChildBean in the base adapter's
 * list. A card shows the period, project name, total and actual pay, payment progress, worker
 * count, applicant and two dates. Views are found with findViewById in the ViewHolder constructor,
 * and onBindItemViewHolder fills them for each position. Tapping a card opens
 * WageTableDetailFragment for that entry.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.fragment.WageTableDetailFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.WageProgressView;

public class ProjectItemAdapter extends BaseRecycleAdapter {
    private Context mContext;

    public ProjectItemAdapter(Context context) {
        mContext = context;
        setLoadFinishText(R.string.aliwx_view_merged_forward_msg);
        setHasRightIcon(true);
    }

    @Override
    public int getState() {
        // Always returns STATE_NO_MORE, whatever the list holds.
        return STATE_NO_MORE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int position) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_project_wage_manage, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int position) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final WageTableChildBean item = (WageTableChildBean) getItem(position);
        // A null item returns early and leaves the recycled card's old content in place.
        if (item == null) {
            return;
        }
        // Month and year pass through format resources, so their wording is defined in the string
        // resources.
        viewHolder.tvMonth.setText(mContext.getString(R.string.append_month, item.getwMonth()));
        viewHolder.tvYear.setText(mContext.getString(R.string.append_year, item.getwYear()));
        String poName = item.getPoName();
        viewHolder.tvTitle.setText(StringUtil.getNotNullString(poName));
        String wAll = item.getwAll();
        String wYf = item.getwYf();
        // Amounts are parsed as floats and shown through convertTwoDecimal. An empty amount clears
        // the text so a recycled card shows no old figure.
        if (!TextUtils.isEmpty(wAll)) {
            viewHolder.tvTotalPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(wAll)));
        } else {
            viewHolder.tvTotalPayMoney.setText("");
        }
        if (!TextUtils.isEmpty(wYf)) {
            viewHolder.tvRealPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(wYf)));
        } else {
            viewHolder.tvRealPayMoney.setText("");
        }
        int payState = item.getPayState();
        viewHolder.mtState.setPayStateProgress(payState);
        // payState drives the progress view, and only the value 4 shows the success-amount row.
        viewHolder.rlSuccessMoney.setVisibility(payState == 4 ? View.VISIBLE : View.GONE);
        String wWokerC = item.getwWokerC();

        // Visibility is decided on the raw value. An empty count is replaced by "0" only so the
        // format string always gets a value, and the view stays hidden in that case.
        ViewUtil.visible(viewHolder.tvGrantCount, !TextUtils.isEmpty(wWokerC));
        if (TextUtils.isEmpty(wWokerC)) {
            wWokerC = "0";
        }
        viewHolder.tvGrantCount.setText(mContext.getString(R.string.distribution_of_the_number_people, wWokerC));

        String userRealname = item.getUserRealname();
        viewHolder.tvIssuePeoples.setText("申请人 " + StringUtil.getNotNullString(userRealname));
        // An empty applicant name hides this line.
        ViewUtil.visible(viewHolder.tvIssuePeoples, !TextUtils.isEmpty(userRealname));

        String wIntime = item.getwIntime();
        // Both timestamps are parsed with yyyy/MM/dd HH:mm:ss and shown as yyyy-MM-dd; the first
        // feeds the apply-date line and the second the release-date line.
        String formatDateTime = DateUtil.getFormatDateTime(DateUtil.getFormatDate(wIntime, "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");

        String wLasttime = item.getwLasttime();
        String formatDateTime1 = DateUtil.getFormatDateTime(DateUtil.getFormatDate(wLasttime, "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");

        viewHolder.tvApplyDate.setText(mContext.getString(R.string.apply_date_num, formatDateTime));
        viewHolder.tvApplyDate1.setText(mContext.getString(R.string.release_date_num, formatDateTime1));

        // The listener is replaced on each bind so it refers to this position's item. The detail
        // screen receives the applicant name and the entry's wlId.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    WageTableDetailFragment.launch(mContext, item.getUserRealname(), item.getWlId());
                }
            }
        });
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        View line;
        TextView tvMonth;
        TextView tvYear;
        TextView tvApplyDate1;
        RelativeLayout rlSuccessMoney;
        TextView tvTitle;
        TextView tvTotalPayMoney;
        TextView tvIssuePeoples;
        TextView tvApplyDate;
        TextView tvRealPayMoney;
        WageProgressView mtState;
        TextView tvGrantCount;

        /**
         * A view of another class throws ClassCastException here, and a missing id leaves its
         * field null.
         */
        public ViewHolder(View view) {
            super(view);
            tvMonth = (TextView) view.findViewById(R.id.tv_month);
            tvYear = (TextView) view.findViewById(R.id.tv_year);
            tvApplyDate1 = (TextView) view.findViewById(R.id.tv_apply_date_1);
            rlSuccessMoney = (RelativeLayout) view.findViewById(R.id.rl_success_money);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTotalPayMoney = (TextView) view.findViewById(R.id.tv_total_pay_money);
            tvIssuePeoples = (TextView) view.findViewById(R.id.tv_issue_peoples);
            tvApplyDate = (TextView) view.findViewById(R.id.tv_apply_date);
            tvRealPayMoney = (TextView) view.findViewById(R.id.tv_real_pay_money);
            mtState = (WageProgressView) view.findViewById(R.id.mt_state);
            tvGrantCount = (TextView) view.findViewById(R.id.tv_grant_count);
        }
    }
}
