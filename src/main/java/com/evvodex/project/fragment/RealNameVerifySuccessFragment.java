/*
 * Shows the final screen of real-name verification and, on confirm, opens the main activity. When
 * the arguments carry the boolean flag, it shows a message that the user switched identity
 * instead. Views are bound in onViewCreated; onActivityCreated then wires the button and reads the
 * arguments, which set mSwitchingIdentity. That flag later decides whether a back press is
 * intercepted.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;

public class RealNameVerifySuccessFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;


    /**
     * True only when the arguments carried the flag set to true. It stays false when there are no
     * arguments at all.
     */
    private boolean mSwitchingIdentity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment itself is the listener, and onClick below dispatches on the view id.
        mBtnConfirm.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mSwitchingIdentity = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
            if (mSwitchingIdentity) {
                // 身份切换
                int type = bundle.getInt("com.evvodex.project.INTENT_TYPE", 0);
                // Index 0 is the worker label and index 1 the foreman label, so INTENT_TYPE
                // (default 0) must be 0 or 1. Any other value throws
                // ArrayIndexOutOfBoundsException on the next line.
                String[] types = new String[]{getString(R.string.project_worker), getString(R.string.register_type_foreman)};
                mTvTitle.setText(getString(R.string.switching_success));
                mTvContent.setText(getString(R.string.switching_identity_of, types[type]));
                mTvDescription.setText(getString(R.string.can_look_project_info_of, types[type]));
                // Turns off the action bar's up arrow, but only in the switching case.
                getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_realname_verify_success;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter is created, because this screen only reads its arguments and navigates.
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // 确定
                confim();
                break;
        }
    }

    /**
     * Opens the main activity through its launch helper, using the fragment's context.
     */
    private void confim() {
        MainActivity.launch(getContext());
    }

    @Override
    public boolean onBackPressed() {
        // While switching identity this returns true without asking the base class, so the back
        // press is reported as handled. Otherwise the base class decides.
        return mSwitchingIdentity || super.onBackPressed();
    }
}
