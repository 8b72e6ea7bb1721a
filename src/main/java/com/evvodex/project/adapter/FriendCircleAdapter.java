/*
 * Feeds a list of friend-circle posts into a recycler list, binding each FriendCircleBean to one
 * row layout whose sections are shown or hidden according to the post's index. The constructor
 * reads login state, screen width and the current user id once, and builds the image request
 * options and one popup window; onBindItemViewHolder then uses that cached state for every row.
 * Avatar, comment, praise and comment-item clicks go to the FriendCircleListener set through
 * setFriendCircleListener, and are dropped while none is set. The edit icon falls back to the
 * shared popup instead, while praiser names, images, video and link cards open their screens
 * directly.
 */
package com.evvodex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.activity.VideoPlayActivity;
import com.evvodex.project.bean.FriendCircleBean;
import com.evvodex.project.bean.FriendCircleCommentEntity;
import com.evvodex.project.bean.FriendCirclePraiseBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.FriendCircleListener;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.GlideZoomTransform;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CommentListView;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.PraiseTextView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleAdapter extends BaseRecycleAdapter {

    /**
     * Scratch list reused by every row's image click. It is cleared and refilled from that row's
     * pictures just before the pager launches, so it only ever holds the last tapped row's urls.
     */
    private List<String> imagesList = new ArrayList<>();

    /**
     * Read only once in the constructor, where it sizes the zoom transform for video thumbnails.
     */
    private int mSceenW;
    /**
     * Login state and the current user id are captured once at construction and decide whether the
     * edit icon shows. changeView rereads login state on each bind, but the user id is never
     * refreshed.
     */
    private boolean mIsLogin;

    /**
     * One popup and its content view are shared by all rows. They are inflated in the constructor,
     * and the edit-icon fallback rebinds their click listeners to the tapped row each time.
     */
    private View mPopWindowView;
    private PopupWindow mPopupWindow;

    private Context mContext;

    /**
     * options center-crops link-card icons, and videoOptions applies the zoom transform to video
     * thumbnails. Both use the same logo as placeholder and error image.
     */
    private RequestOptions options;
    private RequestOptions videoOptions;

    private FriendCircleListener friendCircleListener;

    /**
     * Kept as a field because the video click passes its isVertical() result to the player, so the
     * same instance that loads the thumbnails is needed there.
     */
    private GlideZoomTransform glideZoomTransform;

    private String mCurUid;

    /**
     * The context must be an Activity if images will be tapped, because that click casts it to
     * Activity. createPopwindow comes after mContext is assigned, since the popup view is inflated
     * with that context.
     */
    public FriendCircleAdapter(Context context) {
        mIsLogin = LoginAccountManager.getInstance().isLogin();
        this.mContext = context;
        options = new RequestOptions();
        mSceenW = Device.getScreenWidth();
        options.centerCrop()
                .placeholder(R.drawable.logo_with_name_square)
                .error(R.drawable.logo_with_name_square);

        videoOptions = new RequestOptions();

        int videoW = (int) (mSceenW / 3.5);
        int videoH = (int) (mSceenW / 6.3);

        glideZoomTransform = new GlideZoomTransform(context, 3.5F, mSceenW);
        videoOptions.placeholder(R.drawable.logo_with_name_square)
                .error(R.drawable.logo_with_name_square)
                .transform(glideZoomTransform);
        createPopwindow();

        mCurUid = UserInfoManager.getInstance().getUserId();

    }


    /**
     * The row type is the bean's own index, and a missing bean maps to 1. onBindItemViewHolder
     * switches on this same value to choose which section to fill.
     */
    @Override
    protected int getOtherItemViewType(int position) {
        FriendCircleBean circleBean = (FriendCircleBean) getItem(position);
        return circleBean != null ? circleBean.getIndex() : 1;
    }

    /**
     * Every view type inflates the same layout, so each row carries all sections and binding has
     * to set the visibility of the ones it uses.
     */
    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_friend_crecle_img, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    /**
     * Binds one post in this order: body text, avatar and name, then the type-specific section,
     * then praise, comments, time and click handlers, and last the edit icon. Holder views are
     * recycled, so any view a branch leaves untouched keeps what an earlier row set on it.
     */
    @Override
    protected void onBindItemViewHolder(final BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        final FriendCircleBean circleBean = (FriendCircleBean) getItem(position);
        if (circleBean == null) {
            return;
        }
        // 258 marks a row that has no circle content to bind
        if (getOtherItemViewType(position) == 258) {
            return;
        }
        ViewHolder friendHolder = (ViewHolder) holder;
        final String content = circleBean.getContent();
        // Null or empty text hides the body view, while non-empty text gets its size and color
        // reapplied on every bind.
        if (!TextUtils.isEmpty(content)) {
            friendHolder.expandTv.setTextSize(16);
            friendHolder.expandTv.setText(content);
            friendHolder.expandTv.setVisibility(View.VISIBLE);
            friendHolder.expandTv.setTextColor(mContext.getResources().getColor(R.color.normal_text));
        } else {
            friendHolder.expandTv.setVisibility(View.GONE);
        }

        // The avatar reports the post author's id through doLogin.
        friendHolder.userIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendCircleListener != null) {
                    friendCircleListener.doLogin(circleBean.getUserId());
                }
            }
        });
        friendHolder.tvName.setText(StringUtil.getNotNullString(circleBean.getUserName()));

        // The avatar image is chosen from the poster's sex and picture fields.
        friendHolder.userIconView.loadWithSexFace(circleBean.getuSex(),
                circleBean.getuPic());


        // Index 3 fills pictures or video, 2 shows the skill and credit block, 4 the link card,
        // and 1 the work block with class and address. Any other value skips this section and
        // leaves it as the recycled view had it.
        switch (getOtherItemViewType(position)) {
            case 3:
                //多图
                friendHolder.mLlWork.setVisibility(View.GONE);
                friendHolder.rlUrl.setVisibility(View.GONE);
                // Only the first picture's type decides the mode. Type 1 shows a single video
                // thumbnail for that entry, and any other type shows the whole list in the picture
                // grid.
                final List<FriendCircleBean.PicInfo> picList = circleBean.getPicList();
                if (picList != null && picList.size() > 0) {
                    final FriendCircleBean.PicInfo picInfo = picList.get(0);
                    if (picInfo != null) {
                        if (picInfo.getType() == 1) {
                            //视频
                            friendHolder.friendCircleView.setVisibility(View.GONE);
                            friendHolder.flVideo.setVisibility(View.VISIBLE);
                            String videoUrl = picInfo.getVideoUrl();
                            // The thumbnail url is derived from the video url. It loads
                            // through the zoom transform with the logo as placeholder and error image.
                            String videoThumb = StringUtil.getVideoThumb(videoUrl);
                            Glide.with(mContext)
                                    .load(videoThumb)
                                    .apply(videoOptions)
                                    .into(friendHolder.ivVideo);

                            // Opens the player with the stored video url and the zoom transform's
                            // current orientation flag.
                            friendHolder.flVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VideoPlayActivity.lauch(mContext, picInfo.getVideoUrl(), glideZoomTransform.isVertical(), true);
                                }
                            });

                        } else {
                            friendHolder.friendCircleView.setVisibility(View.VISIBLE);
                            friendHolder.flVideo.setVisibility(View.GONE);
                            friendHolder.friendCircleView.setPicList(picList);
                            // Inside this listener, position is the tapped picture's index within
                            // the grid, and it shadows the row position.
                            friendHolder.friendCircleView.setOnItemClickListener(new FriendCircleView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The url array is rebuilt from this row's picList on each
                                    // tap, so the pager receives all the row's urls in picList
                                    // order and starts at the tapped index.
                                    if (imagesList.size() > 0) {
                                        imagesList.clear();
                                    }
                                    if (picList != null) {
                                        for (FriendCircleBean.PicInfo picInfo : picList) {
                                            imagesList.add(picInfo.getPicUrl());
                                        }
                                    }

                                    ImagePagerActivity.launch((Activity) mContext, position, imagesList.toArray(new String[imagesList.size()]));
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        }
                    }

                } else {
                    // A null or empty picture list hides both the grid and the video thumbnail.
                    friendHolder.friendCircleView.setVisibility(View.GONE);
                    friendHolder.flVideo.setVisibility(View.GONE);
                }
                break;
            // Work class and address are hidden and the skill and credit block is shown. Work type
            // is hidden when works is empty, though its text and background are still set.
            case 2:
                friendHolder.mTvWorkClass.setVisibility(View.GONE);
                friendHolder.mTvWorkAddress.setVisibility(View.GONE);
                friendHolder.mLlSkillCredit.setVisibility(View.VISIBLE);
                friendHolder.mLlWork.setVisibility(View.VISIBLE);
                String works = circleBean.getWorks();
                ViewUtil.visible(friendHolder.mTvWorkType, !TextUtils.isEmpty(works));
                // The arrival date is formatted as yyyy-MM-dd and put after a fixed label.
                String findWorkTime = DateUtil.getFormatDateString(circleBean.getArriveDate(), "yyyy-MM-dd");
                friendHolder.mTvFindWorkTime.setText("到岗时间：" + findWorkTime);
                friendHolder.mTvWorkType.setText(StringUtil.getNotNullString(works));
                String xyf = StringUtil.getNotNullString(circleBean.getXyf());
                String jnf = StringUtil.getNotNullString(circleBean.getJnf());

                // Both scores are passed through getNotNullString and then placed into string
                // resources as format arguments.
                String credit = mContext.getString(R.string.friend_circle_credit_score, xyf);
                String skill = mContext.getString(R.string.friend_circle_spot_score, jnf);
                friendHolder.mTvCredit.setText(credit);
                friendHolder.mTvSkill.setText(skill);

                setWorkTypeColor(friendHolder.mTvWorkType, circleBean.getGzId());
                break;
            // Both text lines are cleared first, so a recycled row never keeps the previous post's
            // title or content when this summary is empty or has no title part.
            case 4:
                friendHolder.mLlWork.setVisibility(View.GONE);
                friendHolder.rlUrl.setVisibility(View.VISIBLE);
                String info = circleBean.getSummary();
                friendHolder.tvUrlContent.setText("");
                friendHolder.tvUrlTitle.setText("");
                if (!TextUtils.isEmpty(info)) {
                    // Tags are stripped from the summary, then the text is split on "#&#". Part 0
                    // becomes the content line and part 1, if present, becomes the title. For
                    // example, "Intro#&#Heading" gives content "Intro" and title "Heading". With
                    // no separator, all the text is content and the title is left empty.
                    String[] infos = StringUtil.delHTMLTagNew(info).split("#&#");
                    if (infos != null && infos.length > 0) {
                        friendHolder.tvUrlContent.setText(infos[0]);
                        if (infos.length > 1) {
                            friendHolder.tvUrlTitle.setText(infos[1]);
                        }
                    }
                }
                // The icon loads center-cropped with the logo as placeholder and error image, and
                // tapping the card opens the post's url in the web view screen.
                String picUrl = circleBean.getPicUrl();
                Glide.with(mContext)
                        .load(picUrl)
                        .apply(options)
                        .into(friendHolder.ivUrlIcon);
                friendHolder.rlUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewFragment.launch(mContext, circleBean.getUrl());
                    }
                });
                break;
            // Shows the work block without skill and credit. Class and works are each hidden on
            // their own when empty, and the address is always shown.
            case 1:
                friendHolder.mLlWork.setVisibility(View.VISIBLE);
                friendHolder.mLlSkillCredit.setVisibility(View.GONE);

                String workType = circleBean.getWorkType();//普通工作
                String workTypes = circleBean.getWorks();
                ViewUtil.visible(friendHolder.mTvWorkClass, !TextUtils.isEmpty(workType));
                ViewUtil.visible(friendHolder.mTvWorkType, !TextUtils.isEmpty(workTypes));
                friendHolder.mTvWorkClass.setText(StringUtil.getNotNullString(workType));
                friendHolder.mTvWorkType.setText(StringUtil.getNotNullString(circleBean.getWorks()));
                friendHolder.mTvWorkAddress.setVisibility(View.VISIBLE);
                friendHolder.mTvWorkAddress.setText(StringUtil.getNotNullString(circleBean.getAddress()));
                setWorkTypeColor(friendHolder.mTvWorkType, circleBean.getGzId());
                // The class background depends on whether the text contains a fixed word. An empty
                // class skips this, so the view keeps whatever background it had before.
                if (!TextUtils.isEmpty(workType)) {
                    setWorkColor(friendHolder.mTvWorkClass, workType.contains("班组"));
                }

                break;
            default:
                break;
        }

        // changeView paints the praise button as selected when the current user appears in
        // likeList and is logged in.
        List<FriendCirclePraiseBean> likeList = circleBean.getLikeList();
        changeView(friendHolder.tvPraise, likeList);
        final List<FriendCircleCommentEntity> commentList;
        if (likeList != null && likeList.size() > 0) {

            // Praisers are listed with a comma passed as the middle string between them.
            friendHolder.praiseTv.setVisibility(View.VISIBLE);
            friendHolder.praiseTv.setMiddleStr(",");
            friendHolder.praiseTv.setData(likeList);

        } else {
            friendHolder.praiseTv.setVisibility(View.GONE);
        }
        // Tapping a praiser opens that user's detail page directly, without going through the
        // listener.
        friendHolder.praiseTv.setOnPraiseListener(new PraiseTextView.OnPraiseClickListener() {

            @Override
            public void onClick(int position, User user) {
                if (user != null) {
                    ChatUserDetailFragment.luanch(mContext, user.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
                }

            }

            @Override
            public void onClick(String userId) {
                ChatUserDetailFragment.luanch(mContext, userId, ChatUserDetailFragment.PageType.FriendDetail);
            }

            @Override
            public void onOtherClick(int position, User user) {
                if (friendCircleListener != null) {

                }
            }
        });

        // commentList is final so the item click can index it: commentPosition picks the tapped
        // comment out of this list.
        if (circleBean.getCommentList() != null && circleBean.getCommentList().size() > 0) {
            commentList = circleBean.getCommentList();
            friendHolder.commentListView.setVisibility(View.VISIBLE);
            friendHolder.commentListView.setDatas(commentList, circleBean.getUserId(),circleBean.getId());
            friendHolder.commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int commentPosition) {
                    if (friendCircleListener != null) {
                        friendCircleListener.doComment(v, circleBean, commentList.get(commentPosition), position);
                    }
                }
            });
        } else {
            friendHolder.commentListView.setVisibility(View.GONE);

        }
        friendHolder.tvTime.setText(DateUtil.setTimeToData(circleBean.getCreateDate()));//发表朋友圈的时间

        // Passes null as the comment, unlike the comment list's item click, which passes the
        // tapped comment.
        friendHolder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendCircleListener != null) {
                    friendCircleListener.doComment(v, circleBean, null, position);
                }
            }
        });

        friendHolder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendCircleListener != null) {
                    friendCircleListener.doPraise(circleBean, position);
                }
            }
        });


        // The edit icon shows only on the current user's own posts while the cached login state is
        // true.
        if (mCurUid.equals(circleBean.getUserId()) && mIsLogin) {
            friendHolder.ivEdit.setVisibility(View.VISIBLE);

        } else {
            friendHolder.ivEdit.setVisibility(View.GONE);
        }

        // With a listener set, the tap goes to doMore. Otherwise the shared popup is shown and its
        // three actions are rebound to this row's bean and position, replacing the listeners of
        // any earlier row. tv_no_look_one sends doDelete flags (true, true), tv_no_look_all
        // (false, true), and delete (true, false).
        friendHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (friendCircleListener != null) {
                    friendCircleListener.doMore(position, circleBean);
                } else {
                    showPopwindow(view);
                    // The delete entry is made visible with its icon and the ll_firend block is
                    // hidden on every show, because the popup view is shared.
                    final TextView deleteView = (TextView) mPopWindowView.findViewById(R.id.tv_delete);
                    deleteView.setVisibility(View.VISIBLE);
                    deleteView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_white_del, 0, 0, 0);
                    mPopWindowView.findViewById(R.id.ll_firend).setVisibility(View.GONE);
                    mPopWindowView.findViewById(R.id.tv_no_look_one).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (friendCircleListener != null)
                                friendCircleListener.doDelete(circleBean, true, position, true);
                            if (mPopupWindow != null)
                                mPopupWindow.dismiss();
                        }
                    });
                    mPopWindowView.findViewById(R.id.tv_no_look_all).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (friendCircleListener != null)
                                friendCircleListener.doDelete(circleBean, false, position, true);
                            if (mPopupWindow != null)
                                mPopupWindow.dismiss();

                        }
                    });
                    deleteView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (friendCircleListener != null)
                                friendCircleListener.doDelete(circleBean, true, position, false);
                            if (mPopupWindow != null)
                                mPopupWindow.dismiss();

                        }
                    });

                }
            }
        });


    }


    public void setFriendCircleListener(FriendCircleListener friendCircleListener) {
        this.friendCircleListener = friendCircleListener;
    }

    /**
     * Scans the whole likes list for the current user id, and a null list counts as not praised.
     * The selected look also needs a fresh login check, unlike the cached mIsLogin.
     */
    private void changeView(TextView view, List<FriendCirclePraiseBean> likeList) {
        boolean isAlreay = false;
        if (likeList != null) {
            for (FriendCirclePraiseBean praiseBean : likeList) {
                if (mCurUid.equals(praiseBean.getUserId())) {
                    isAlreay = true;
                }
            }
        }
        if (isAlreay && LoginAccountManager.getInstance().isLogin()) {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_select, 0, 0, 0);
            view.setTextColor(mContext.getResources().getColor(R.color.red_ff3b30));
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_normal, 0, 0, 0);
            view.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
        }
    }

    /**
     * Builds the popup only once: the null checks mean a second call keeps the existing window and
     * view. A background drawable is set together with focusable and outside-touchable, so taps
     * outside the popup close it.
     */
    private void createPopwindow() {
        if (mPopupWindow == null) {
            if (mPopWindowView == null) {

                mPopWindowView = View.inflate(mContext, R.layout.layout_friend_circle_popwindow, null);
            }

            mPopupWindow = new PopupWindow(mContext);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setContentView(mPopWindowView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.popup_window_anim);
        }
    }

    /**
     * Lines up the popup's right edge with the anchor's right edge. The x offset is the anchor
     * width minus the popup width, and the measured width is used when the view has not been laid
     * out yet. For example, a 60 px anchor and a 200 px popup give an offset of -140.
     */
    private void showPopwindow(View view) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int ArrowLoc = view.getWidth();
        int mWidth = mPopWindowView.getWidth() > 0 ? mPopWindowView.getWidth() : ViewUtil.getViewMeasuredWidth(mPopWindowView);

        int xOffSet = -mWidth + ArrowLoc;


        mPopupWindow.showAsDropDown(view, xOffSet, 0);


        mPopupWindow.showAsDropDown(view, -view.getWidth(), 0);
    }

    /**
     * Picks the background from the work type id string. Ids "20" to "23" each have their own
     * shape, and every other non-null id gets the green one.
     */
    private void setWorkTypeColor(TextView view, String workTypeid) {
        switch (workTypeid) {
            case "20":
                view.setBackgroundResource(R.drawable.shape_corner_gary9fa8b1_bg);
                break;

            case "21":
                view.setBackgroundResource(R.drawable.shape_corner_yellowf39926_bg);
                break;


            case "22":
                view.setBackgroundResource(R.drawable.shape_corner_blue2ca6e6_bg);
                break;

            case "23":
                view.setBackgroundResource(R.drawable.shape_corner_redf47858_bg);
                break;

            default:
                view.setBackgroundResource(R.drawable.shape_corner_green35b87f_bg);
        }

    }

    /**
     * Chooses between two blue backgrounds from the caller's flag.
     */
    private void setWorkColor(TextView view, boolean condition) {
        if (condition) {
            view.setBackgroundResource(R.drawable.shape_corner_blue6290f2_bg);
        } else {
            view.setBackgroundResource(R.drawable.shape_corner_blue2ca6e6_bg);
        }
    }

    /**
     * Its fields are filled from the row view by id when it is constructed, and binding fails if
     * the layout lacks any of these ids.
     */
    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_head)
        UserIconView userIconView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_find_work_time)
        TextView mTvFindWorkTime;
        @BindView(R.id.iv_url_icon)
        ImageView ivUrlIcon;
        @BindView(R.id.tv_url_title)
        TextView tvUrlTitle;
        @BindView(R.id.tv_url_content)
        TextView tvUrlContent;
        @BindView(R.id.rl_url)
        RelativeLayout rlUrl;
        @BindView(R.id.fl_video)
        RelativeLayout flVideo;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.tv_content)
        ExpandTextView expandTv;
        @BindView(R.id.fcv_img)
        FriendCircleView friendCircleView;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.praise_view)
        PraiseTextView praiseTv;
        @BindView(R.id.comment_view)
        CommentListView commentListView;
        @BindView(R.id.ll_work)
        LinearLayout mLlWork;
        @BindView(R.id.tv_work_class)
        TextView mTvWorkClass;

        @BindView(R.id.tv_work_type)
        TextView mTvWorkType;
        @BindView(R.id.tv_work_address)
        TextView mTvWorkAddress;
        @BindView(R.id.ll_skill_credit)
        LinearLayout mLlSkillCredit;
        @BindView(R.id.tv_skill)
        TextView mTvSkill;
        @BindView(R.id.tv_credit)
        TextView mTvCredit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
