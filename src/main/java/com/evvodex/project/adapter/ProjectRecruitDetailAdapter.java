/*
 * Shows the applicants for one recruitment post as a list of rounded cards. Each bind fills the
 * name, phone and avatar from a RecruitApplyBean. It picks the card background and divider by the
 * row's place in the list and converts the skill score to stars. It also makes the whole card open
 * that user's detail page. The holder's views are looked up through ButterKnife.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.RecruitApplyBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.UserIconView;

/**
 * @名称： ProjectRecruitDetailAdapter
 * @描述： 项目招工详情适配器
 */
public class ProjectRecruitDetailAdapter extends BaseRecycleAdapter {
    /**
     * Used to launch the user detail page when a card is tapped.
     */
    private Context mContext;

    public ProjectRecruitDetailAdapter(Context context) {
        mContext = context;

    }

    @Override
    protected int getOtherItemViewType(int i) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup recyclerView, int i) {
        return getLayoutInflater(recyclerView.getContext()).inflate(R.layout.list_item_project_recruit_detail, recyclerView, false);
    }

    @Override
    protected ProjectRecruitDetailAdapter.ViewHolder onCreateItemViewHolder(View view, int i) {
        return new ProjectRecruitDetailAdapter.ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, int i) {
        // The base class binding runs first, then the applicant fields are filled in on top of it.
        super.onBindItemViewHolder(viewHolder, i);
        ViewHolder holder = (ViewHolder) viewHolder;
        final RecruitApplyBean bean = (RecruitApplyBean) getItem(i);
        if (bean != null) {
            holder.tvName.setText(StringUtil.getNotNullString(bean.getUserName()));
            holder.tvPhone.setText(StringUtil.getNotNullString(bean.getMobile()));

            String url = bean.getUserPic();
            if (!TextUtils.isEmpty(url)) {
                // A relative picture path is made absolute through KtpApi.getServerUrl, and a
                // value already starting with http is used as is. An empty or null value is passed
                // to loadWithSexFace unchanged.
                if (!url.startsWith("http")) {
                    url = KtpApi.getServerUrl(url);
                }
            }
            holder.userIconView.loadWithSexFace(bean.getUserSex(),  url);
            // With three rows, row 0 gets the top background and no divider, row 1 the middle
            // background and row 2 the bottom one, both with a divider. A single row gets the
            // normal background and no divider. Checking the last index first is harmless, because
            // with more than one row it never equals 0.
            if(getDataSize()  > 1){
                if (i == getDataSize() - 1) {
                    holder.vLine.setVisibility(View.VISIBLE);
                    holder.rlParent.setBackgroundResource(R.drawable.list_item_round_bottom);
                } else if (i == 0) {
                    holder.vLine.setVisibility(View.GONE);
                    holder.rlParent.setBackgroundResource(R.drawable.list_item_round_top);
                } else {
                    holder.vLine.setVisibility(View.VISIBLE);
                    holder.rlParent.setBackgroundResource(R.drawable.list_item_round_middle);
                }
            } else {
                holder.vLine.setVisibility(View.GONE);
                holder.rlParent.setBackgroundResource(R.drawable.list_item_round_normal);
            }


            double score = bean.getSkillScore();
            // The score is divided by 20, so 100 maps to 5 stars and 70 to 3.5.
            holder.rbScore.setStar((float) (score / 20.0));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUserDetailFragment.luanch(mContext, bean.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
                }
            });
        }
    }


    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_head)
        UserIconView userIconView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.rb_score)
        CustomRatingBarView rbScore;
        @BindView(R.id.rl_parent)
        LinearLayout rlParent;
        @BindView(R.id.v_line)
        View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
