/*
 * Builds a scoring entry form from one inflated layout: an item title, a total score label, a
 * scoring-rules button, an emoji-filtered description field, a photo picker, a score tip, an event
 * type label and a score stepper, each bound into a field. Setters push text, hints and visibility
 * into these child views, and getters read back the trimmed description, the chosen photo paths
 * and the current score. Click and score-change listeners are wrapped so callers receive this item
 * view or a plain score. The host has to forward onActivityResult here so that photo picking
 * results reach the picker.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;

import java.util.List;

public class ScoreCommonItemView extends LinearLayout {

    private static final int REQUEST_CODE_QUESTION = 1 << 4;

    @BindView(R.id.tv_item_title)
    TextView mTvItemTitle; //项目名称

    @BindView(R.id.tv_total_score)
    TextView mTvTotalScore; //总分

    @BindView(R.id.tv_score_regular)
    TextView mTvScoreRegular; //评分标准按钮

    @BindView(R.id.edit_content)
    EditText mEditContent; //问题描述

    @BindView(R.id.phone_select_view)
    PhotoSelectView mPhoneSelectView; //添加图片的view

    @BindView(R.id.tv_score_tip)
    TextView mTvScoreTip; //得分提示文字

    @BindView(R.id.score_modify_view)
    ScoreModifyView mScoreModifyView; //得分修改view

    @BindView(R.id.tv_event_type)
    TextView mTvEventType;

    /**
     * Both shorter constructors chain to the three-argument one, so inflating and binding happen
     * once per instance.
     */
    public ScoreCommonItemView(Context context) {
        this(context, null);
    }

    public ScoreCommonItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreCommonItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's children are added to this view and inflate returns
        // this view itself, which ButterKnife then searches for the annotated ids.
        View childView = inflater.inflate(R.layout.layout_new_check_point_item, this, true);
        ButterKnife.bind(this, childView);
        // init must run after bind because it uses the bound views.
        init();
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        mEditContent.setFilters(EmojiFilter.EMOJIFILTER);
        mPhoneSelectView.hideSplitView();
    }

    public void setItemName(String itemName) {
        mTvItemTitle.setText(itemName);
    }

    public void setMaxScore(int score) {
        // E.g. a score of 20 shows 总分20分, and the stepper takes 20 as its upper bound, though the
        // stepper ignores values of zero or less.
        mTvTotalScore.setText(String.format("总分%d分", score));
        mScoreModifyView.setMaxScore(score);
    }

    public void setScoreTip(String tip) {
        mTvScoreTip.setText(tip);
    }

    public void setScoreTip(@StringRes int resId) {
        mTvScoreTip.setText(resId);
    }

    public void setContentHint(String hint) {
        mEditContent.setHint(hint);
    }

    public final void setContentHint(@StringRes int resId) {
        mEditContent.setHint(resId);
    }

    public String getContent() {
        // Leading and trailing whitespace is dropped, so a field holding only spaces returns an
        // empty string.
        return mEditContent.getText().toString().trim();
    }

    public List<String> getSelectedPhotoPathList() {
        return mPhoneSelectView.getSelectedPhotoPathList();
    }

    public int getScore() {
        return mScoreModifyView.getScore();
    }

    public void hideTotalScore() {
        mTvTotalScore.setVisibility(GONE);
    }

    public void hideScoreRegular() {
        mTvScoreRegular.setVisibility(GONE);
    }

    public void setPictureTip(String pictureTip) {
        mPhoneSelectView.setPictureTip(pictureTip);
    }

    public void setOnEventTypeClickListener(View.OnClickListener listener) {
        mTvEventType.setOnClickListener(listener);
    }

    public void setEventTypeText(String text) {
        mTvEventType.setText(text);
    }

    public void showEventType() {
        mTvEventType.setVisibility(VISIBLE);
    }

    /**
     * Passes every result, whatever its request code, on to the photo picker.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPhoneSelectView.onActivityResult(requestCode, resultCode, data);
    }

    public void setScoreRegularOnClickListener(final OnClickListener listener) {
        if (listener != null) {
            // The wrapper hands this whole item view to the listener instead of the rules TextView
            // that was tapped; passing null removes the click listener.
            mTvScoreRegular.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(ScoreCommonItemView.this);
                }
            });
        } else {
            mTvScoreRegular.setOnClickListener(null);
        }
    }

    public void setOnScoreModifyListener(final OnScoreModifyListener listener) {
        if (listener != null) {
            // Adapts the stepper's callback to this class's own interface so callers see only the
            // new score; null clears the stepper's listener.
            mScoreModifyView.setOnScoreChangedListener(new ScoreModifyView.OnScoreChangedListener() {
                @Override
                public void onScoreChangedListener(int score) {
                    listener.onScoreModifyListener(score);
                }
            });
        } else {
            mScoreModifyView.setOnScoreChangedListener(null);
        }
    }

    /**
     * Called with the stepper's score after each change the stepper reports.
     */
    public interface OnScoreModifyListener {
        void onScoreModifyListener(int score);
    }

}
