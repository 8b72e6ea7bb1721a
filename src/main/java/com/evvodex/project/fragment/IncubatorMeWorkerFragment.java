/*
 * Shows the worker's incubator profile and a list of projects they took part in. After the views
 * are bound in onViewCreated, onActivityCreated issues two presenter requests. The profile comes
 * back through callbackIncubatorData and the project list through
 * callbackIncubatorProjectExperienceList. Each project becomes an IncubatorExpView inserted into
 * mLlExperience, and tapping one opens the experience screen for that project.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.IncubatorMeWorker;
import com.evvodex.project.bean.IncubatorProjectExperience;
import com.evvodex.project.contract.IncubatorCenterContract;
import com.evvodex.project.presenter.IncubatorCenterPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.view.IncubatorExpView;
import com.evvodex.project.view.UserIconView;

import java.util.List;

public class IncubatorMeWorkerFragment extends BaseFragment<IncubatorCenterPresenter,
        IncubatorCenterContract.MeWorkerView> implements IncubatorCenterContract.MeWorkerView {

    @BindView(R.id.iv_face)
    UserIconView mIvFace;
    @BindView(R.id.iv_certificate_state)
    ImageView mIvCertification;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_desc)
    TextView mTvDescrition;
    @BindView(R.id.tv_join_day)
    TextView mTvJoinDay;
    @BindView(R.id.tv_workhour)
    TextView mTvWorkhour;
    @BindView(R.id.tv_workproject)
    TextView mTvWorkproject;
    @BindView(R.id.ll_experience)
    LinearLayout mLlExperience;

    @Override
    protected IncubatorCenterPresenter onCreatePresenter() {
        // The fragment is passed in as the MeWorkerView that receives both callbacks.
        return new IncubatorCenterPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_incubator_me_worker;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showExperience();
        // The two requests fill separate views, so neither callback depends on the other having
        // arrived.
        mPresenter.requestMeWorkerInfo();
        mPresenter.requestProjectExperience();
    }

    private void showExperience() {
    }

    @Override
    public void callbackIncubatorData(IncubatorMeWorker model) {
        // A null model leaves the profile views unchanged. The counts go through String.valueOf
        // because an int passed straight to setText would be read as a string resource id.
        if (model != null) {
            mTvName.setText(model.getNickName());
            mIvFace.load(model.getHeadPic());
            mTvDescrition.setText(model.getIntroduce());
            mTvJoinDay.setText(String.valueOf(model.getJoinDayNum()));
            mTvWorkproject.setText(String.valueOf(model.getJoinProNum()));
            mTvWorkhour.setText(model.getTotalWorkHours());
        }
    }

    @Override
    public void callbackIncubatorProjectExperienceList(List<IncubatorProjectExperience> models) {
        // A null or empty list adds nothing. New rows are added to whatever mLlExperience already
        // holds; nothing is removed first.
        if (models != null && !models.isEmpty()) {
            // i only marks the first element of the list.
            int i = 0;
            for (final IncubatorProjectExperience experience : models) {
                IncubatorExpView expView = new IncubatorExpView(getContext());
                // Keeps only year and month: the yyyy-MM-dd join date is parsed and printed again
                // as yyyy.MM.
                String joinDate = DateUtil.getFormatDateTime(
                        DateUtil.getFormatDate(experience.getJoinDate(), "yyyy-MM-dd"),
                        "yyyy.MM");
                expView.initData(experience.getProjectName(),
                        experience.getProjectDescribe(), joinDate, experience.getCity());

                // Views are inserted at the top, so the first one ends up last and needs no connector line
                if (i == 0) {
                    expView.hideVerticalLineView();
                }
                i++;
                expView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The experience captured by this loop pass is handed to the experience
                        // screen together with a true flag.
                        IncubatorExperienceFragment.launch(v.getContext(), experience, true);
                    }
                });
                mLlExperience.addView(expView, 0);

            }
        }
    }

}
