/*
 * A LinearLayout that shows where a wage payment stands, driven by an integer status passed to
 * setPayStateProgress. It inflates one layout holding two alternative groups: a single labelled
 * state for final outcomes (-1 not approved, 4 paid out) and a four-step tracker for statuses 0 to
 * 3. Each call picks the visible group and repaints only that group, so a new status can be passed
 * at any time after construction.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.util.PackageUtil;

public class WageProgressView extends LinearLayout {
    /**
     * Step colours in the tracker: gray marks a step not yet reached, yellow the current step and
     * blue a finished one, for which the done icon is used instead of a plain circle.
     */
    private static final int DRAWABLE_RES_GRAY = R.drawable.bg_circle_gray;
    private static final int COLOR_RES_GRAY = R.color.gray_666666;
    private static final int DRAWABLE_RES_BLUE = R.drawable.ic_wage_state_done;
    private static final int COLOR_RES_BLUE = R.color.blue_00718b;
    private static final int DRAWABLE_RES_YELLOW = R.drawable.bg_cycle_yellow;
    private static final int COLOR_RES_YELLOW = R.color.yellow_ff6e00;
    private boolean mPayState;
    private RelativeLayout mStateGroup;
    private LinearLayout mStateProgressGroup;
    private TextView mTvState;
    //进度条
    private TextView mTvState1;
    private TextView mTvState2;
    private TextView mTvState3;
    private TextView mTvState4;

    private ImageView mIvState1;
    private ImageView mIvState2;
    private ImageView mIvState3;
    private ImageView mIvState4;


    public WageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPayState = true;
        init(context);
    }

    private void init(Context context) {
        // Inflated with no root, so the layout root's own layout attributes are dropped and
        // addView gives it this LinearLayout's default params. The constructor runs all the
        // lookups below, so setPayStateProgress can be called right after construction.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wage_state_progress_view, null, false);
        addView(view);
        mStateGroup = (RelativeLayout) view.findViewById(R.id.state_group);
        mStateProgressGroup = (LinearLayout) view.findViewById(R.id.state_progress_group);
        mTvState = (TextView) view.findViewById(R.id.tv_state);
        mTvState1 = (TextView) view.findViewById(R.id.tv_state_1);
        mTvState2 = (TextView) view.findViewById(R.id.tv_state_2);
        mTvState3 = (TextView) view.findViewById(R.id.tv_state_3);
        mTvState4 = (TextView) view.findViewById(R.id.tv_state_4);
        mIvState1 = (ImageView) view.findViewById(R.id.iv_state_1);
        mIvState2 = (ImageView) view.findViewById(R.id.iv_state_2);
        mIvState3 = (ImageView) view.findViewById(R.id.iv_state_3);
        mIvState4 = (ImageView) view.findViewById(R.id.iv_state_4);
    }


    public void setPayStateProgress(int status) {
        // Using INVISIBLE rather than GONE for the other group keeps its space, so swapping
        // between the two groups does not change the view's height; any status outside -1 to 4
        // collapses both.
        if (status == 4 || status == -1) {
            mStateGroup.setVisibility(VISIBLE);
            mStateProgressGroup.setVisibility(INVISIBLE);
            refreshStateGroup(status);
        } else if (status == 0 || status == 1 || status == 2 || status == 3) {
            mStateGroup.setVisibility(INVISIBLE);
            mStateProgressGroup.setVisibility(VISIBLE);
            refreshStateProgressGroup(status);
        } else {
            mStateGroup.setVisibility(GONE);
            mStateProgressGroup.setVisibility(GONE);
        }
    }


    /**
     * 刷新文字状态
     */
    private void refreshStateGroup(int status) {
        // Only -1 and 4 reach here; the icon is drawn to the left of the text.
        if (status == -1) {
            mTvState.setText("审核不通过");
            mTvState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wage_state_fail, 0, 0, 0);
        } else if (status == 4) {
            mTvState.setText("发放完毕");
            mTvState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wage_state_done, 0, 0, 0);

        }
    }

    /**
     * 刷新进度条状态
     */
    private void refreshStateProgressGroup(int status) {

        // Everything is reset to gray first because the same views are reused across calls;
        // otherwise a blue step or an approved label from an earlier, higher status would remain
        // when the status goes back.
        mTvState1.setText("审核中");
        mTvState2.setText("等待到款");
        mTvState3.setText("发放中");
        mTvState4.setText("发放完毕");

        mTvState1.setTextColor(PackageUtil.getColor(COLOR_RES_GRAY));
        mTvState2.setTextColor(PackageUtil.getColor(COLOR_RES_GRAY));
        mTvState3.setTextColor(PackageUtil.getColor(COLOR_RES_GRAY));
        mTvState4.setTextColor(PackageUtil.getColor(COLOR_RES_GRAY));

        mIvState1.setImageResource(DRAWABLE_RES_GRAY);
        mIvState2.setImageResource(DRAWABLE_RES_GRAY);
        mIvState3.setImageResource(DRAWABLE_RES_GRAY);
        mIvState4.setImageResource(DRAWABLE_RES_GRAY);

        // Steps before the status turn blue with past-tense labels and the step numbered by the
        // status turns yellow: status 2 gives step 1 blue, step 2 yellow, steps 3 and 4 gray.
        // Status 0 matches no branch and leaves all four gray, and step 4 is never highlighted
        // here.
        if (status == 1) {
            mTvState1.setTextColor(PackageUtil.getColor(COLOR_RES_YELLOW));
            mIvState1.setImageResource(DRAWABLE_RES_YELLOW);
        } else if (status == 2) {
            mTvState1.setText("审核通过");
            mTvState1.setTextColor(PackageUtil.getColor(COLOR_RES_BLUE));
            mIvState1.setImageResource(DRAWABLE_RES_BLUE);

            mTvState2.setTextColor(PackageUtil.getColor(COLOR_RES_YELLOW));
            mIvState2.setImageResource(DRAWABLE_RES_YELLOW);

        } else if (status == 3) {
            mTvState1.setText("审核通过");
            mTvState1.setTextColor(PackageUtil.getColor(COLOR_RES_BLUE));
            mIvState1.setImageResource(DRAWABLE_RES_BLUE);

            mTvState2.setText("已到款");
            mTvState2.setTextColor(PackageUtil.getColor(COLOR_RES_BLUE));
            mIvState2.setImageResource(DRAWABLE_RES_BLUE);

            mTvState3.setTextColor(PackageUtil.getColor(COLOR_RES_YELLOW));
            mIvState3.setImageResource(DRAWABLE_RES_YELLOW);


        }
    }

    public void setPayState(boolean payState) {
        mPayState = payState;
    }
}
