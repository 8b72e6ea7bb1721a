/*
 * Compound view that inflates R.layout.view_incubator_exp into itself and shows one experience
 * entry: a time range, a project name and an HTML description. Construction inflates the layout
 * and binds the child views. After that, initData fills the texts and hideVerticalLineView can
 * hide the blue vertical line.
 */
package com.evvodex.project.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;

/**
 * 自定义经验View
 */

public class IncubatorExpView extends LinearLayout {

    private Activity mActivity;

    @BindView(R.id.iv_cycle)
    CircleImageView mIvCycle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_project_description)
    TextView mTvProjectDescription;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.view_vertical_line_blue)
    View mViewVerticalLineBlue;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;

    public IncubatorExpView(Context context) {
        super(context);
        init();
    }

    public IncubatorExpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IncubatorExpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The view must be created with an Activity context; any other Context makes this cast
        // throw ClassCastException.
        mActivity = (Activity) getContext();
        LayoutInflater.from(getContext()).inflate(R.layout.view_incubator_exp,this,true);
        // ButterKnife.bind fills the @BindView fields from the views just inflated, so it has to
        // come after the inflate call.
        ButterKnife.bind(this);
    }

    public void hideVerticalLineView(){
        mViewVerticalLineBlue.setVisibility(GONE);
    }

    public void initData(String projectName,String projectDescription,String beginTime,String endTime){
        //timer
        StringBuilder timeBuilder = new StringBuilder();
        // Begin "A" and end "B" give "A B"; only an end gives "B"; only a begin leaves a trailing
        // space; two empty strings give an empty text.
        if(!TextUtils.isEmpty(beginTime)){
            timeBuilder.append(beginTime)
                    .append(" ");
        }
        if(!TextUtils.isEmpty(endTime)){
            timeBuilder.append(endTime);
        }
        mTvTime.setText(timeBuilder.toString());
        //projectName
        mTvProjectName.setText(projectName);
        //projectDescription
        mTvProjectDescription.setText(Html.fromHtml(projectDescription));
    }
}
