/*
 * Shows wage tables as an expandable list with four row kinds: a table-level parent header, group
 * headers, one child row per worker, and a foot row. onCreateViewHolder picks a layout and holder
 * from the view type. onBindViewHolder asks getItemViewType again and hands the position to the
 * matching holder's bind, which reads its record from visibleItems. The parent header takes the
 * applicant name from mForeManName, so setForeManName must be called before rows bind for the name
 * to show. Colours are read once in the constructor, and small helpers build text spans and colour
 * a row of step labels from a pay state.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.fragment.ProjectUserInfoFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;
import com.evvodex.project.view.WageProgressView;

public class WageTableCreateAdapter extends ExpandableRecyclerAdapter<WageTableChildBean> {

    /**
     * Step label colours: blue for finished steps, yellow for the current step and grey for later
     * steps.
     */
    private int mColorYellow, mColorGary, mColorBlue;
    private String mForeManName;

    /**
     * Labels for steps already passed, indexed by step. Both arrays hold four entries, so a label
     * array given to setWageTextState may hold at most four views.
     */
    private final String[] mHasPayStr = {"审核通过", "已到款", "已发放", "发放完毕"};
    /**
     * Labels for the current step and later steps, in the same order as the array above. The last
     * label is the same in both arrays.
     */
    private final String[] mHasPayNormalStr = {"审核中", "等待到款", "发放中", "发放完毕"};

    /**
     * Kept so that each header holder created here is given the same list.
     */
    private RecyclerView mRecyclerView;

    public WageTableCreateAdapter(Context context, final RecyclerView recyclerView) {
        super(context, recyclerView);
        mColorGary = context.getResources().getColor(R.color.gray_666666);
        mColorBlue = context.getResources().getColor(R.color.blue_00718b);
        mColorYellow = context.getResources().getColor(R.color.yellow_ff6e00);
        mRecyclerView = recyclerView;
    }

    /**
     * Wraps the string with an absolute size span over start up to end (exclusive). The true flag
     * makes textSize count in dp, not pixels.
     */
    public SpannableString setSpanSize(String string, int start, int end, int textSize) {
        SpannableString ss = new SpannableString(string);
        ss.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Returns a new span copy of s with a colour on the characters from start up to end
     * (exclusive).
     */
    private SpannableString setSpanColor(int start, int end, String s, int color) {
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Any type other than the three named ones is a child row.
        switch (viewType) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                View headView = inflate(R.layout.layout_list_wage_detail_header, parent);
                holder = new HeadViewHolder(headView, mRecyclerView);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_EXPAND_FOOT:
                View footView = inflate(R.layout.layout_list_wage_detail_foot, parent);
                holder = new FootViewHolder(footView);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER:
                View parentHeadView = inflate(R.layout.layout_list_wages_detail_header, parent);
                holder = new ParentHeadViewHolder(parentHeadView, mRecyclerView);
                break;
            default:
                View childView = inflate(R.layout.layout_list_wage_create_child, parent);
                holder = new ChildViewHolder(childView);
                break;
        }
        return holder;
    }


    /**
     * Read only when a parent header binds, so rows already on screen keep the old name until they
     * are bound again.
     */
    public void setForeManName(String foreManName) {
        this.mForeManName = foreManName;

    }

    /**
     * Colours each label by comparing its index with payState. With payState 2 and four views,
     * views 0 and 1 turn blue and read "审核通过" and "已到款". View 2 turns yellow and reads "发放中", and
     * view 3 turns grey and reads "发放完毕". A payState of 4 or more marks every view as finished,
     * and a negative one leaves every view grey.
     */
    private void setWageTextState(TextView[] views, int payState) {
        for (int j = 0; j < views.length; j++) {
            if (payState == j) {
                views[j].setTextColor(mColorYellow);
                views[j].setText(mHasPayNormalStr[j]);
            } else if (j < payState) {
                views[j].setTextColor(mColorBlue);
                views[j].setText(mHasPayStr[j]);
            } else {
                views[j].setText(mHasPayNormalStr[j]);
                views[j].setTextColor(mColorGary);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the position, so each branch's cast matches the holder
        // that onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                HeadViewHolder headViewHolder = ((HeadViewHolder) holder);
                headViewHolder.bind(position);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_EXPAND_FOOT:
                FootViewHolder footViewHolder = ((FootViewHolder) holder);
                footViewHolder.bind(position);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER:
                ParentHeadViewHolder parentHeadViewHolder = (ParentHeadViewHolder) holder;
                parentHeadViewHolder.bind(position);
                break;
            default:
                ChildViewHolder childViewHolder1 = (ChildViewHolder) holder;
                childViewHolder1.bind(position);
                break;

        }
    }

    /**
     * Holder for the table-level header: dates, title, totals, progress, worker count, applicant
     * and failure reason.
     */
    public class ParentHeadViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {

        TextView tvMonth;
        TextView tvYear;
        TextView tvApplyDate1;

        TextView tvTotalPaymoney;
        TextView tvRealPayMoney;

        TextView tvTitle;
        TextView tvIssuePeoples;
        TextView tvApplyDate;

        TextView tvGrant;
        RelativeLayout rlSuccessMoney;

        WageProgressView mtState;

        View vFail;
        TextView tvFailContent;

        public ParentHeadViewHolder(View view, RecyclerView recyclerView) {
            super(view, recyclerView);
            tvMonth = (TextView) view.findViewById(R.id.tv_month);
            tvYear = (TextView) view.findViewById(R.id.tv_year);
            tvApplyDate1 = (TextView) view.findViewById(R.id.tv_apply_date_1);

            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvIssuePeoples = (TextView) view.findViewById(R.id.tv_issue_peoples);
            tvGrant = (TextView) view.findViewById(R.id.tv_grant_count);
            tvApplyDate = (TextView) view.findViewById(R.id.tv_apply_date);

            tvTotalPaymoney = (TextView) view.findViewById(R.id.tv_total_pay_money);
            rlSuccessMoney = (RelativeLayout) view.findViewById(R.id.rl_success_money);
            tvRealPayMoney = (TextView) view.findViewById(R.id.tv_real_pay_money);

            mtState = (WageProgressView) view.findViewById(R.id.mt_state);

            vFail = view.findViewById(R.id.v_fail);
            tvFailContent = (TextView) view.findViewById(R.id.tv_fail_content);

        }

        @Override
        public void bind(int position) {
            // The record is read directly from visibleItems at this position.
            final WageTableChildBean model = visibleItems.get(position);

            String failContnt = model.getFailContent();
            // The reason is shown only when present and hidden otherwise. Adding the parsed HTML
            // to a String keeps its text but drops its styling.
            if (!TextUtils.isEmpty(failContnt)) {
                tvFailContent.setVisibility(View.VISIBLE);
                tvFailContent.setText("原因:\n" + Html.fromHtml(failContnt));
            } else {
                tvFailContent.setVisibility(View.GONE);
            }

            tvMonth.setText(mContext.getString(R.string.append_month, model.getwMonth()));
            tvYear.setText(mContext.getString(R.string.append_year, model.getwYear()));

            String poName = model.getPoName();
            tvTitle.setText(StringUtil.getNotNullString(poName));

            String wAll = model.getwAll();
            String wYf = model.getwYf();

            // Empty amounts get no default here and go straight to parseToFloat.
            tvTotalPaymoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(wAll)));
            tvRealPayMoney.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(wYf)));

            int payState = model.getPayState();
            mtState.setPayStateProgress(payState);
            // The paid block is shown only for pay state 4.
            rlSuccessMoney.setVisibility(payState == 4 ? View.VISIBLE : View.GONE);

            String wWokerC = model.getwWokerC();
            // The count line is hidden when the count is empty. In that case the "0" fallback only
            // fills the text of the hidden view.
            ViewUtil.visible(tvGrant, !TextUtils.isEmpty(wWokerC));
            if (TextUtils.isEmpty(wWokerC)) {
                wWokerC = "0";
            }

            tvGrant.setText(mContext.getString(R.string.distribution_of_the_number_people, wWokerC));
            // The applicant is the foreman name set on the adapter, not a field of the record. The
            // line is shown only when KtpApp.isProject() is true.
            tvIssuePeoples.setText("申请人 " + StringUtil.getNotNullString(mForeManName));
            ViewUtil.visible(tvIssuePeoples, KtpApp.isProject());

            // The apply time is reduced to its day in year-month-day form and written to both date
            // views.
            String applyDate = DateUtil.getFormatDateTime(DateUtil.getFormatDate(model.getwIntime(), "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd");
            tvApplyDate.setText(mContext.getString(R.string.apply_date_num, applyDate));
            tvApplyDate1.setText(mContext.getString(R.string.apply_date_num, applyDate));

        }
    }

    /**
     * Group header with a title and a worker count. The arrow image is handed to the base holder.
     */
    public class HeadViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {

        TextView tvTitle;
        TextView tvNum;

        public HeadViewHolder(View view, RecyclerView recyclerView) {
            super(view, (ImageView) view.findViewById(R.id.iv_arrow), recyclerView);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
        }

        @Override
        public void bind(int position) {
            // The base bind runs first, before this holder writes its own views.
            super.bind(position);
            final WageTableChildBean model = visibleItems.get(position);
            if (model != null) {
                String count = model.getWorkerNum();
                String poName = model.getPoName();
                // The count view is always made visible. If the count is empty, its text is
                // cleared.
                tvNum.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(count)) {
                    // A non-empty count gets the "人" suffix, so a count of 12 reads "12人".
                    tvNum.setText(count + "人");
                } else {
                    tvNum.setText("");
                }
                tvTitle.setText(StringUtil.getNotNullString(poName));
            }
        }
    }

    /**
     * Holder for one worker's row: avatar, real name, user name and pay amount. Tapping the row
     * opens that worker's profile.
     */
    public class ChildViewHolder extends ExpandableRecyclerAdapter.ViewHolder {

        View convertView;

        TextView tvPrice;
        TextView tvName;
        TextView tvNum;
        UserIconView ivHead;
        RelativeLayout rlItem;

        public ChildViewHolder(View view) {
            super(view);
            convertView = view;
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            ivHead = (UserIconView) view.findViewById(R.id.iv_head);
            rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
        }

        public void bind(final int position) {
            final WageTableChildBean model = visibleItems.get(position);
            if (model != null) {
                // Only the position equal to getItemCount() - 1, the last row of the whole list,
                // gets the rounded bottom background. Every other child row gets the middle one.
                if (position == getItemCount() - 1) {
                    rlItem.setBackgroundResource(R.drawable.list_item_round_bottom);
                } else {
                    rlItem.setBackgroundResource(R.drawable.list_item_round_middle);
                }
                // The avatar is loaded through UserIconView from the record's face and sex.
                ivHead.loadWithSexFace(model.getSex(), model.getUserFace());
                String username = model.getUserRealname();
                tvName.setText(StringUtil.getNotNullString(username));
                String num = model.getUserName();
                tvNum.setText(StringUtil.getNotNullString(num));
                String money = model.getWork_money();


                if (!TextUtils.isEmpty(money)) {
                    // A non-empty amount is parsed, cut to two decimals and put into the price
                    // string. An empty one shows the fixed text "0.00元".
                    tvPrice.setText(mContext.getString(R.string.price, StringUtil.convertTwoDecimal(StringUtil.parseToFloat(money))));
                } else {

                    tvPrice.setText("0.00元");
                }

                // userId is copied into a final local, so the listener opens the profile of the
                // worker bound at this time.
                final String userId = model.getWorkUid();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProjectUserInfoFragment.launch(view.getContext(), userId);
                    }
                });
            }
        }
    }

    /**
     * Foot row showing the group's total and the number of people paid.
     */
    public class FootViewHolder extends ExpandableRecyclerAdapter.ViewHolder {

        TextView tvReleasePeople;
        TextView tvCancelOut;
        TextView tvPrice;

        public FootViewHolder(View view) {
            super(view);

            tvReleasePeople = (TextView) view.findViewById(R.id.tv_release_people);
            tvCancelOut = (TextView) view.findViewById(R.id.tv_cancel_out);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);

            // Set once when the holder is created, and bind never changes these visibilities.
            tvCancelOut.setVisibility(View.GONE);
            tvReleasePeople.setVisibility(View.VISIBLE);
        }

        public void bind(int position) {
            final WageTableChildBean model = visibleItems.get(position);
            if (model != null) {
                String wAll = model.getwAll();
                if (!TextUtils.isEmpty(wAll)) {
                    // An empty total falls back to "0.00" and an empty count to 0, so the foot
                    // always shows a number.
                    tvPrice.setText(StringUtil.convertTwoDecimal(StringUtil.parseToFloat(wAll)));
                } else {
                    tvPrice.setText("0.00");
                }

                String wNum = model.getwWokerC();
                if (!TextUtils.isEmpty(wNum)) {
                    // A count of 5 reads "共发放5人".
                    tvReleasePeople.setText("共发放" + wNum + "人");
                } else {
                    tvReleasePeople.setText("共发放0人");
                }
            }
        }
    }

}
