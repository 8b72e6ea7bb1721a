/*
 * Binds wage records to list rows and opens a grade page when a row is tapped. Every position uses
 * the same row layout. onBindItemViewHolder takes the WageTableChildBean at a position and fills
 * the cached views of a ViewHolder: month and year, title, two amounts with two decimals, payment
 * progress, applicant, two dates and two scores. The score views get their text first and are then
 * recoloured by setTextColor, which reads that text back, so it must run after setText. The three
 * score colours are read from resources once in the constructor and reused on every bind.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.WageProgressView;

public class WageQueryAdapter extends BaseRecycleAdapter {

    /**
     * Used for resources, formatted strings and launching the grade page, and held for the
     * adapter's whole lifetime.
     */
    private Context mContext;
    /**
     * Colours for the score bands: red below 60, yellow from 60 up to but not including 80, blue
     * from 80.
     */
    private int mColorRed, mColorYellow, mColorBule;

    public WageQueryAdapter(Context context) {
        this.mContext = context;
        mColorYellow = mContext.getResources().getColor(R.color.yellow_f4bc3b);
        mColorBule = mContext.getResources().getColor(R.color.blue_0b8ef6);
        mColorRed = mContext.getResources().getColor(R.color.red_f80e3e);
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every position reports type 0, so one row layout and one holder class serve the whole
        // list.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_wage_query, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, int position) {
        // A null item skips the whole bind, so the row's views keep whatever they were last set
        // to.
        final WageTableChildBean item = (WageTableChildBean) getItem(position);
        if (item != null) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvMonth.setText(mContext.getString(R.string.append_month, item.getwMonth()));
            holder.tvYear.setText(mContext.getString(R.string.append_year, item.getwYear()));
            String poName = item.getPoName();
            holder.tvTitle.setText(StringUtil.getNotNullString(poName));
            String work_money = item.getWork_money();
            String workYf = item.getWorkYf();
            // An empty amount becomes "0.00" before parsing, so the row still shows a number.
            // workYf gets the same default below.
            if (TextUtils.isEmpty(work_money)) {
                work_money = "0.00";
            }
            holder.tvTotalPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(work_money)));
            if (TextUtils.isEmpty(workYf)) {
                workYf = "0.00";
            }
            holder.tvRealPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(workYf)));
            int payState = item.getPayState();
            holder.mtState.setPayStateProgress(payState);

            // The paid-amount block is shown only for pay state 4. Every other state sets it to
            // GONE, so it takes no space.
            holder.rlSuccessMoney.setVisibility(payState == 4 ? View.VISIBLE : View.GONE);
            String classUserName = item.getClassUserName();
            String releaseName = "申请人 " + StringUtil.getNotNullString(classUserName);
            holder.tvIssuePeoples.setText(releaseName);
            // Both times are parsed with the slash pattern and reformatted to keep only the day,
            // in year-month-day form.
            String issueDate = DateUtil.getFormatDateTime(DateUtil.getFormatDate(item.getwIntime(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");

            String releaseDate = DateUtil.getFormatDateTime(DateUtil.getFormatDate(item.getwLasttime(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");

            holder.tvApplyDate.setText(mContext.getString(R.string.apply_date_num, issueDate));
            holder.tvReleaseDate.setText(mContext.getString(R.string.release_date_num, releaseDate));

            holder.tvCreditScore.setText(mContext.getString(R.string.wage_list_credit_score, item.getCreditScore()));
            holder.tvSkillScore.setText(mContext.getString(R.string.wage_list_spot_score, item.getSpotScore()));
            // Scores are parsed from the same strings shown above, so the colour matches the
            // number. A score of 75 falls in the yellow band and 85 in the blue one.
            float creditScore = StringUtil.parseToFloat(item.getCreditScore());
            float skillScore = StringUtil.parseToFloat(item.getSpotScore());

            setTextColor(holder.tvCreditScore, creditScore);
            setTextColor(holder.tvSkillScore, skillScore);
            // The listener captures this bind's final item, and a recycled row gets a fresh
            // listener on each bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMyGradeFragment(item);
                }
            });
        }
    }

    /**
     * Opens the grade page through ViewUtil.showSimpleBack. It passes the current project id, a
     * flag set to true and the whole record as a Serializable extra.
     */
    private void showMyGradeFragment(WageTableChildBean model) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", KtpApp.getProjectId());
        bundle.putBoolean("isCheckSelf", true);
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", model);
        ViewUtil.showSimpleBack(mContext, SimpleBackPage.MYGRADE, bundle);
    }


    private void setTextColor(TextView view, float score) {
        // Reads the text already in the view, so it colours only what the last setText wrote.
        String s = view.getText().toString();
        SpannableString ss = new SpannableString(s);
        int color;
        if (score < 60) {
            color = mColorRed;
        } else if (score < 80) {
            color = mColorYellow;
        } else {
            color = mColorBule;
        }
        // The colour starts at character 4, so the first four characters keep the view's default
        // colour. The text must hold at least four characters, or setSpan throws.
        ss.setSpan(new ForegroundColorSpan(color), 4, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
    }

    /**
     * Looks up and caches each row view once per inflated row, so binding does no lookups.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        TextView tvMonth;
        TextView tvYear;
        TextView tvReleaseDate;

        TextView tvTotalPayMoney;
        TextView tvRealPayMoney;

        TextView tvTitle;
        TextView tvIssuePeoples;
        TextView tvApplyDate;

        TextView tvCreditScore;
        TextView tvSkillScore;

        WageProgressView mtState;
        RelativeLayout rlSuccessMoney;

        public ViewHolder(View view) {
            super(view);
            tvMonth = (TextView) view.findViewById(R.id.tv_month);
            tvYear = (TextView) view.findViewById(R.id.tv_year);
            // This field is bound to the tv_apply_date_1 id and is filled with the release date.
            tvReleaseDate = (TextView) view.findViewById(R.id.tv_apply_date_1);

            rlSuccessMoney = (RelativeLayout) view.findViewById(R.id.rl_success_money);
            tvTotalPayMoney = (TextView) view.findViewById(R.id.tv_total_pay_money);
            tvRealPayMoney = (TextView) view.findViewById(R.id.tv_real_pay_money);

            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvIssuePeoples = (TextView) view.findViewById(R.id.tv_issue_peoples);
            tvApplyDate = (TextView) view.findViewById(R.id.tv_apply_date);

            tvCreditScore = (TextView) view.findViewById(R.id.tv_credit_score);
            tvSkillScore = (TextView) view.findViewById(R.id.tv_skill_score);
            mtState = (WageProgressView) view.findViewById(R.id.mt_state);
        }
    }
}
