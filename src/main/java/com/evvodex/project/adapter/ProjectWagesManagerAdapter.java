/*
 * Binds a project's wage table rows into a list through BaseRecycleAdapter's hooks.
 * onCreateItemView inflates the row layout, and onCreateItemViewHolder wraps it in a ViewHolder
 * that finds each child view once. onBindItemViewHolder then copies one WageTableChildBean's
 * month, year, project name, amounts, pay state, worker count, applicant and two dates into those
 * views. Every row reports view type 0, so all rows share one holder class. The Context given to
 * the constructor is kept only for resolving formatted string resources.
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
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.WageProgressView;

public class ProjectWagesManagerAdapter extends BaseRecycleAdapter {

    /**
     * Used only for getString with format arguments; the row layout is inflated from the parent's
     * own context instead.
     */
    private Context mContext;

    public ProjectWagesManagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Each row uses the same layout, so a single view type of 0 is enough.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_project_wage_manage, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {

        // The cast holds because onCreateItemViewHolder only ever creates this adapter's
        // ViewHolder.
        ViewHolder myHolder = (ViewHolder) holder;
        WageTableChildBean itemData = (WageTableChildBean) getItem(position);
        if (itemData != null) {
            // 月份、年份
            myHolder.tvMonth.setText(mContext.getString(R.string.append_month, itemData.getwMonth()));
            myHolder.tvYear.setText(mContext.getString(R.string.append_year, itemData.getwYear()));

            String projectName = itemData.getPoName();
            myHolder.tvTitle.setText(StringUtil.getNotNullString(projectName));

            String allMoney = itemData.getwAll();
            String yfMoney = itemData.getwYf();
            // An empty amount clears the view's text. A value is parsed to float
            // and then reformatted by StringUtil before display.
            if (!TextUtils.isEmpty(allMoney)) {
                myHolder.tvTotalPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(allMoney)));
            } else {
                myHolder.tvTotalPayMoney.setText("");
            }
            if (!TextUtils.isEmpty(yfMoney)) {
                myHolder.tvRealPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(yfMoney)));
            } else {
                myHolder.tvRealPayMoney.setText("");
            }

            //支付状态
            int status = itemData.getPayState();
            myHolder.mtState.setPayStateProgress(status);
            // The pay state drives the progress view. The extra money row is shown only when the
            // state equals 4. Any other value hides it, which also resets a recycled row that last
            // showed state 4.
            myHolder.rlSuccessMoney.setVisibility(status == 4 ? View.VISIBLE : View.GONE);

            //发放人数
            String totalNum = itemData.getwWokerC();
            // Visibility is decided before the empty count is replaced by "0", so an empty count
            // hides the view even though it still gets text.
            ViewUtil.visible(myHolder.tvGrantCount, !TextUtils.isEmpty(totalNum));
            if (TextUtils.isEmpty(totalNum)) {
                totalNum = "0";
            }
            myHolder.tvGrantCount.setText(mContext.getString(R.string.distribution_of_the_number_people, totalNum));

            //申请人员真实姓名
            String applyRealName = itemData.getUserRealname();
            // The label text is always set, but the view is hidden when the name is empty, so the
            // bare "申请人 " prefix is never visible.
            myHolder.tvIssuePeoples.setText("申请人 " + StringUtil.getNotNullString(applyRealName));
            ViewUtil.visible(myHolder.tvIssuePeoples, !TextUtils.isEmpty(applyRealName));

            //申请时间
            String applyDate = DateUtil.getFormatDateTime(DateUtil.getFormatDate(itemData.getwIntime(),
                    "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");

            //发布时间
            String releaseDate = DateUtil.getFormatDateTime(DateUtil.getFormatDate(itemData.getwLasttime(),
                    "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");

            // Both dates are read with the pattern yyyy/MM/dd HH:mm:ss and written back as
            // yyyy-MM-dd, dropping the time of day before they go into the formatted strings.
            myHolder.tvApplyDate.setText(mContext.getString(R.string.apply_date_num, applyDate));
            myHolder.tvApplyDate1.setText(mContext.getString(R.string.release_date_num, releaseDate));
        }
    }

    /**
     * Finds every child view by id once in the constructor, so binding a recycled row does not
     * search the view tree again.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
            tvYear = (TextView) itemView.findViewById(R.id.tv_year);
            tvApplyDate1 = (TextView) itemView.findViewById(R.id.tv_apply_date_1);
            rlSuccessMoney = (RelativeLayout) itemView.findViewById(R.id.rl_success_money);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTotalPayMoney = (TextView) itemView.findViewById(R.id.tv_total_pay_money);
            tvIssuePeoples = (TextView) itemView.findViewById(R.id.tv_issue_peoples);
            tvApplyDate = (TextView) itemView.findViewById(R.id.tv_apply_date);
            tvRealPayMoney = (TextView) itemView.findViewById(R.id.tv_real_pay_money);
            mtState = (WageProgressView) itemView.findViewById(R.id.mt_state);
            tvGrantCount = (TextView) itemView.findViewById(R.id.tv_grant_count);
        }
    }
}
