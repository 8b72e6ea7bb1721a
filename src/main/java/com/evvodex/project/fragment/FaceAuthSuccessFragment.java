package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;

/**
 * @package com.evvodex.project.fragment;     
 * @description 人脸识别成功界面
 */

public class FaceAuthSuccessFragment extends BaseFragment {

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_face_auth_success;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.launch(getContext());
            }
        });

        getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
