/*
 * Works as a score stepper: a number shown in a TextView between minus and plus icons, plus an
 * optional hint line set from XML attributes. Each tap parses the displayed number, steps it
 * within 0 and maxScore, and writes it back through scoreChanged, which restyles the text and
 * background and notifies the score listener. With add-listener mode on, taps leave the number
 * alone and only report the current value to a SubToZeroListener. The rounded default background
 * is created lazily, with a corner radius of half the view height.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.util.DensityUtils;

public class ScoreModifyView extends LinearLayout{

    private TextView mTextView;

    private TextView tvHit;

    private ImageView iv_add,iv_sub;

    private Context mContext;


    private LinearLayout ll_score_action;
    /**
     * Backgrounds for the score area; backgroudDefault is created on first need and then reused.
     */
    private GradientDrawable backgroudDefault,backgroudSelected;


    private OnScoreChangedListener mOnScoreChangedListener;


    private SubToZeroListener subToZeroListener;

    /**
     * 最小EditText 宽度
     */
    private int minEditTextWidth = 80;
    /**
     * 最大分数
     */
    private int maxScore = Integer.MAX_VALUE;

    /**
     * 数字不能为0
     */
    private boolean mNotZero = false;

    /**
     * When true, plus and minus taps only pass the current score to subToZeroListener and never
     * change the number themselves.
     */
    private boolean mAddListenerSub = false;

    public ScoreModifyView(Context context) {
        this(context, null);
        this.mContext = context;

    }

    public ScoreModifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public ScoreModifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources.Theme theme = context.getTheme();
        TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.ScoreModifyView, 0, 0);
        // Attribute index 0 decides whether the hint TextView is shown, visible unless set false,
        // and index 1 gives its text, which is null when absent.
        boolean visibility = attributes.getBoolean(0, true);
        String defaultText = attributes.getString(1);
        // Recycled as soon as both values are read, as TypedArray requires.
        attributes.recycle();

        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View childView = inflater.inflate(R.layout.view_score_modify, this, true);

        ll_score_action = (LinearLayout) childView.findViewById(R.id.ll_score_action);
        iv_sub = (ImageView) childView.findViewById(R.id.iv_sub);
        iv_add = (ImageView) childView.findViewById(R.id.iv_add);
        mTextView = (TextView) childView.findViewById(R.id.text);
        tvHit = (TextView) childView.findViewById(R.id.tv_hit);

        iv_add.setOnClickListener(addListener);
        iv_sub.setOnClickListener(subListener);

        //是否显示提示文字
        tvHit.setVisibility(visibility ? VISIBLE : GONE);
        tvHit.setText(defaultText);
    }


    View.OnClickListener addListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            try {


                // Blank or non-numeric text makes parseInt throw, and the catch below then leaves
                // the number as it was.
                int score = Integer.parseInt(mTextView.getText().toString().trim());

                if(mAddListenerSub){
                    if (subToZeroListener != null)
                        subToZeroListener.add(score);
                }else{


                // Applies the increment only up to the bound: with maxScore 10, a shown 9 becomes
                // 10 but a shown 10 stays 10.
                if (++score <= maxScore) {
                    scoreChanged("" + score);
                }
              }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    View.OnClickListener subListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int score = Integer.parseInt(mTextView.getText().toString().trim());
                if(mAddListenerSub){
                    if (subToZeroListener != null)
                        subToZeroListener.sub(score);
                }else {
                    // Stops at zero: a shown 1 becomes 0, while a shown 0 would become -1 and is
                    // left unchanged.
                    if (--score > -1) {

                        scoreChanged("" + score);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public void scoreChanged(String str_score) {
        mTextView.setText(str_score);
        // Empty or blank text is shown as 0 so later parsing by getScore and the tap handlers
        // succeeds.
        if ("".equals(str_score.toString().trim())) {
            mTextView.setText("0");
        }

        // A zero score is drawn in gray on the default background; any other value gets the normal
        // text color and a visible minus icon.
        if ("0".equals(mTextView.getText().toString().trim())) {
            mTextView.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ll_score_action.setBackgroundDrawable(backgroudDefault);
        } else {
            ll_score_action.setBackgroundDrawable(backgroudSelected);
            iv_sub.setVisibility(VISIBLE);
            mTextView.setTextColor(getResources().getColor(R.color.normal_text));
            setBackgroud();

        }
        if (mOnScoreChangedListener != null) {
            // The listener receives the parsed value, so text that is not an integer is reported
            // as 0.
            mOnScoreChangedListener.onScoreChangedListener(getScore());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (null == backgroudDefault) {
            // mutate gives this view its own drawable state, so setting the corner radius does not
            // change the same drawable used elsewhere.
            backgroudDefault = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.bg_score_modify_view_default).mutate();
            // Half the height rounds the ends fully, e.g. 40 px tall gives radius 20; this is done
            // here and not in the constructor, where the height is still 0.
            backgroudDefault.setCornerRadius(getHeight() / 2);
            ll_score_action.setBackgroundDrawable(backgroudDefault);
        }
    }

    /**
     * 设置背景框
     */
    private void setBackgroud(){
        // Same lazy creation as in onWindowFocusChanged, so whichever runs first builds the
        // drawable.
        if(null == backgroudDefault){
            backgroudDefault = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.bg_score_modify_view_default).mutate();
            backgroudDefault.setCornerRadius(getHeight() / 2);
        }

        ll_score_action.setBackgroundDrawable(backgroudDefault);

    }

    public void setMaxScore(int maxscore) {
        // Zero or negative values are ignored and the previous bound stays, which is
        // Integer.MAX_VALUE at first.
        if (maxscore > 0) {
            this.maxScore = maxscore;
        }
    }

    public int getScore() {
        // Returns 0 when the text cannot be parsed as an integer.
        int score = 0;
        try {
            String str_score = mTextView.getText().toString().trim();
            score = Integer.parseInt(str_score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return score;
    }

    public void setOnScoreChangedListener(OnScoreChangedListener onScoreChangedListener) {
        this.mOnScoreChangedListener = onScoreChangedListener;
    }

    public void setTxHitVisable(int visable){
        if(tvHit != null){
            tvHit.setVisibility(visable);
        }
    }

    public void setTxHitStype(int colorRs,int size,String text){
        // Does nothing until the hint view and context exist; a null or empty text keeps the
        // current hint text.
        if(tvHit == null || mContext == null) return;
        // The size is first converted from dp to pixels by DensityUtils and then given to
        // setTextSize.
        tvHit.setTextSize(DensityUtils.dipTopx(mContext,size));
        tvHit.setTextColor(getResources().getColor(colorRs));
        if(!TextUtils.isEmpty(text)){
            tvHit.setText(text);
        }
    }

    public TextView getHitTextView(){
        return tvHit;
    }

    /*
    * 数字不能为0
    * */
    public void setNumNotZero(boolean isneedNotZero) {
        this.mNotZero = isneedNotZero;
    }

    /**
     *
     * 增加减少不更新数字，只回调
     * */
    public void setAddListenerSub(boolean addListenerSub) {
        this.mAddListenerSub = addListenerSub;
    }

    public void setSubListener(SubToZeroListener listener){
        this.subToZeroListener = listener;
    }

    public interface OnScoreChangedListener {
        void onScoreChangedListener(int score);
    }

    /**
     * While setAddListenerSub(true) is in effect, the minus and plus taps call these with the
     * unchanged current score, leaving the new value to the implementer.
     */
    public interface SubToZeroListener {

        void sub(int score); //减少回调

        void add(int score); //增加回调

    }

}
