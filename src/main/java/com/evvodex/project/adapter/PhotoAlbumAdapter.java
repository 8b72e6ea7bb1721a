/*
 * Binds a list of FriendCircleBean items to rows that all share one layout, showing or hiding its
 * sections per item. Each bind runs two independent choices: the bean's showType picks the left
 * date column and the background shape, the latter often decided by peeking at the next or the
 * second item, and the bean's index, also returned as the view type, picks the body section (work
 * details, skill and credit scores, pictures or video, or a link card). The fields mHasTodayPos
 * and mHasYesterdayPos persist across binds so that only one row shows the today or yesterday
 * label, with holdsDay re-checking a stored position before it is trusted. Glide request options
 * and one zoom transform are built once in the constructor and shared by every row.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.activity.VideoPlayActivity;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.GlideZoomTransform;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FriendCircleView;

import java.util.List;

public class PhotoAlbumAdapter extends BaseRecycleAdapter {

    /**
     * Position of the row that shows the today label; -1 means no row has claimed it yet. It is
     * only a hint: holdsDay re-checks it against the current data on each today bind.
     */
    private int mHasTodayPos = -1;
    /**
     * Same claim as mHasTodayPos, for the yesterday label.
     */
    private int mHasYesterdayPos = -1;
    /**
     * Used for resources, Glide and launching screens; the picture click handler casts it to
     * Activity, so that path needs an Activity context.
     */
    private Context mContext;
    /**
     * Link-card icon options: center crop, with the logo drawable as both placeholder and error
     * image.
     */
    private RequestOptions options;
    private RequestOptions videoOptions;
    /**
     * Screen width in pixels, read once at construction and handed to the zoom transform.
     */
    private int mSceenW;
    /**
     * One transform instance shared by every video thumbnail; its isVertical() is also read when a
     * video row is clicked.
     */
    private GlideZoomTransform glideZoomTransform;

    public PhotoAlbumAdapter(Context context) {
        super();
        mContext = context;
        options = new RequestOptions();
        options.centerCrop().placeholder(R.drawable.logo_with_name_square).error(R.drawable.logo_with_name_square);

        mSceenW = Device.getScreenWidth();
        videoOptions = new RequestOptions();

        int resize = (int) (mSceenW / 3.5);
        int smallResize = (int) (mSceenW / 6.3);
        glideZoomTransform = new GlideZoomTransform(context, 3.5f, mSceenW);
        // sizeMultiplier(0.3f) makes Glide load at 30% of the target size, e.g. a 300 px wide view
        // requests a 90 px image, before the center crop and zoom transform run.
        videoOptions.sizeMultiplier(0.3f).centerCrop().placeholder(R.drawable.logo_with_name_square).error(R.drawable.logo_with_name_square).transform(glideZoomTransform);

    }

    /**
     * The bean's index doubles as the view type and selects the body section in
     * onBindItemViewHolder; a null item falls back to 1, the work layout.
     */
    @Override
    protected int getOtherItemViewType(int position) {
        FriendCircleBean bean = (FriendCircleBean) getItem(position);
        if (bean != null) {
            return bean.getIndex();
        }
        return 1;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; all sections exist in each row and binding
        // toggles their visibility.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_photo_album, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int pos) {
        super.onBindItemViewHolder(holder, pos);
        // The holder is recycled, so each branch below sets visibility explicitly for the views it
        // uses rather than relying on defaults.
        final FriendCircleBean circleBean = (FriendCircleBean) getItem(pos);

        if (circleBean != null) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Same value the adapter used as this row's view type, recomputed from the position.
            int otherItemViewType = getOtherItemViewType(pos);
            int showType = circleBean.getShowType();

            // showType controls only the left column, divider and background; body content is
            // chosen later by the index.
            switch (showType) {
                // showType 0: shows the year text above the row, uses the rounded-top background,
                // and shows month and day from the create date.
                case 0: {
                    viewHolder.tvYear.setVisibility(View.VISIBLE);
                    viewHolder.tvYear.setText(circleBean.getYear() + "");
                    viewHolder.llItem.setVisibility(View.VISIBLE);
                    viewHolder.llLeft.setVisibility(View.VISIBLE);
                    viewHolder.llItem.setBackgroundResource(R.drawable.list_item_round_top);
                    viewHolder.vLine.setVisibility(View.GONE);
                    String createDate = circleBean.getCreateDate();
                    // Both values are parsed from createDate with the pattern "yyyy-MM-dd HH:mm";
                    // the day gets a 日 suffix and the month a 月 suffix.
                    int month = DateUtil.getMonthByFormatYM(createDate, "yyyy-MM-dd HH:mm");
                    int day = DateUtil.getDayByFormatYM(createDate, "yyyy-MM-dd HH:mm");
                    viewHolder.tvTime.setVisibility(View.VISIBLE);
                    viewHolder.tvTime.setText(day + "日");
                    viewHolder.tv_month.setText(month + "月");
                    viewHolder.tv_month.setVisibility(View.VISIBLE);
                    break;
                }
                case 1: {
                    viewHolder.llItem.setVisibility(View.VISIBLE);
                    viewHolder.tvYear.setVisibility(View.GONE);
                    viewHolder.llLeft.setVisibility(View.VISIBLE);
                    // The first row peeks at item 1: if it also has showType 0 or 1, this row gets
                    // round_normal, otherwise round_top since continuation rows follow.
                    // getDataSize() > 1 ensures index 1 exists.
                    if (pos == 0) {
                        if (getDataSize() > 1) {
                            FriendCircleBean bean = (FriendCircleBean) getItem(1);
                            int showType1 = bean.getShowType();
                            if (showType1 == 0 || showType1 == 1) {
                                viewHolder.llItem.setBackgroundResource(R.drawable.list_item_round_normal);
                            } else {
                                viewHolder.llItem.setBackgroundResource(R.drawable.list_item_round_top);
                            }
                        } else {
                            // With a single item the second call wins, so the row ends up with
                            // round_normal.
                            viewHolder.llItem.setBackgroundResource(R.drawable.list_item_round_top);
                            viewHolder.llItem.setBackgroundResource(R.drawable.list_item_round_normal);
                        }
                    } else {
                        // Any row past position 0 with showType 1 gets round_top without checking
                        // the next item.
                        viewHolder.llItem.setBackgroundResource(R.drawable.list_item_round_top);
                    }
                    viewHolder.vLine.setVisibility(View.GONE);
                    String createDate1 = circleBean.getCreateDate();
                    if (!TextUtils.isEmpty(createDate1)) {
                        // Only one row per day shows the label. The first position bound with
                        // today's date claims it, until an earlier row or a changed list moves the
                        // claim. Later rows use INVISIBLE rather than GONE so the column keeps its
                        // width and content stays aligned.
                        if (DateUtil.IsToday(createDate1)) {
                            // Worked case: if position 5 holds the claim and position 3, also
                            // dated today, is bound, 3 < 5 moves the claim to 3. When 5 is bound
                            // again, 5 > 3 and holdsDay(3) is true, so row 5 keeps the label
                            // hidden. A claim of -1 fails holdsDay, so the first bind takes it.
                            if (pos < this.mHasTodayPos || !holdsDay(this.mHasTodayPos, true)) {
                                this.mHasTodayPos = pos;
                            }
                            if (this.mHasTodayPos == pos) {
                                viewHolder.tvTime.setVisibility(View.VISIBLE);
                                viewHolder.tvTime.setText("今天");
                            } else {
                                viewHolder.tvTime.setText("今天");
                                viewHolder.tvTime.setVisibility(View.INVISIBLE);
                            }
                            viewHolder.tv_month.setVisibility(View.GONE);
                        } else if (DateUtil.IsYesterday(createDate1)) {
                            // Same claim logic as the today branch, checked against yesterday's
                            // date.
                            if (pos < mHasYesterdayPos || !holdsDay(mHasYesterdayPos, false)) {
                                mHasYesterdayPos = pos;
                            }
                            if (this.mHasYesterdayPos == pos) {
                                viewHolder.tvTime.setVisibility(View.VISIBLE);
                                viewHolder.tvTime.setText("昨天");
                            } else {
                                viewHolder.tvTime.setText("昨天");
                                viewHolder.tvTime.setVisibility(View.INVISIBLE);
                            }
                            viewHolder.tv_month.setVisibility(View.GONE);
                        } else {
                            // Older dates show day and month numbers, parsed with the same pattern
                            // as the showType 0 case.
                            int month = DateUtil.getMonthByFormatYM(createDate1, "yyyy-MM-dd HH:mm");
                            int day = DateUtil.getDayByFormatYM(createDate1, "yyyy-MM-dd HH:mm");
                            viewHolder.tvTime.setVisibility(View.VISIBLE);
                            viewHolder.tvTime.setText(day + "日");
                            viewHolder.tv_month.setText(month + "月");
                            viewHolder.tv_month.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }
                // Any other showType is a continuation row: no left column or year, the divider
                // line shown, and the background chosen from the following item.
                default: {
                    viewHolder.llItem.setVisibility(View.VISIBLE);
                    viewHolder.llLeft.setVisibility(View.GONE);
                    viewHolder.tvYear.setVisibility(View.GONE);
                    viewHolder.vLine.setVisibility(View.VISIBLE);
                    int position = pos;
                    position += 1;
                    int size = getDataSize();

                    // position is pos + 1, so the check mainly guards the upper bound; the last
                    // row falls to the else branch and gets round_bottom.
                    if (position > 0 && position < size) {
                        FriendCircleBean bean = (FriendCircleBean) getItem(position);
                        if (bean != null) {
                            int showType1 = bean.getShowType();
                            // Worked case with showTypes [1, 2, 2, 1]: at pos 1 the next type is
                            // 2, giving round_middle; at pos 2 the next type is 1, giving
                            // round_bottom, which closes the group before the next date row.
                            if (showType1 == 0 || showType1 == 1 || pos == getDataSize() - 1) {
                                viewHolder.llItem.setBackgroundResource(R.drawable.list_item_round_bottom);
                            } else {
                                viewHolder.llItem.setBackgroundResource(R.drawable.list_item_round_middle);
                            }
                        }
                    } else {
                        viewHolder.llItem.setBackgroundResource(R.drawable.list_item_round_bottom);
                    }
                    break;
                }
            }

            // Only the skill and credit case reads userInfo.
            User userInfo = circleBean.getUserInfo();
            String content = circleBean.getContent();
            // Body text is shown for every type when present and hidden when empty, so recycled
            // rows do not keep old text.
            if (!TextUtils.isEmpty(content)) {
                viewHolder.expandTv.setText(content);
                viewHolder.expandTv.setVisibility(View.VISIBLE);
                viewHolder.expandTv.setTextColor(mContext.getResources().getColor(R.color.normal_text));
            } else {
                viewHolder.expandTv.setVisibility(View.GONE);
            }

            switch (otherItemViewType) {
                // Index 1: work section with class and type chips and the address; the picture
                // grid and the skill and credit row are hidden.
                case 1: {
                    viewHolder.friendCircleView.setVisibility(View.GONE);
                    viewHolder.mLlWork.setVisibility(View.VISIBLE);
                    viewHolder.mLlSkillCredit.setVisibility(View.GONE);

                    String workType = circleBean.getWorkType();
                    String works = circleBean.getWorks();

                    ViewUtil.visible(viewHolder.mTvWorkClass, !TextUtils.isEmpty(workType));
                    ViewUtil.visible(viewHolder.mTvWorkType, !TextUtils.isEmpty(works));

                    viewHolder.mTvWorkClass.setText(StringUtil.getNotNullString(workType));
                    viewHolder.mTvWorkType.setText(StringUtil.getNotNullString(works));
                    viewHolder.mTvWorkAddress.setVisibility(View.VISIBLE);
                    viewHolder.mTvWorkAddress.setText(StringUtil.getNotNullString(circleBean.getAddress()));

                    // The type chip's background comes from gzId; the class chip uses the darker
                    // blue variant when workType contains 班组, and is only colored when workType is
                    // non-empty.
                    setWorkTypeColor(viewHolder.mTvWorkType, circleBean.getGzId());
                    if (!TextUtils.isEmpty(workType)) {
                        setWorkColor(viewHolder.mTvWorkClass, workType.contains("班组"));
                    }
                    break;
                }
                // Index 2: arrival time plus skill and credit scores, formatted through string
                // resources with the score passed as the argument; class and address are hidden.
                case 2: {
                    viewHolder.friendCircleView.setVisibility(View.GONE);
                    viewHolder.mTvWorkClass.setVisibility(View.GONE);
                    viewHolder.mTvWorkAddress.setVisibility(View.GONE);
                    viewHolder.mLlSkillCredit.setVisibility(View.VISIBLE);
                    viewHolder.mLlWork.setVisibility(View.VISIBLE);

                    String works = circleBean.getWorks();
                    ViewUtil.visible(viewHolder.mTvWorkType, !TextUtils.isEmpty(works));

                    viewHolder.mTvFindWorkTime.setText("到岗时间：" + StringUtil.getNotNullString(circleBean.getArriveDate()));
                    viewHolder.mTvWorkType.setText(StringUtil.getNotNullString(works));
                    if (userInfo != null) {
                        String credit = StringUtil.getNotNullString(userInfo.getCreditScore());

                        String skill = StringUtil.getNotNullString(userInfo.getSkillScore());

                        String creditStr = mContext.getString(R.string.friend_circle_credit_score, credit);
                        String skillStr = mContext.getString(R.string.friend_circle_spot_score, skill);
                        viewHolder.mTvCredit.setText(creditStr);
                        viewHolder.mTvSkill.setText(skillStr);
                    }

                    setWorkTypeColor(viewHolder.mTvWorkType, circleBean.getGzId());
                    break;
                }
                // Index 3: pictures or video. Only the first PicInfo's type decides the layout:
                // type 1 shows a single video thumbnail, any other type shows the full list in the
                // picture grid.
                case 3: {

                    viewHolder.friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Bundle bundle = new Bundle();
                            // The whole bean travels to the detail page as a Serializable extra,
                            // and request code 101 lets the Activity receive the result.
                            bundle.putSerializable("com.evvodex.project.INTENT_MODEL", circleBean);
                            ViewUtil.showSimpleBackForResult((Activity) mContext, SimpleBackPage.FRIEND_CIRCLE_DETAIL, bundle, 101);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                    viewHolder.mLlWork.setVisibility(View.GONE);
                    List<FriendCircleBean.PicInfo> picList = circleBean.getPicList();


                    if (picList != null && picList.size() > 0) {

                        final FriendCircleBean.PicInfo picInfo = picList.get(0);

                        if (picInfo != null) {
                            if (picInfo.getType() == 1) {

                                viewHolder.friendCircleView.setVisibility(View.GONE);
                                viewHolder.flVideo.setVisibility(View.VISIBLE);

                                if (!TextUtils.isEmpty(picInfo.getVideoUrl())) {
                                    // The thumbnail URL is derived from the video URL; an empty
                                    // video URL leaves the image view untouched.
                                    String videoThumb = StringUtil.getVideoThumb(picInfo.getVideoUrl());
                                    Glide.with(mContext).load(videoThumb).apply(videoOptions).into(viewHolder.ivVideo);
                                }

                                viewHolder.flVideo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The click reads isVertical() from the single shared
                                        // transform at click time, not a value stored for this
                                        // row.
                                        VideoPlayActivity.lauch(mContext, picInfo.getVideoUrl(), glideZoomTransform.isVertical(),true);
                                    }
                                });
                            } else {
                                viewHolder.friendCircleView.setVisibility(View.VISIBLE);
                                viewHolder.flVideo.setVisibility(View.GONE);
                                viewHolder.friendCircleView.setPicList(picList);
                            }
                        }
                    } else {
                        // A null or empty picture list hides both the grid and the video frame.
                        viewHolder.friendCircleView.setVisibility(View.GONE);
                        viewHolder.flVideo.setVisibility(View.GONE);
                    }
                    break;
                }
                // Index 4: link card. Title and content are cleared first so a recycled row never
                // keeps the previous link's text.
                case 4: {
                    viewHolder.mLlWork.setVisibility(View.GONE);
                    viewHolder.rlUrl.setVisibility(View.VISIBLE);
                    String summary = circleBean.getSummary();
                    viewHolder.tvUrlContent.setText("");
                    viewHolder.tvUrlTitle.setText("");
                    if (!TextUtils.isEmpty(summary)) {

                        // HTML tags are stripped, then the summary is split on "#&#": the first
                        // part is the content and the second, if present, the title, e.g.
                        // "abc#&#Title" gives content "abc" and title "Title".
                        String s = StringUtil.delHTMLTagNew(summary);
                        String[] split = s.split("#&#");
                        if (split != null && split.length > 0) {
                            String urlContent = split[0];
                            viewHolder.tvUrlContent.setText(urlContent);
                            if (split.length > 1) {
                                viewHolder.tvUrlTitle.setText(split[1]);
                            }
                        }
                    }
                    String picUrl = circleBean.getPicUrl();
                    // Loads the link icon with the shared options; clicking the card opens the
                    // bean's URL in the web view screen.
                    Glide.with(mContext).load(picUrl).apply(options).into(viewHolder.ivUrlIcon);
                    viewHolder.rlUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebViewFragment.launch(mContext, circleBean.getUrl());
                        }
                    });
                    break;
                }
            }

        }
    }

    /**
     * Tells whether a stored claim position is still valid: it must lie inside the current data,
     * hold a showType 1 bean with a non-empty date, and that date must still be today (or
     * yesterday when today is false). Returns false for -1, a shrunken list, or a changed item,
     * letting the caller move the claim.
     */
    private boolean holdsDay(int claimed, boolean today) {
        if (claimed < 0 || claimed >= getDataSize()) {
            return false;
        }
        FriendCircleBean bean = (FriendCircleBean) getItem(claimed);
        if (bean == null || bean.getShowType() != 1 || TextUtils.isEmpty(bean.getCreateDate())) {
            return false;
        }
        return today ? DateUtil.IsToday(bean.getCreateDate()) : DateUtil.IsYesterday(bean.getCreateDate());
    }

    /**
     * gzId values "20" to "23" map to gray, yellow, blue and red backgrounds; any other value gets
     * green. Switching on a String calls hashCode(), so gzId must not be null.
     */
    private void setWorkTypeColor(TextView view, String gzId) {
        switch (gzId) {
            case "20": {
                view.setBackgroundResource(R.drawable.shape_corner_gary9fa8b1_bg);
                break;
            }
            case "21": {
                view.setBackgroundResource(R.drawable.shape_corner_yellowf39926_bg);
                break;
            }
            case "22": {
                view.setBackgroundResource(R.drawable.shape_corner_blue2ca6e6_bg);
                break;
            }
            case "23": {
                view.setBackgroundResource(R.drawable.shape_corner_redf47858_bg);
                break;
            }
            default: {
                view.setBackgroundResource(R.drawable.shape_corner_green35b87f_bg);
                break;
            }
        }
    }

    /**
     * isClass picks between two blue backgrounds for the work-class chip.
     */
    private void setWorkColor(TextView view, boolean isClass) {
        int bgId = isClass ? R.drawable.shape_corner_blue6290f2_bg : R.drawable.shape_corner_blue2ca6e6_bg;
        view.setBackgroundResource(bgId);
    }


    /**
     * Fields are package-private so the generated binding class in this package can assign them;
     * ButterKnife.bind fills them all from the row view.
     */
    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.ll_left)
        RelativeLayout llLeft;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.tv_content)
        TextView expandTv;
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
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.fl_video)
        FrameLayout flVideo;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.tv_year)
        TextView tvYear;

        public ViewHolder(View view) {
            super(view);
            // Binding must come first, since friendCircleView stays null until ButterKnife assigns
            // it.
            ButterKnife.bind(this, view);
            friendCircleView.setFromAlbum();
        }
    }


}
