/*
 * A white vertical row for one skill score. It inflates its layout into itself, binds the name,
 * date, score and no-score views, and lets callers fill them. setScore either shows the number on
 * a background chosen by score range or shows the no-score view in its place. hideBottomSplitView
 * removes the divider.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;

public class SkillScoreNodeView extends LinearLayout {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_no_score)
    TextView mTvNoScore;
    @BindView(R.id.split_view)
    View mSplitView;

    public SkillScoreNodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillScoreNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view_skill_score_node, this, true);
        // inflate with attachToRoot returns this view, so bind(view) fills this object's fields
        // from its own children.
        ButterKnife.bind(view);
    }

    public void setName(String name) {
        mTvName.setText(name);
    }

    public void setDate(String date) {
        // The date is shown after a fixed label and a space, so callers pass only the formatted
        // date.
        mTvDate.setText("评分日期 " + date);
    }

    public void setScore(boolean hasScore, int score) {
        if (hasScore) {
            mTvNoScore.setVisibility(GONE);
            mTvScore.setVisibility(VISIBLE);
            mTvScore.setText(score + "");
            // Below 60, 60 to 79, and 80 or more each pick a background: 59 gets red, 60 and 75
            // get yellow, 80 gets green.
            if (score < 60) {
                mTvScore.setBackgroundResource(R.drawable.bg_circle_score_red);
            } else if (score < 80) {
                mTvScore.setBackgroundResource(R.drawable.bg_circle_score_yellow);
            } else {
                mTvScore.setBackgroundResource(R.drawable.bg_circle_score_green);
            }
        }else {
            // When hidden, the score view keeps its old text.
            mTvNoScore.setVisibility(VISIBLE);
            mTvScore.setVisibility(GONE);
        }
    }

    public void hideBottomSplitView() {
        mSplitView.setVisibility(GONE);
    }
}
