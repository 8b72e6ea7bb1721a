/*
 * Shows wage-sheet entries (WageTableChildBean) as rounded list rows with month, year, amounts,
 * payment progress, recipient count and dates. The constructor sets up the base adapter's footer
 * text and right icon, and getState always reports no more data. Binding formats each field from
 * the bean. A tap on a row opens MyGradeFragment for that entry and the current project id.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.fragment.MyGradeFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.WageProgressView;

public class WorkManItemAdapter extends BaseRecycleAdapter {
    private Context mContext;

    public WorkManItemAdapter(Context mContext) {
        this.mContext = mContext;
        // The footer text and right icon are set once, before any row is bound.
        setLoadFinishText(R.string.aliwx_view_merged_forward_msg);
        setHasRightIcon(true);
    }

    @Override
    public int getState() {
        // Returns STATE_NO_MORE on every call, whatever data is loaded.
        return STATE_NO_MORE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_wage_manage, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        final WageTableChildBean item = (WageTableChildBean) getItem(position);
        if (item == null) return;
        // Only the last data row gets the rounded-bottom background and the rest get the middle
        // one; with 3 items, positions 0 and 1 are middle and 2 is bottom.
        if (position == getDataSize() - 1)
            viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_bottom);
        else
            viewHolder.itemView.setBackgroundResource(R.drawable.list_item_round_middle);
        //月
        viewHolder.tvMonth.setText(mContext.getString(R.string.append_month, item.getwMonth()));
        //年
        viewHolder.tvYear.setText(mContext.getString(R.string.append_year, item.getwYear()));
        //发放总金额：wAll
        String wAll = item.getwAll();
        //实发金额:wYf
        String wYf = item.getwYf();
        if (!TextUtils.isEmpty(wAll)) {
            // The amount is parsed to float and then shown with two decimals. An empty value
            // clears the view's text.
            viewHolder.tvTotalPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(wAll)));
        } else {
            viewHolder.tvTotalPayMoney.setText("");
        }
        // The paid amount follows the same rule as the total: two decimals, or cleared when empty.
        if (!TextUtils.isEmpty(wYf)) {
            viewHolder.tvRealPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(wYf)));
        } else {
            viewHolder.tvRealPayMoney.setText("");
        }
        int payState = item.getPayState();//支付状态
        viewHolder.mtState.setPayStateProgress(payState);
        // The success-amount block is visible only for pay state 4 and hidden for any other value.
        viewHolder.rlSuccessMoney.setVisibility(payState == 4 ? View.VISIBLE : View.GONE);
        String count = item.getwWokerC();
        // An empty count hides its view, but the text is still set with "0" so a recycled row
        // never shows the previous entry's count.
        ViewUtil.visible(viewHolder.tvGrantCount, !TextUtils.isEmpty(count));
        if (TextUtils.isEmpty(count))
            count = "0";
        viewHolder.tvGrantCount.setText(mContext.getString(R.string.distribution_of_the_number_people, count));
        String whenCreate = item.getwIntime();
        String lastTime = item.getwLasttime();
        // The creation and last-update times are parsed with the "yyyy/MM/dd HH:mm:ss" pattern and
        // shown as "yyyy-MM-dd" only.
        String whenCreateStr = DateUtil.getFormatDateTime(DateUtil.getFormatDate(whenCreate, "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");
        String lastTimeStr = DateUtil.getFormatDateTime(DateUtil.getFormatDate(lastTime, "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");
        viewHolder.tvApplyDate.setText(mContext.getString(R.string.apply_date_num, whenCreateStr));
        viewHolder.tvApplyDate1.setText(mContext.getString(R.string.release_date_num, lastTimeStr));

        // A new listener is made on each bind and holds the final item, so a tap always opens the
        // entry bound last to that row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes true, the current project id from KtpApp, the tapped entry and a fixed
                // title to the detail page.
                MyGradeFragment.launch(mContext, true, KtpApp.getProjectId(), item, "劳务费结算单详情");
            }
        });

    }

    /**
     * Static, because it needs nothing from the adapter; all per-row setup here runs once per
     * holder.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        TextView tvMonth;
        TextView tvYear;
        TextView tvApplyDate1;
        RelativeLayout rlSuccessMoney;
        TextView tvTotalPayMoney;
        TextView tvApplyDate;
        TextView tvRealPayMoney;
        WageProgressView mtState;
        TextView tvGrantCount;
        View line;

        public ViewHolder(View view) {
            super(view);
            tvMonth = (TextView) view.findViewById(R.id.tv_month);
            tvYear = (TextView) view.findViewById(R.id.tv_year);
            tvApplyDate1 = (TextView) view.findViewById(R.id.tv_apply_date_1);
            rlSuccessMoney = (RelativeLayout) view.findViewById(R.id.rl_success_money);
            tvTotalPayMoney = (TextView) view.findViewById(R.id.tv_total_pay_money);
            tvApplyDate = (TextView) view.findViewById(R.id.tv_apply_date);
            tvRealPayMoney = (TextView) view.findViewById(R.id.tv_real_pay_money);
            mtState = (WageProgressView) view.findViewById(R.id.mt_state);
            tvGrantCount = (TextView) view.findViewById(R.id.tv_grant_count);
            // The ll_parent background is cleared to transparent once per holder, while binding
            // sets the rounded drawables on itemView.
            view.findViewById(R.id.ll_parent).setBackgroundResource(R.color.transparent);
            line = view.findViewById(R.id.v_line);
            // The separator shows on every row, including the first, at 30% opacity.
            line.setVisibility(View.VISIBLE);
            line.setAlpha(0.3f);
        }
    }


}
