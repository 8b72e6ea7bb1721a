/*
 * Lists team members with avatar, name, phone, a credit score and a skill score. Each score is put
 * into a string resource, given a colour band by getTextColor, and coloured from index 4 to the
 * end by changeTextColor. The credit score alone may also reveal one of two overlay images on the
 * avatar when it is low. The last data row gets a rounded-bottom background and the others a
 * middle background, so the rows form one card.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.fragment.ProjectUserInfoFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.UserIconView;

public class ProjectTeamInformationAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public ProjectTeamInformationAdapter(Context context) {
        mContext = context;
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
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_project_team_info, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final User user = (User) getItem(position);
        if (user != null) {
            // With 3 items, position 2 gets the bottom background and positions 0 and 1 get the
            // middle one.
            if (position == getDataSize() - 1) {
                viewHolder.convertView.setBackgroundResource(R.drawable.list_item_round_bottom);
            } else {
                viewHolder.convertView.setBackgroundResource(R.drawable.list_item_round_middle);
            }
            viewHolder.ivHead.loadWithSexFace(user.getSex(), user.getUserFace());
            viewHolder.tvName.setText(StringUtil.getNotNullString(user.getUserName()));
            viewHolder.tvPhone.setText(StringUtil.getNotNullString(user.getMobile()));

            String creditScore = user.getCreditScore();
            String skillScore = user.getSkillScore();

            String credit = mContext.getString(R.string.wage_list_credit_score, creditScore);
            String skill = mContext.getString(R.string.wage_list_spot_score, skillScore);

            // Both overlays are hidden first so a recycled row cannot keep an old overlay;
            // getTextColor then reveals at most one of them.
            viewHolder.ivHeadBlack.setVisibility(View.GONE);
            viewHolder.ivHeadSuperBlack.setVisibility(View.GONE);
            // Credit passes true so low credit can reveal an overlay; skill passes false below, so
            // skill never touches the overlays.
            int creditTextColor = getTextColor(StringUtil.parseToFloat(creditScore), true, viewHolder.ivHeadBlack, viewHolder.ivHeadSuperBlack);


            int skillTextColor = getTextColor(StringUtil.parseToFloat(skillScore), false, viewHolder.ivHeadBlack, viewHolder.ivHeadSuperBlack);

            // The first four characters of the formatted text keep the default colour and the rest
            // take the band colour. The text must be at least four characters long, or setSpan
            // throws.
            SpannableString creditString = changeTextColor(4, credit.length(), credit, creditTextColor);


            SpannableString skillString = changeTextColor(4, skill.length(), skill, skillTextColor);

            viewHolder.tvCreditScore.setText(creditString);
            viewHolder.tvSkillScore.setText(skillString);
            // The row click opens the member's project info by user id.
            viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectUserInfoFragment.launch(mContext, user.getUserId());

                }
            });
        }
    }

    /**
     * Returns a resolved colour value despite the variable name: 80 and above is blue, 60 up to 80
     * is yellow, and below 60 is red. When needBlack is set, a score from 40 up to 60 reveals
     * ivHeadBlack and a lower score reveals ivHeadSuperBlack. For example, credit 55 gives red
     * with the black overlay, and credit 30 gives red with the super-black overlay.
     */
    private int getTextColor(float score, boolean needBlack, ImageView ivHeadBlack, ImageView ivHeadSuperBlack) {
        int colorResId;
        if (score >= 80) {
            colorResId = mContext.getResources().getColor(R.color.blue_085C7A);
        } else if (score >= 60) {
            colorResId = mContext.getResources().getColor(R.color.yellow_warn);
        } else {
            if (needBlack) {
                if (score >= 40) {
                    ivHeadBlack.setVisibility(View.VISIBLE);
                } else {
                    ivHeadSuperBlack.setVisibility(View.VISIBLE);
                }
            }
            colorResId = mContext.getResources().getColor(R.color.red_d64638);
        }
        return colorResId;
    }

    /**
     * Holds the row view itself for setting the background and click listener, plus the avatar,
     * the two overlay images and four texts.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        View convertView;
        UserIconView ivHead;
        TextView tvName;
        TextView tvPhone;

        TextView tvCreditScore;

        TextView tvSkillScore;

        ImageView ivHeadBlack;
        ImageView ivHeadSuperBlack;

        public ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            ivHead = (UserIconView) convertView.findViewById(R.id.iv_head);
            ivHeadBlack = (ImageView) convertView.findViewById(R.id.iv_head_black);
            ivHeadSuperBlack = (ImageView) convertView.findViewById(R.id.iv_head_super_black);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            tvSkillScore = (TextView) convertView.findViewById(R.id.tv_skill_score);
            tvCreditScore = (TextView) convertView.findViewById(R.id.tv_credit_score);
        }
    }

    //将TextView不同颜色的字
    private SpannableString changeTextColor(int fstart, int flength, String str, int color) {
        // flength is used as the exclusive end index, not as a length; callers pass the string
        // length, so the colour runs to the end of the text.
        SpannableString s = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        s.setSpan(foregroundColorSpan, fstart, flength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Applies an absolute pixel size from a dimension resource over the range [fstart, flength),
     * with the same end-index meaning as changeTextColor.
     */
    private SpannableString changeTextSize(Context context, int fstart, int flength, String str, int textSizeId) {
        SpannableString s = new SpannableString(str);
        AbsoluteSizeSpan foregroundColorSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(textSizeId));
        s.setSpan(foregroundColorSpan, fstart, flength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
