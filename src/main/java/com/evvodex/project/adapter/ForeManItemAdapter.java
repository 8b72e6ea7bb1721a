/*
 * Shows a foreman's wage table rows in a list built on BaseRecycleAdapter, with one layout for
 * every row. onBindItemViewHolder reads a WageTableChildBean for the position and fills in month,
 * year, total and paid amounts, a pay-state progress view, the number of people paid, and the
 * apply and release dates. Tapping a row opens WageTableDetailFragment with the bean's user name
 * and id.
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

/**
 * 包工头fragment工资表adapter
 */

public class ForeManItemAdapter extends BaseRecycleAdapter{

    private Context mContext;

    public ForeManItemAdapter(Context context) {
        mContext = context;
        // The load-finish text and right icon are settings held by BaseRecycleAdapter and are set
        // once here.
        setLoadFinishText(R.string.aliwx_view_merged_forward_msg);
        setHasRightIcon(true);
    }

    @Override
    public int getState() {
        // The state is constant, so every call reports STATE_NO_MORE however many rows are shown.
        return STATE_NO_MORE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // All rows share view type 0, and so the single layout inflated in onCreateItemView.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_wage_manage, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // Returns this file's ViewHolder, which onBindItemViewHolder relies on when it casts the
        // holder back.
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final WageTableChildBean item = (WageTableChildBean) getItem(position);
        // When getItem gives null, nothing is set, so the row keeps whatever a recycled holder
        // showed before.
        if (item != null) {
            viewHolder.tvMonth.setText(mContext.getString(R.string.append_month, item.getwMonth()));
            viewHolder.tvYear.setText(mContext.getString(R.string.append_year, item.getwYear()));
            String totalMoney = item.getwAll();
            String realMoney = item.getwYf();
            // Amounts arrive as strings and are parsed and formatted by StringUtil. Empty ones are
            // shown blank.
            if (!TextUtils.isEmpty(totalMoney)) {
                viewHolder.tvTotalPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(totalMoney)));
            } else {
                viewHolder.tvTotalPayMoney.setText("");
            }
            if (!TextUtils.isEmpty(realMoney)) {
                viewHolder.tvRealPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(realMoney)));
            } else {
                viewHolder.tvRealPayMoney.setText("");
            }

            int payState = item.getPayState();
            viewHolder.mtState.setPayStateProgress(payState);
            // Only pay state 4 shows the success-money block and every other value hides it; the
            // same value also drives the progress view.
            viewHolder.rlSuccessMoney.setVisibility(payState == 4 ? View.VISIBLE : View.GONE);

            // 发放人数
            String cGrantCount = item.getwWokerC();
            // An empty or null count hides the label. The count still falls back to "0", so the
            // hidden text is never formatted with null.
            ViewUtil.visible(viewHolder.tvGrantCount, !TextUtils.isEmpty(cGrantCount));
            cGrantCount = TextUtils.isEmpty(cGrantCount) ? "0" : cGrantCount;
            viewHolder.tvGrantCount.setText(mContext.getString(R.string.distribution_of_the_number_people, cGrantCount));

            // Both times are parsed with the pattern "yyyy/MM/dd HH:mm:ss" and shown as
            // "yyyy-MM-dd"; the first is the apply date and the second the release date.
            String applyDate = DateUtil.getFormatDateTime(DateUtil.getFormatDate(item.getwIntime(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");
            String applyDate1 = DateUtil.getFormatDateTime(DateUtil.getFormatDate(item.getwLasttime(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");
            viewHolder.tvApplyDate.setText(mContext.getString(R.string.apply_date_num, applyDate));
            viewHolder.tvApplyDate1.setText(mContext.getString(R.string.release_date_num, applyDate1));
            // The listener captures the bean of this binding, so rebinding a recycled holder
            // replaces it with one for the new item.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WageTableDetailFragment.launch(mContext, item.getUserRealname(), item.getWlId());
                }
            });
        }

    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        View line;
        TextView tvMonth;
        TextView tvYear;
        TextView tvApplyDate1;
        RelativeLayout rlSuccessMoney;
        TextView tvTotalPayMoney;
        TextView tvApplyDate;
        TextView tvRealPayMoney;
        WageProgressView mtState;
        TextView tvGrantCount;

        /**
         * Views are looked up by id in the row layout inflated by onCreateItemView; a cast fails
         * if an id points to a view of another type.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
            tvYear = (TextView) itemView.findViewById(R.id.tv_year);
            tvApplyDate1 = (TextView) itemView.findViewById(R.id.tv_apply_date_1);
            rlSuccessMoney = (RelativeLayout) itemView.findViewById(R.id.rl_success_money);
            tvTotalPayMoney = (TextView) itemView.findViewById(R.id.tv_total_pay_money);
            tvApplyDate = (TextView) itemView.findViewById(R.id.tv_apply_date);
            tvRealPayMoney = (TextView) itemView.findViewById(R.id.tv_real_pay_money);
            mtState = (WageProgressView) itemView.findViewById(R.id.mt_state);
            tvGrantCount = (TextView) itemView.findViewById(R.id.tv_grant_count);
        }
    }
}
