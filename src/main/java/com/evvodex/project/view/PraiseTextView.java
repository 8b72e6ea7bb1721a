/*
 * Shows a list of praise entries as one line of tappable names and sends taps to an
 * OnPraiseClickListener. setData stores the list and makes links clickable, then sets the text
 * built by getPraiseString. Each entry gets a ClickableSpan whose range comes from the shared
 * mStart/mEnd fields. Entries with a User call the (position, User) callback, and entries without
 * one call the user-id callback. The inner ImageSpan sizes its drawable from mIconSize or, when
 * that is null, from the height of one text glyph.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.evvodex.project.R;
import com.evvodex.project.bean.FriendCirclePraiseBean;
import com.evvodex.project.bean.User;

import java.util.List;

/**
 * 点赞的textview
 */
public class PraiseTextView extends AppCompatTextView {
    //listener
    private OnPraiseClickListener mListener;
    //赞图标
    private int mIcon = R.drawable.ic_praise_people;
    //赞icon 大小
    private Rect mIconSize = null;

    //中间文字
    private String mMiddleStr = "，";
    //name文字颜色
    private int mNameTextColor;
    //name开始位置
    private int mStart;
    //name结束位置
    private int mEnd;
    //点赞
    private List<FriendCirclePraiseBean> mPraiseInfos;
    private boolean isClickName = false;

    /**
     * Only the attribute-aware constructor calls initAttrs, so a view built here keeps
     * mNameTextColor at 0 and gets no rounded background until setNameTextColor or setBackground
     * is called.
     */
    public PraiseTextView(Context context) {
        super(context);
    }

    public PraiseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    protected void initAttrs(AttributeSet attrs) {
        // Index 0 of the PraiseTextView styleable is read as the name colour, falling back to the
        // score_green resource when the attribute is absent.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseTextView, 0, 0);
        try {
            //获取name 文字颜色
            mNameTextColor = typedArray.getColor(0, getResources().getColor(R.color.score_green));
        } finally {
            typedArray.recycle();
        }
        // The background is set after the attributes are read, so any background given in XML is
        // replaced by the rounded gray drawable.
        setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_gray));
    }

    public OnPraiseClickListener getonPraiseListener() {
        return mListener;
    }

    public PraiseTextView setOnPraiseListener(OnPraiseClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public String getMiddleStr() {
        return mMiddleStr;
    }

    public PraiseTextView setMiddleStr(String middleStr) {
        this.mMiddleStr = middleStr;
        return this;
    }

    public int getIcon() {
        return mIcon;
    }

    public PraiseTextView setIcon(int icon) {
        this.mIcon = icon;
        return this;
    }

    public int getNameTextColor() {
        return mNameTextColor;
    }

    public PraiseTextView setNameTextColor(int textColor) {
        this.mNameTextColor = textColor;
        return this;
    }

    public Rect getIconSize() {
        return mIconSize;
    }

    public PraiseTextView setIconSize(Rect iconSize) {
        this.mIconSize = iconSize;
        return this;
    }

    /**
     * The list is read straight away by getPraiseString, so it must be non-null. Calling this
     * again rebuilds the whole text from the new list.
     */
    public PraiseTextView setData(List<FriendCirclePraiseBean> praiseInfos) {
        this.mPraiseInfos = praiseInfos;

        // Gray is the highlight shown behind a name while LinkMovementMethod treats its span as
        // pressed.
        setHighlightColor(Color.GRAY);
        //不设置则不能点击文字响应onClick事件
        setMovementMethod(LinkMovementMethod.getInstance());
        //设置内容
        setText(getPraiseString());
        return this;
    }

    /**
     * 点赞 textview 显示
     * 将点赞列表展示为可点击的名字
     */
    private SpannableStringBuilder getPraiseString() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // mStart and mEnd are fields, so they are reset here so that every rebuild starts its span
        // offsets at 0.
        mStart = 0;
        mEnd = 0;
        // The loop index i is still counted for skipped null entries, so the position passed to
        // the listener always matches the list index.
        for (int i = 0; i < mPraiseInfos.size(); i++) {
            final int finalMI = i;
            final FriendCirclePraiseBean friendCirclePraiseBean = mPraiseInfos.get(i);
            if (friendCirclePraiseBean != null) {
                final User user = friendCirclePraiseBean.getUserInfo();

                if (user != null) {
                    String mName = user.getNickName();
                    // The nickname is preferred, and the account name is shown only when the
                    // nickname is null or empty.
                    if (TextUtils.isEmpty(mName)) {
                        builder.append(user.getUserName() + mMiddleStr);
                    } else {
                        builder.append(mName + mMiddleStr);
                    }
                    // Each span covers the name plus its separator. For example, "Ann" then "Bo"
                    // with "，" give "Ann，Bo，" and spans [0,4) and [4,7).
                    mStart = mEnd;
                    mEnd = builder.length();
                    builder.setSpan(
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (mListener != null) {
                                        mListener.onClick(finalMI, user);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Names are drawn without underline in mNameTextColor,
                                    // overriding the default link style.
                                    ds.setUnderlineText(false);
                                    ds.setColor(mNameTextColor);
                                }
                            }, mStart, mEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    //点击其他用户
                    String mUrl = friendCirclePraiseBean.getUserName();

                    // A missing name becomes "", so only the separator is appended and this
                    // entry's clickable span covers just that separator.
                    if (TextUtils.isEmpty(mUrl)) {
                        mUrl = "";
                    }
                    builder.append(mUrl + mMiddleStr);
                    mStart = mEnd;
                    mEnd = builder.length();

                    builder.setSpan(
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (mListener != null) {
                                        // Entries without a User report only the id stored on the
                                        // praise bean, not a position.
                                        mListener.onClick(friendCirclePraiseBean.getUserId());
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                    ds.setColor(mNameTextColor);
                                }
                            }, mStart, mEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }

        int len = 0;
        if (builder != null || builder.length() != 0) {
            // Only one trailing character is cut. With "Ann，Bo，" (length 7), len is 6, giving
            // "Ann，Bo", then a space is appended. An empty list gives len 0 and a text of a single
            // space.
            len = builder.length() - 1;
            len = len > 0 ? len : 0;
        }
        //去掉最后一个字符
        final SpannableStringBuilder text = new SpannableStringBuilder(builder, 0, len);
        //末尾补一个空格
        text.append(" ");
        return text;

    }

    /**
     * 自定义span类
     */
    public class iconimage extends ImageSpan {
        private Drawable mDrawable;

        public iconimage(Drawable b) {
            super(b);
            mDrawable = b;
        }

        @Override
        public Drawable getDrawable() {
            // When no explicit size is set, the icon takes the text bounds of one CJK glyph
            // measured with this view's paint, so it scales with the text size.
            if (mIconSize == null) {//未设置大小时按文字大小显示
                Rect rect = new Rect();
                getPaint().getTextBounds("我", 0, 1, rect);
                mDrawable.setBounds(rect);
            } else {
                mDrawable.setBounds(mIconSize);
            }
            return mDrawable;
        }
    }

    //设置点赞text点击事件监听器
    public interface OnPraiseClickListener {
        //点击用户
        void onClick(int position, User mUesrInfo);

        /**
         * Receives the id from praise entries whose getUserInfo() is null.
         */
        void onClick(String mUserId);

        //点击非用户
        void onOtherClick(int position, User mUesrInfo);
    }
}
