/*
 * Assistant notice card with an animated icon, a notice line whose count is highlighted, up to
 * three title lines and a "new" dot. All three constructors end in init, which reads a style
 * attribute to choose the card height, inflates the layout and starts the icon's frame animation.
 * The public setters only change text and visibility, so they can be called in any order after
 * construction.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.util.DensityUtils;

import java.util.List;

public class NoticeMultiItemView extends LinearLayout {
    private ImageView mIconView;
    private TextView mTvNotice;
    private TextView mTvTips;
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private TextView mTvTitle3;
    private View mNewView;

    private Context mContext;

    public NoticeMultiItemView(Context context) {
        this(context, null);
    }

    public NoticeMultiItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeMultiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NoticeMultiItemView);
        // Reads index 0 of the NoticeMultiItemView styleable, defaulting to 1; a value of 2 gives
        // a 62dp card and any other value gives 82dp.
        int mResId = array.getInt(0,1);
        array.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_notice_multi_item, null,false);
        addView(view);
        RelativeLayout view_notice_item  = view.findViewById(R.id.rl_group);
        mIconView   = view.findViewById(R.id.iv_icon);
        mTvNotice   = view.findViewById(R.id.tv_notice);
        mTvTips     = view.findViewById(R.id.tv_tips);
        mTvTitle1   = view.findViewById(R.id.tv_title1);
        mTvTitle2   = view.findViewById(R.id.tv_title2);
        mTvTitle3   = view.findViewById(R.id.tv_title3);
        mNewView    = view.findViewById(R.id.v_new);



        LayoutParams params = (LayoutParams) view_notice_item.getLayoutParams();
        if (mResId == 2){
            params.height = DensityUtils.dipTopx(context, 62);

        }else{
            params.height = DensityUtils.dipTopx(context, 82);
        }
        view_notice_item.setLayoutParams(params);
        mIconView.setImageResource(R.drawable.assitant_anim);
        // The assitant_anim drawable is used as an AnimationDrawable, and start begins its frame
        // playback.
        AnimationDrawable drawable = (AnimationDrawable) mIconView.getDrawable();
        drawable.start();
    }

    /**
     * 获得发现的职位信息
     * @param size 职位数量
     */
    public void setFindJobData(int size){
        mTvNotice.setVisibility(VISIBLE);
        mTvTips.setVisibility(VISIBLE);
        String strContent = mContext.getString(R.string.notice_multi_item_notice,size);
        String strNum = String.valueOf(size);
        // Colors the first occurrence of the number's digits in the formatted text. Example: a
        // size of 12 gives strNum "12", and end is start + 2.
        int start = strContent.indexOf(strNum);
        int end = start + strNum.length();
        SpannableString spanString = new SpannableString(strContent);
        //数字部分用主题色显示
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the span takes the color
        // and text inserted at its end does not.
        spanString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvNotice.setText(spanString);
    }

    /**
     * Fills title lines in list order and ignores entries after the third. Lines not reached keep
     * their earlier text and visibility, and a null or empty list changes nothing.
     */
    public void setData(List<String> list){
        if (list != null && !list.isEmpty()){
            for(int i =0 ;i<list.size();i++){
                final String str = list.get(i);
                String content = mContext.getString(R.string.notice_multi_item_append, str);
                if (i == 0 ){
                    mTvTitle1.setText(content);
                    mTvTitle1.setVisibility(VISIBLE);
                }else if (i == 1){
                    mTvTitle2.setText(content);
                    mTvTitle2.setVisibility(VISIBLE);
                }else if (i ==2){
                    mTvTitle3.setText(content);
                    mTvTitle3.setVisibility(VISIBLE);
                }else{
                    break;
                }
            }
        }
    }
    public void showNewDotView(boolean show){
        mNewView.setVisibility(show?VISIBLE:GONE);
    }
}
