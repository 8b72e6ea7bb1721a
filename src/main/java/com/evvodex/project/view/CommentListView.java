/*
 * Renders a list of comment entries as stacked rows inside a vertical LinearLayout. setDatas
 * stores the entries and calls notifyDataSetChanged, which removes every child and inflates one
 * new row per entry through getView. Each row's text reads "sender 回复 target: content". User names
 * in that text are clickable spans that lead to jumpToUserDetail, which either shows a login
 * prompt or opens that user's detail page. setFromDetail must be called before setDatas because
 * getView reads the mode while building rows, and each row's CircleMovementMethod decides whether
 * a tap also reaches the row listeners.
 */
package com.evvodex.project.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.bean.FriendCircleCommentEntity;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.imfooter.SmileyParser;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {

    /**
     * Current entries, set by setDatas and read by position in getView; the list passed in is kept
     * as is, not copied.
     */
    private List<FriendCircleCommentEntity> mDatas;

    /**
     * Optional; while null, taps on a row do nothing beyond what the spans handle.
     */
    private OnItemClickListener onItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    private LayoutInflater layoutInflater;

    private Context mContext;

    /** 列表字体颜色 */
    private int itemColor;

    /** 点击时的背景颜色 */
    private int itemSelectorColor;

    private String mUserId;

    private String mSayId;
    private String curUserId;
    /**
     * When true, rows show the avatar, name and time block with a divider and hide the one-line
     * text; read only in getView, so rows already built keep their old mode.
     */
    private boolean mIsFromDetail;

    private String classType;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(
            OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * A null list is replaced by an empty one, so getDatas returns a non-null list after this call
     * and the refresh just clears all rows.
     */
    public void setDatas(List<FriendCircleCommentEntity> list, String userId, String sayId) {
        if (list == null) {
            list = new ArrayList<>();
        }

        mUserId = userId;
        mSayId = sayId;

        mDatas = list;
        notifyDataSetChanged();
    }

    public List<FriendCircleCommentEntity> getDatas() {
        return mDatas;
    }

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(attrs);
    }

    /**
     * Runs from both attribute constructors; the one-argument constructor passes null attrs.
     * Colors are read by index 0 and 1 of the PraiseTextView styleable, falling back to the two
     * color resources when the attribute is not set.
     */
    protected void initAttrs(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseTextView, 0, 0);
        try {
            itemColor = a.getColor(0, getResources().getColor(R.color.score_green));
            itemSelectorColor = a.getColor(1, getResources().getColor(R.color.gray_eeeeee));
        } finally {
            // Recycled in finally so the TypedArray is returned even if a color lookup throws.
            a.recycle();
        }

        setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_gray));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取子view的总高度
        int count = getChildCount();
        // Sum of the children's measured heights, e.g. rows of 40 and 60 give 100.
        int height = 0;
        View view;
        for (int i = 0; i < count; i++) {
            view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            height += view.getMeasuredHeight();
        }
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
        // the plain height is passed on as the height spec
        if (heightMeasureMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the sum is capped by the offered size, so 100 with an offer of 80
            // gives 80; under EXACTLY or UNSPECIFIED the full sum of 100 is used.
            heightMeasureSpec = Math.min(height, heightMeasureSize);
        } else {
            heightMeasureSpec = height;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Rebuilds every row from scratch on each call, so its cost grows with the list size; with no
     * entries the view is left with no children.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        if (mDatas != null && mDatas.size() != 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                View view = getView(i);
                if (view == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                addView(view, i);
            }
        }
    }

    /**
     * Inflates a fresh row on every call with no view reuse; the inflater is created once on first
     * use.
     */
    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View convertView = layoutInflater.inflate(R.layout.view_comment_tx, null, false);
        TextView commentTv = convertView.findViewById(R.id.commentTv);
        RelativeLayout rlDetail = convertView.findViewById(R.id.rl_detail);
        ImageView icIcon = convertView.findViewById(R.id.ic_icon);
        UserIconView ivHead = convertView.findViewById(R.id.iv_head);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        View vLine = convertView.findViewById(R.id.v_line);
        // Only detail mode changes visibility here; in the other mode the row keeps the visibility
        // set in the layout file.
        if (mIsFromDetail) {
            rlDetail.setVisibility(VISIBLE);
            vLine.setVisibility(VISIBLE);
            commentTv.setVisibility(GONE);
        }

        // One instance per row, shared by both text views. The row click and long-click listeners
        // below forward an event only when its isPassToTv() returns true.
        final CircleMovementMethod circleMovementMethod
                = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        FriendCircleCommentEntity comment = mDatas.get(position);
        SpannableStringBuilder userSb = new SpannableStringBuilder();
        // A null entry leaves the builder empty, so the row shows blank text.
        if (comment != null) {
            String toId = comment.getToUserId();
            final User fromUser = comment.getFromUserInfo();
            User toUserInfo = comment.getToUserInfo();
            // In detail mode the sender appears in the header, so the text starts with the reply
            // part or with ": ".
            if (mIsFromDetail) {
                if (fromUser != null) {
                    ivHead.loadWithSexFace(fromUser.getSex(), fromUser.getUserFace());
                    tvName.setText(StringUtil.getNotNullString(fromUser.getNickName()));
                    tvTime.setVisibility(VISIBLE);
                    tvTime.setText(DateUtil.getTimeToData(comment.getCreateTime()));
                    tvName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToUserDetail(fromUser.getUserId());
                        }
                    });
                    ivHead.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToUserDetail(fromUser.getUserId());
                        }
                    });
                }
                // A toUserId of "0" means a plain comment; any other value, null included, adds "
                // 回复 name" only when reply-target user info is present.
                if (!"0".equals(toId) && toUserInfo != null) {
                    String name = toUserInfo.getNickName();
                    String id = toUserInfo.getUserId();
                    userSb.append(" 回复 ");
                    userSb.append(setClickableSpan(name, id));
                    icIcon.setVisibility(GONE);
                }
                userSb.append(": ");
                String content = comment.getComment();
                if (!TextUtils.isEmpty(content)) {
                    userSb.append(SmileyParser.getInstance(mContext).textToSmileySpans(content));
                }
            } else {
                // Compact mode prefers the nested user objects and falls back to the entry's own
                // name and id fields when those objects are null.
                String fromId, fromName, toName;
                if (fromUser != null) {
                    fromId = fromUser.getUserId();
                    fromName = fromUser.getNickName();
                } else {
                    fromName = comment.getFromUserName();
                    fromId = comment.getFromUserId();
                }
                userSb.append(setClickableSpan(fromName, fromId));

                // Unlike detail mode, the reply part is added even when toUserInfo is null, using
                // the entry's own to-user name and id.
                if (!"0".equals(toId)) {
                    if (toUserInfo != null) {
                        toId = toUserInfo.getUserId();
                        toName = toUserInfo.getNickName();
                    } else {
                        toName = comment.getToUserName();
                        toId = comment.getToUserId();
                    }
                    userSb.append(" 回复 ");
                    userSb.append(setClickableSpan(toName, toId));
                    // The icon is hidden only on rows that reply to someone.
                    icIcon.setVisibility(GONE);
                }
                userSb.append(": ");
                String content = comment.getComment();
                if (!TextUtils.isEmpty(content)) {
                    userSb.append(SmileyParser.getInstance(mContext).textToSmileySpans(content));
                }
            }
        }

        // Both views get the same text; which one the user sees depends on the detail mode.
        commentTv.setText(userSb);
        tvContent.setText(userSb);

        tvContent.setMovementMethod(circleMovementMethod);
        commentTv.setMovementMethod(circleMovementMethod);


        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            }
        });

        rlDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            }
        });

        // Returns true, consuming the long press, only when the movement method lets the touch
        // through; otherwise it returns false.
        commentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    return true;
                }
                return false;
            }
        });

        return convertView;
    }

    @NonNull
    private SpannableString setClickableSpan(String text, final String userId) {
        String compere = StringUtil.getNotNullString(text);
        SpannableString spanName = new SpannableString(compere);
        SpannableClickable clickableSpan = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                jumpToUserDetail(userId);
            }
        };
        spanName.setSpan(clickableSpan, 0, spanName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanName;
    }

    public void setCurLoginUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setFromDetail(boolean isFromDetail) {
        mIsFromDetail = isFromDetail;
    }

    /**
     * Returns at once for an empty id or a null context. When logged out, it casts mContext to
     * Activity to show the login dialog, so the view must be created with an Activity context.
     * Closing the dialog does nothing.
     */
    private void jumpToUserDetail(String userId) {
        if (TextUtils.isEmpty(userId) || mContext == null) {
            return;
        }
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog((Activity) mContext, new OnDialogLoginListener() {
                @Override
                public void login() {
                    LoginActivity.launch(mContext, false);
                }

                @Override
                public void close() {

                }
            });
            return;
        }

        ChatUserDetailFragment.luanch(mContext, userId, ChatUserDetailFragment.PageType.FriendDetail);
    }



}
