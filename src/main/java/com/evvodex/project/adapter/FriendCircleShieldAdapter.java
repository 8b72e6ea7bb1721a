/*
 * Binds a list of FriendCircleBean posts to rows that all use one shared layout, choosing per row
 * which parts of that layout to show. getOtherItemViewType reads the bean's index string to pick
 * one of four kinds: work details, arrival time with credit and skill scores, picture grid, or
 * link card. onBindItemViewHolder uses that kind to toggle and fill the row's sections. Rows dated
 * today or yesterday show their label only on the first row bound with that date, tracked in two
 * position fields that last as long as the adapter; older rows show day and month.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.FriendCircleView;

public class FriendCircleShieldAdapter extends BaseRecycleAdapter {

    /**
     * Used for resources and string formatting. It is cast to Activity when a picture is tapped,
     * so it must be an Activity for that path.
     */
    private Context mContext;
    /**
     * Position of the first row bound with a today date, -1 until then. Nothing in this class
     * resets it, so it stays fixed after the first such bind; the yesterday field below works the
     * same way.
     */
    private int mHasTodayPos = -1;
    private int mHasYesterdayPos = -1;

    public FriendCircleShieldAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Index "1" to "4" maps to the same number. A null bean or any other index falls back to
        // 1, so index "7" binds as kind 1.
        final FriendCircleBean order = (FriendCircleBean) getItem(position);
        if (order != null) {
            if ("1".equals(order.getIndex())) {
                return 1;
            } else if ("2".equals(order.getIndex())) {
                return 2;
            } else if ("3".equals(order.getIndex())) {
                return 3;
            } else if ("4".equals(order.getIndex())) {
                return 4;
            }
        }
        return 1;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Every kind shares this one layout, so binding must set the visibility of each optional
        // section itself.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_photo_album, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final FriendCircleBean circleBean = (FriendCircleBean) getItem(position);
        if (circleBean == null) return;
        ViewHolder viewHolder = (ViewHolder) holder;
        // Recomputed from the bean, so the switch below uses the same kind the adapter reported.
        int viewType = getOtherItemViewType(position);
        User user = circleBean.getUserInfo();
        // The date header is touched only when the post has a user and a non-empty create date.
        // Otherwise a recycled row keeps whatever the previous bind left in it.
        if (user != null) {
            String date = circleBean.getCreateDate();
            if (!TextUtils.isEmpty(date)) {
                // Only the first today row bound gets a visible label. Later ones keep the text
                // but are set INVISIBLE, so they still take up the label's space and stay aligned.
                if (DateUtil.IsToday(date)) {
                    if (mHasTodayPos == -1) {
                        mHasTodayPos = position;
                    }
                    if (mHasTodayPos == position) {
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setText("今天");
                    } else {
                        viewHolder.tvTime.setText("今天");
                        viewHolder.tvTime.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.tv_month.setVisibility(View.GONE);
                } else if (DateUtil.IsYesterday(date)) {
                    if (mHasYesterdayPos == -1) {
                        mHasYesterdayPos = position;
                    }
                    if (mHasYesterdayPos == position) {
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setText("昨天");
                    } else {
                        viewHolder.tvTime.setText("昨天");
                        viewHolder.tvTime.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.tv_month.setVisibility(View.GONE);
                } else {
                    // Both parts are parsed with the pattern yyyy-MM-dd HH:mm, so the create date
                    // is expected in that form. The row then shows the day number followed by 日
                    // and the month number followed by 月.
                    int month = DateUtil.getMonthByFormatYM(date, "yyyy-MM-dd HH:mm");
                    int day = DateUtil.getDayByFormatYM(date, "yyyy-MM-dd HH:mm");
                    viewHolder.tvTime.setText(day + "日");
                    viewHolder.tvTime.setVisibility(View.VISIBLE);
                    viewHolder.tv_month.setText(month + "月");
                    viewHolder.tv_month.setVisibility(View.VISIBLE);
                }
            }
        }
        String content = circleBean.getContent();
        if (!TextUtils.isEmpty(content)) {
            viewHolder.expandTv.setText(content);
            viewHolder.expandTv.setVisibility(View.VISIBLE);
            // The colour is set on every bind, because a recycled holder may carry whatever colour
            // it had before.
            viewHolder.expandTv.setTextColor(mContext.getResources().getColor(R.color.normal_text));
        } else {
            viewHolder.expandTv.setVisibility(View.GONE);
        }
        switch (viewType) {
            case 1:
                // Work details: hides the picture grid and the score row, and fills work class,
                // works and address, with the address going through the project_location_where
                // format.
                viewHolder.friendCircleView.setVisibility(View.GONE);
                viewHolder.mLlWork.setVisibility(View.VISIBLE);
                viewHolder.mLlSkillCredit.setVisibility(View.GONE);

                viewHolder.mTvWorkClass.setText(StringUtil.getNotNullString(circleBean.getWorkType()));
                viewHolder.mTvWorkType.setText(StringUtil.getNotNullString(circleBean.getWorks()));
                viewHolder.mTvWorkAddress.setVisibility(View.VISIBLE);
                viewHolder.mTvWorkAddress.setText(mContext.getString(R.string.project_location_where,
                        StringUtil.getNotNullString(circleBean.getAddress())));
                break;
            case 2:
                // Reuses the work block but hides class and address and shows the score row. The
                // arrival line and work text are always filled; the scores are filled only when a
                // user is present.
                viewHolder.friendCircleView.setVisibility(View.GONE);
                viewHolder.mTvWorkClass.setVisibility(View.GONE);
                viewHolder.mTvWorkAddress.setVisibility(View.GONE);
                viewHolder.mLlSkillCredit.setVisibility(View.VISIBLE);
                viewHolder.mLlWork.setVisibility(View.VISIBLE);

                viewHolder.mTvFindWorkTime.setText("到岗时间：" + StringUtil.getNotNullString(circleBean.getArriveDate()));
                viewHolder.mTvWorkType.setText(StringUtil.getNotNullString(circleBean.getWork()));

                if (user != null) {
                    String credit = StringUtil.getNotNullString(user.getCreditScore());
                    String skill = StringUtil.getNotNullString(user.getSkillScore());
                    // Each score string is parsed to pick its colour, then put into its format
                    // resource and styled from index 4 to the end by changeTextSize.
                    int creditTextColor = getTextColor(StringUtil.parseToFloat(credit));
                    int skillColor = getTextColor(StringUtil.parseToFloat(skill));
                    String creditStr = mContext.getString(R.string.wage_list_credit_score, credit);
                    String skillStr = mContext.getString(R.string.wage_list_spot_score, skill);
                    viewHolder.mTvCredit.setText(changeTextSize(4, creditStr.length(), creditStr, creditTextColor));
                    viewHolder.mTvSkill.setText(changeTextSize(4, skillStr.length(), skillStr, skillColor));
                }
                break;
            case 3:
                // Picture kind: shows the grid, and tapping any picture opens the detail page for
                // this post. The bean goes in the bundle under the INTENT_MODEL key, and the page
                // is started for a result with request code 0x65.
                viewHolder.friendCircleView.setVisibility(View.VISIBLE);
                viewHolder.friendCircleView.setPicList(circleBean.getPicList());
                viewHolder.friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", circleBean);
                        // mContext must be an Activity here, or the cast throws.
                        ViewUtil.showSimpleBackForResult((Activity) mContext, SimpleBackPage.FRIEND_CIRCLE_DETAIL, bundle, 0x65);
                    }

                    @Override
                    public void onItemLongClick(View view, int pos) {

                    }
                });
                viewHolder.mLlWork.setVisibility(View.GONE);
                viewHolder.expandTv.setText(StringUtil.getNotNullString(circleBean.getContent()));
                viewHolder.friendCircleView.setPicList(circleBean.getPicList());
                break;
            case 4://url
                viewHolder.mLlWork.setVisibility(View.GONE);
                viewHolder.rlUrl.setVisibility(View.VISIBLE);
                String summary = circleBean.getSummary();
                // Both link texts are cleared first, so a recycled row with an empty summary shows
                // nothing stale.
                viewHolder.tvUrlContent.setText("");
                viewHolder.tvUrlTitle.setText("");
                if (!TextUtils.isEmpty(summary)) {
                    // The tag-stripped summary is split on the #&# marker: the part before it
                    // becomes the content line and the part after it the title. For example,
                    // abc#&#def gives content abc and title def. With no marker, the whole text is
                    // content and the title stays empty.
                    String delHTMLTag = StringUtil.delHTMLTagNew(summary);
                    String[] split = delHTMLTag.split("#&#");
                    if (split != null && split.length > 0) {
                        viewHolder.tvUrlContent.setText(split[0]);
                        if (split.length > 1) {
                            viewHolder.tvUrlTitle.setText(split[1]);
                        }
                    }
                }
                String picUrl = circleBean.getPicUrl();
                // Without a picture URL the drawable is cleared, so a recycled row does not show
                // the previous icon.
                if (!TextUtils.isEmpty(picUrl)) {
                    ViewUtil.initNormalImage(mContext, viewHolder.ivUrlIcon, picUrl);
                } else {
                    viewHolder.ivUrlIcon.setImageDrawable(null);
                }
                viewHolder.rlUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the post's url in the web view page, reading the bean captured for
                        // this bind.
                        WebViewFragment.launch(mContext, circleBean.getUrl());
                    }
                });
                break;
        }
    }

    /**
     * Holds the views of the shared row layout. ButterKnife.bind fills every annotated field from
     * the row view when the holder is created.
     */
    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.tv_content)
        ExpandTextView expandTv;
        @BindView(R.id.fcv_img)
        FriendCircleView friendCircleView;

        @BindView(R.id.tv_url_title)
        TextView tvUrlTitle;
        @BindView(R.id.tv_url_content)
        TextView tvUrlContent;
        @BindView(R.id.iv_url_icon)
        ImageView ivUrlIcon;
        @BindView(R.id.rl_url)
        RelativeLayout rlUrl;


        //工作列表样式
        @BindView(R.id.ll_work)
        LinearLayout mLlWork;
        @BindView(R.id.tv_work_class)
        TextView mTvWorkClass;
        @BindView(R.id.tv_work_type)
        TextView mTvWorkType;
        @BindView(R.id.tv_find_work_time)
        TextView mTvFindWorkTime;
        @BindView(R.id.tv_work_address)
        TextView mTvWorkAddress;

        @BindView(R.id.ll_skill_credit)
        LinearLayout mLlSkillCredit;
        @BindView(R.id.tv_skill)
        TextView mTvSkill;
        @BindView(R.id.tv_credit)
        TextView mTvCredit;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Returns the whole string with one span over [start, end) that sets a normal typeface, a text
     * size of 42 pixels and a single colour. SPAN_EXCLUSIVE_INCLUSIVE also covers text inserted
     * right at end. For example, start 4 over a 6-character string styles its last two characters.
     */
    private SpannableString changeTextSize(int start, int end, String orignStr, int textColor) {
        SpannableString ss = new SpannableString(orignStr);
        ColorStateList redColors = ColorStateList.valueOf(textColor);
        TextAppearanceSpan TextAppearanceSpanChange = new TextAppearanceSpan(null, Typeface.NORMAL, 42, redColors, null);
        ss.setSpan(TextAppearanceSpanChange, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Returns a resolved colour value rather than an id. A score of 80 or more gives blue_085C7A,
     * 60 up to 80 gives yellow_warn, and anything lower gives red_d64638. So 75 is yellow_warn and
     * 59.9 is red.
     */
    private int getTextColor(float score) {
        int colorResId;
        if (score >= 80)
            colorResId = mContext.getResources().getColor(R.color.blue_085C7A);
        else if (score >= 60)
            colorResId = mContext.getResources().getColor(R.color.yellow_warn);
        else
            colorResId = mContext.getResources().getColor(R.color.red_d64638);
        return colorResId;
    }
}
