/*
 * Shows a list of managers with name, phone number, job and avatar, and lets the user call a
 * manager or open their detail page. Binding reads one User per row. The call icon dials the
 * number captured at bind time, and tapping the row opens the chat user detail page in its
 * friend-detail mode. getState always reports STATE_LESS_ONE_PAGE, however many users are loaded.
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
import com.evvodex.project.bean.User;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

public class ManagerListAdapter extends BaseRoundRecyclerAdapter {


    /**
     * Needed by the click handlers for dialing and for launching the detail page.
     */
    private Context mContext;

    public ManagerListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_manger_list, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View convertView, int viewType) {
        return new ViewHolder(viewType, convertView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        // The rounded base class binds first; this method then fills in the user's fields.
        super.onBindItemViewHolder(holder, position);

        final User user = (User) getItem(position);

        if (user != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(user.getUserName());
            // The number is captured at bind time, so the call icon dials the user shown in this
            // row.
            final String phone = user.getMobile();
            viewHolder.tvNum.setText(phone);

            viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.callPhone(mContext, phone);
                }
            });
            String job = user.getJob();
            // Visibility is set on every bind, so a recycled row whose previous user had no job
            // shows the field again when the new user has one.
            viewHolder.tvJob.setVisibility(TextUtils.isEmpty(job) ? View.GONE : View.VISIBLE);
            viewHolder.tvJob.setText(job);
            viewHolder.ivHead.loadWithSexFace(user.getSex(), user.getUserFace());
            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the user captured at bind time, so the page that opens matches the
                    // tapped row.
                    ChatUserDetailFragment.luanch(mContext, user.getUserId(), ChatUserDetailFragment.PageType.FriendDetail, true);
                }
            });
        }
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_job)
        TextView tvJob;
        @BindView(R.id.iv_head)
        UserIconView ivHead;
        @BindView(R.id.ll_attendance)
        LinearLayout llAttendance;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.iv_call)
        ImageView ivCall;

        /**
         * This constructor binds no views; holders made by onCreateItemViewHolder use the other
         * one.
         */
        public ViewHolder(View view) {
            super(view);
        }

        /**
         * The fields must be bound before the lines below can use them. The attendance area is
         * always hidden in this list, and the job field starts visible until bind checks the job.
         */
        public ViewHolder(int position, View convertView) {
            super(position, convertView);
            ButterKnife.bind(this, convertView);
            llAttendance.setVisibility(View.GONE);
            tvJob.setVisibility(View.VISIBLE);
        }
    }
}
