/*
 * Shows one card per monthly wage table, built from the WageTableChildBean items held by
 * BaseRecycleAdapter. Each bind fills month and year, formatted total and paid amounts, a draft
 * badge, a pay-state progress bar, a success section, the headcount, and the apply and release
 * dates. All rows share view type 0 and one layout.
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
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.WageProgressView;

import java.util.Date;

public class WagesManagementAdapter extends BaseRecycleAdapter {

    /**
     * Used for string resources during bind; inflation uses the parent's context instead.
     */
    private Context mContext;

    public WagesManagementAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every row uses the same type, so one holder class covers the whole list.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_wage_manage, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(viewType, itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WageTableChildBean wageTableChildBean = (WageTableChildBean) getItem(position);
        // A null item is skipped, leaving the recycled view as it was.
        if (wageTableChildBean != null) {

            // The last item keeps the foot view's space by making it invisible, while other items
            // remove that space with GONE. With three items only position 2 keeps the space.
            if (position == getDataSize() - 1) {
                viewHolder.vFoot.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.vFoot.setVisibility(View.GONE);
            }

            // Month and year are placed into localized format strings.
            viewHolder.tvMonth.setText(mContext.getString(R.string.append_month, wageTableChildBean.getwMonth()));
            viewHolder.tvYear.setText(mContext.getString(R.string.append_year, wageTableChildBean.getwYear()));

            String wall = wageTableChildBean.getwAll();
            String wyf = wageTableChildBean.getwYf();
            // Amounts are parsed to float and formatted by StringUtil.convertTwoDecimal. An empty
            // amount clears the text view.
            if (!TextUtils.isEmpty(wall)) {
                viewHolder.tvTotalPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(wall)));
            } else {
                viewHolder.tvTotalPayMoney.setText("");
            }
            if (!TextUtils.isEmpty(wyf)) {
                viewHolder.tvRealPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(wyf)));
            } else {
                viewHolder.tvRealPayMoney.setText("");
            }

            int payState = wageTableChildBean.getPayState();
            // The draft badge shows only for pay state 0.
            viewHolder.tvDraft.setVisibility(payState == 0 ? View.VISIBLE : View.GONE);

            viewHolder.mtState.setPayStateProgress(payState);
            // The success section shows only for pay state 4, while the progress view gets the raw
            // state for every value.
            viewHolder.rlSuccessMoney.setVisibility(payState == 4 ? View.VISIBLE : View.GONE);

            String peopleNum = wageTableChildBean.getwWokerC();
            // A missing worker count is shown as 0.
            peopleNum = TextUtils.isEmpty(peopleNum) ? "0" : peopleNum;
            viewHolder.tvGrantCount.setText(mContext.getString(R.string.distribution_of_the_number_people, peopleNum));

            // Both timestamps are parsed with the slash date-time pattern and rewritten as
            // dash-separated dates without the time, so the apply and release dates read the same
            // way.
            Date wageTimeDate = DateUtil.getFormatDate(wageTableChildBean.getwIntime(), "yyyy/MM/dd HH:mm:ss");
            String wageTime = DateUtil.getFormatDateTime(wageTimeDate, "yyyy-MM-dd");
            Date wageTimeDate1 = DateUtil.getFormatDate(wageTableChildBean.getwLasttime(), "yyyy/MM/dd HH:mm:ss");
            String wageTime1 = DateUtil.getFormatDateTime(wageTimeDate1, "yyyy-MM-dd");

            viewHolder.tvApplyDate.setText(mContext.getString(R.string.apply_date_num, wageTime));
            // The release line uses the last-change time, and the apply line the in-time.
            viewHolder.tvApplyDate1.setText(mContext.getString(R.string.release_date_num, wageTime1));
        }
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        TextView tvDraft;
        View vFoot;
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
         * Looks up every card view by id once, when the holder is created.
         */
        public ViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            tvDraft = (TextView) itemView.findViewById(R.id.tv_draft);
            vFoot = itemView.findViewById(R.id.v_foot);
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
