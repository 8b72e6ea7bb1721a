/*
 * Shows recruitment postings (RecruitBean) in a single-view-type BaseRecycleAdapter list. The
 * constructor reads the current user id once. onBindItemViewHolder compares it with each posting's
 * publisher to choose between the apply, applied-tip and send-message controls. Apply clicks are
 * passed to the applyListener set through setListener, and send-message opens a chat with the
 * publisher. Every optional field sets both its text and its visibility, because row holders are
 * reused.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.bean.RecruitBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.ExpandTextView;

public class ForemanProjectRecruitAdapter extends BaseRecycleAdapter {

    /**
     * Used to launch the chat screen and to read the text colour resource.
     */
    private Context mContext;

    private applyListener listener;
    /**
     * Captured once in the constructor, so rows compare against the user who was current when the
     * adapter was created.
     */
    private String mCurUid;

    /**
     * May be left null; apply clicks are then ignored, since the listener is checked at click
     * time.
     */
    public void setListener(applyListener listener) {
        this.listener = listener;
    }

    public ForemanProjectRecruitAdapter(Context context) {
        mContext = context;
        mCurUid = UserInfoManager.getInstance().getUserId();
    }

    @Override
    protected int getOtherItemViewType(int position) {

        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_foreman_project_recruit, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, final int position) {
        super.onBindItemViewHolder(viewHolder, position);

        ViewHolder holder = (ViewHolder) viewHolder;
        final RecruitBean item = (RecruitBean) getItem(position);
        // For a null item nothing is rebound, so the recycled row keeps whatever the previous item
        // set.
        if (item != null) {
            // An empty current id counts as "not my posting", so the controls are shown. Only the
            // user's own posting hides all three.
            if (TextUtils.isEmpty(mCurUid) || !mCurUid.equals(item.getPubUid())) {//招聘不是自己发的

                holder.tvSendMsg.setVisibility(View.VISIBLE);
                String apply = item.getApply();// 1已经投递
                if (!TextUtils.isEmpty(apply)) {
                    // Only apply == "1" hides the apply button and shows the tip. Any other value,
                    // or an empty one, shows the apply button instead.
                    if ("1".equals(apply)) {
                        holder.tvApply.setVisibility(View.GONE);
                        holder.tvApplyTip.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvApply.setVisibility(View.VISIBLE);
                        holder.tvApplyTip.setVisibility(View.GONE);
                    }
                } else {

                    holder.tvApplyTip.setVisibility(View.GONE);
                    holder.tvApply.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvApply.setVisibility(View.GONE);
                holder.tvApplyTip.setVisibility(View.GONE);
                holder.tvSendMsg.setVisibility(View.GONE);
            }

            // Both branches set visibility, because a reused row may have been hidden or shown by
            // an earlier item.
            String jobNumber = item.getJobNumber();
            if (!TextUtils.isEmpty(jobNumber)) {
                holder.tvRecruitNum.setText(jobNumber);
                holder.llRecruitNum.setVisibility(View.VISIBLE);
            } else {
                holder.llRecruitNum.setVisibility(View.GONE);
            }

            String jobGzname = item.getJobGzname();
            if (!TextUtils.isEmpty(jobGzname)) {
                holder.tvWorkType.setText(jobGzname);
                holder.tvWorkType.setVisibility(View.VISIBLE);
            } else {
                holder.tvWorkType.setVisibility(View.GONE);
            }


            holder.tvFzr.setText("负责人：" + StringUtil.getNotNullString(item.getUserName()));

            String jobObj = item.getJobObj();
            if (!TextUtils.isEmpty(jobObj)) {
                // jobObj "4" shows the experience text; any other non-empty value shows team size;
                // an empty value hides the line.
                if ("4".equals(jobObj)) {
                    holder.tvExp.setText("经验：" + StringUtil.getNotNullString(item.getJobExperience()));
                } else {
                    holder.tvExp.setText("规模：" + StringUtil.getNotNullString(item.getJobTeamsize()));
                }
                holder.tvExp.setVisibility(View.VISIBLE);
            } else {
                holder.tvExp.setVisibility(View.GONE);
            }

            String jobProname = item.getJobProname();//项目名
            holder.tvName.setText(StringUtil.getNotNullString(jobProname));

            String applyNum = item.getApplyNum();
            if (!TextUtils.isEmpty(applyNum)) {

                // For example, applyNum "3" displays "3人应聘".
                holder.tvApplyNum.setText(applyNum + "人应聘");
                holder.tvApplyNum.setVisibility(View.VISIBLE);
            } else {
                holder.tvApplyNum.setVisibility(View.GONE);
            }
            // The position is fixed at bind time and passed to the listener along with the posting
            // id.
            holder.tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.apply(item.getId(), position);
                    }
                }
            });

            holder.tvSendMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatActivity.launch(mContext, item.getPubUid());
                }
            });

            String jobProtime = item.getJobProtime(); // 开工时间
            if (!TextUtils.isEmpty(jobProtime)) {
                // A true result shows the started label. A false result appends the start suffix
                // to the raw jobProtime string.
                boolean moreThanCurrentTime = DateUtil.moreThanCurrentTime(jobProtime, "yyyy-MM-dd");
                holder.tvWorkTime.setVisibility(View.VISIBLE);
                holder.tvWorkTime.setText(moreThanCurrentTime ? "已开工" : jobProtime + "开工");
            } else {
                holder.tvWorkTime.setVisibility(View.GONE);
            }

            String jobContent = item.getJobContent();
            // The colour is set on every bind so a reused row always shows normal_text.
            holder.tvProjectRecommend.setTextColor(mContext.getResources().getColor(R.color.normal_text));
            holder.tvProjectRecommend.setText(StringUtil.getNotNullString(jobContent));

            String jobLocation = item.getJobLocation();//工作地点
            holder.tvAddress.setText(StringUtil.getNotNullString(jobLocation));

            String jobIntime = item.getJobIntime();
            if (!TextUtils.isEmpty(jobIntime)) {

                // The create time is reformatted with the yyyy-MM-dd pattern before display and is
                // hidden when jobIntime is empty.
                String dateString = DateUtil.getFormatDateString(jobIntime, "yyyy-MM-dd");
                holder.tvCreateTime.setText(dateString);
                holder.tvCreateTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvCreateTime.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Looks up each row view once when the holder is created, so binding only sets text, colour,
     * visibility and listeners.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        LinearLayout llRecruitNum;
        TextView tvFzr;
        TextView tvSendMsg;
        TextView tvExp;
        TextView tvWorkType;
        TextView tvWorkTime;
        TextView tvRecruitNum;
        TextView tvAddress;
        TextView tvName;
        TextView tvCreateTime;
        ExpandTextView tvProjectRecommend;
        TextView tvApplyNum;
        TextView tvApply;
        TextView tvApplyTip;


        public ViewHolder(View itemView) {
            super(itemView);

            llRecruitNum = (LinearLayout) itemView.findViewById(R.id.ll_recruit_num);
            tvFzr = (TextView) itemView.findViewById(R.id.tv_fzr);
            tvSendMsg = (TextView) itemView.findViewById(R.id.tv_send_msg);
            tvExp = (TextView) itemView.findViewById(R.id.tv_exp);
            tvWorkType = (TextView) itemView.findViewById(R.id.tv_work_type);
            tvWorkTime = (TextView) itemView.findViewById(R.id.tv_work_time);
            tvRecruitNum = (TextView) itemView.findViewById(R.id.tv_recruit_num);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            tvProjectRecommend = (ExpandTextView) itemView.findViewById(R.id.tv_recommend);
            tvApplyNum = (TextView) itemView.findViewById(R.id.tv_apply_num);
            tvApply = (TextView) itemView.findViewById(R.id.tv_apply);
            tvApplyTip = (TextView) itemView.findViewById(R.id.tv_apply_tip);
        }


    }

    /**
     * Receives the clicked posting's id and the adapter position it had when bound.
     */
    public interface applyListener {
        void apply(String id,int position);
    }
}
