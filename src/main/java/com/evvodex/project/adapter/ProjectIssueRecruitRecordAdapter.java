/*
 * Shows a list of job-posting records, each row filled from a JobIssueRecordBean taken from the
 * base adapter's items. The constructor's find-job flag chooses between a plain description and a
 * recruiting view with an applicant count and welfare tags. The project-type flag, set afterwards
 * through setIsProjectType, picks which job-state code shows the stopped marker. Binding can write
 * an inferred salary type back into the bean.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.JobIssueRecordBean;
import com.evvodex.project.fragment.BaiduMapFragment;
import com.evvodex.project.util.StringUtil;

/**
 * 发布招工 - Adapter
 */

public class ProjectIssueRecruitRecordAdapter extends BaseRecycleAdapter {
    /**
     * Passed to the map screen when the address row is tapped.
     */
    private Context mContext;
    private boolean mIsFindJob;
    /**
     * False until setIsProjectType is called; a change affects only rows bound afterwards.
     */
    private boolean mIsProjectType;

    public ProjectIssueRecruitRecordAdapter(Context context, boolean isFindJob) {
        mIsFindJob = isFindJob;
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int position) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_project_issue_recruit_record, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int position) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final JobIssueRecordBean bean = (JobIssueRecordBean) getItem(position);
        // A null item returns early and leaves the recycled row showing its previous content.
        if (bean == null) return;
        String jobContent = bean.getJobContent();
        String gzName = bean.getGzName();
        viewHolder.tvTitle.setText(StringUtil.getNotNullString(gzName));
        final String jobState = bean.getJobState();
        // The stopped marker keys on job state "3" in project mode and on "2" otherwise; any other
        // state, including null, hides it.
        if (mIsProjectType) {
            viewHolder.llStop.setVisibility("3".equals(jobState) ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.llStop.setVisibility("2".equals(jobState) ? View.VISIBLE : View.GONE);
        }
        // 招工价格
        String jobSalaryMin = bean.getJobSalaryMin();
        String jobSalaryMax = bean.getJobSalaryMax();
        // Both bounds must be present for the salary row to show; if either is missing, the whole
        // row is hidden.
        if (TextUtils.isEmpty(jobSalaryMin) || TextUtils.isEmpty(jobSalaryMax )) {
            viewHolder.mLlMoney.setVisibility(View.GONE);
        } else {
            viewHolder.mLlMoney.setVisibility(View.VISIBLE);
            String jobSalaryType = bean.getJobSalaryType();
            int min = StringUtil.parseToInt(jobSalaryMin);
            int max = StringUtil.parseToInt(jobSalaryMax);
            // With no salary type, or type "0", the unit is inferred: both bounds under 1000 means
            // per day (type "1"), otherwise per month (type "2"). For example, 300 and 500 give
            // "1" and 元/天, while 300 and 5000 give "2" and 元/月. The inferred type is stored in the
            // bean, so later binds of the same item take the explicit branch.
            if (TextUtils.isEmpty(jobSalaryType) || "0".equals(jobSalaryType)) {
                if (min < 1000 && max < 1000) {
                    jobSalaryType = "1";
                    viewHolder.tvUnit.setText("元/天");
                } else {
                    jobSalaryType = "2";
                    viewHolder.tvUnit.setText("元/月");
                }
                //将类型写入数据
                bean.setJobSalaryType(jobSalaryType);
            } else {
                // Only "1" means per day; every other explicit type is shown as per month.
                String money = "1".equals(jobSalaryType) ? "元/天" : "元/月";
                viewHolder.tvUnit.setText(money);
            }
            // Uses the raw strings, not the parsed ints, e.g. "300-500".
            viewHolder.tvMoney.setText(String.format("%s-%s", jobSalaryMin, jobSalaryMax));
        }
        // 认证
        int cert = bean.getCert();
        // Only cert value 2 shows the certified tag.
        viewHolder.tvAuth.setVisibility(cert == 2 ? View.VISIBLE : View.GONE);
        // 工作地址
        String address = bean.getAddress();
        String jobLocation = bean.getJobLocation();
        // The job location is preferred over the general address; if both are empty, the address
        // line is hidden.
        if (!TextUtils.isEmpty(jobLocation)) {
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
            viewHolder.tvAddress.setText(jobLocation);
        } else {
            if (!TextUtils.isEmpty(address)) {
                viewHolder.tvAddress.setVisibility(View.VISIBLE);
                viewHolder.tvAddress.setText(address);
            } else {
                viewHolder.tvAddress.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind so that it captures this row's bean; otherwise a
        // recycled holder would open the previous item's location. A tap does nothing unless both
        // coordinate strings are non-empty.
        viewHolder.rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getJobAddw()) && !TextUtils.isEmpty(bean.getJobAddh())) {
                    BaiduMapFragment.launch(mContext, bean.getJobAddw(), bean.getJobAddh());
                }
            }
        });
        // Find-job rows hide the applicant count and the welfare tags, and show the description
        // without a prefix.
        if (mIsFindJob) { // 找工作
            viewHolder.tvDistant.setVisibility(View.GONE);
            viewHolder.tvContent.setText(StringUtil.getNotNullString(jobContent));
            viewHolder.llWorkWelfare.setVisibility(View.GONE);
        } else {  // 招工
            viewHolder.tvDistant.setVisibility(View.VISIBLE);
            int count = StringUtil.parseToInt(bean.getCount());
            // Count "7" gives 7人应聘.
            viewHolder.tvDistant.setText(String.format("%d人应聘", count));
            // 工作福利
            String jobWelfare = bean.getJobWelfare();
            if (!TextUtils.isEmpty(jobWelfare)) {
                viewHolder.llWorkWelfare.setVisibility(View.VISIBLE);
                viewHolder.tvWorkWelfare1.setVisibility(View.GONE);
                viewHolder.tvWorkWelfare2.setVisibility(View.GONE);
                viewHolder.tvWorkWelfare3.setVisibility(View.GONE);
                // The text is split on commas into at most five tag slots. Entries past the fifth
                // are dropped, and an empty entry leaves its slot hidden, so "a,,b" shows slots
                // one and three. All slots are hidden first so that a recycled row keeps no stale
                // tags.
                String[] welfare = jobWelfare.split(",");
                if (welfare != null && welfare.length > 0) {
                    TextView[] textViews = {viewHolder.tvWorkWelfare1, viewHolder.tvWorkWelfare2, viewHolder.tvWorkWelfare3,
                            viewHolder.tvWorkWelfare4, viewHolder.tvWorkWelfare5};
                    for (TextView tv : textViews) {
                        tv.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < welfare.length && i < textViews.length; i++) {
                        if (!TextUtils.isEmpty(welfare[i])) {
                            textViews[i].setText(welfare[i]);
                            textViews[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                viewHolder.llWorkWelfare.setVisibility(View.GONE);
            }
            // 工作需求
            viewHolder.tvContent.setText("工作需求：" + StringUtil.getNotNullString(jobContent));
        }
    }

    /**
     * Switches the state code that shows the stopped marker from "2" to "3".
     */
    public void setIsProjectType(boolean isProjectType) {
        mIsProjectType = isProjectType;
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_line)
        View mVLine;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_auth)
        TextView tvAuth;
        @BindView(R.id.tv_incubation_center)
        TextView tvIncubationCenter;
        @BindView(R.id.tv_quality_team)
        TextView tvQualityTeam;
        @BindView(R.id.tv_forman_size)
        TextView tvFormanSize;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_work_welfare1)
        TextView tvWorkWelfare1;
        @BindView(R.id.tv_work_welfare2)
        TextView tvWorkWelfare2;
        @BindView(R.id.tv_work_welfare3)
        TextView tvWorkWelfare3;
        @BindView(R.id.tv_work_welfare4)
        TextView tvWorkWelfare4;
        @BindView(R.id.tv_work_welfare5)
        TextView tvWorkWelfare5;
        @BindView(R.id.ll_work_welfare)
        LinearLayout llWorkWelfare;
        @BindView(R.id.rl_address)
        RelativeLayout rlAddress;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_distant)
        TextView tvDistant;
        @BindView(R.id.ll_stop)
        LinearLayout llStop;
        @BindView(R.id.ll_money)
        LinearLayout mLlMoney;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_unit)
        TextView tvUnit;

        public ViewHolder(View view) {
            super(view);
            // mVLine is null until bind runs, so the divider can only be shown after it; this
            // happens once per holder, not on each bind.
            ButterKnife.bind(this, view);
            mVLine.setVisibility(View.VISIBLE);
        }
    }
}
