/*
 * Shows the screen after a successful login with two choices: start real-name verification or skip
 * it. lauch passes a user id in the arguments, and onActivityCreated reads it and registers this
 * fragment as the click listener of both text views. onClick routes by view id, either opening
 * verification with the user id or saving a per-user flag and opening the main screen.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ViewUtil;

/**
 * 登录成功界面
 */

public class LoginSuccessFragment extends BaseFragment {

    @BindView(R.id.tv_authentication)
    TextView mTvAuthentication;
    @BindView(R.id.tv_no_authentication)
    TextView mTvNoAuthentication;

    /**
     * User id used for verification and for the preference key. It falls back to the logged-in
     * user's id when the argument is empty, but stays null when there are no arguments at all.
     */
    private String mUid;

    public static void lauch(Activity activity,String uid) {
        Bundle bundle =new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID",uid);
        ViewUtil.showSimpleBack(activity, SimpleBackPage.LOGIN_SUCCESS,bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mUid = bundle.getString("com.evvodex.project.INTENT_ID");
            if(TextUtils.isEmpty(mUid)){
                mUid = UserInfoManager.getInstance().getUserId();
            }
        }
        // Passing this requires BaseFragment to implement View.OnClickListener, and onClick below
        // handles both views.
        mTvAuthentication.setOnClickListener(this);
        mTvNoAuthentication.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_success;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_authentication:
                // 去认证界面
                RealNameVerifyFragment.lauch(getActivity(),mUid);
                break;
            case R.id.tv_no_authentication:
                // 进入主界面
                SharedPrefenencesUtils.getInstance(getActivity()).saveData("com.evvodex.project.INTENT_HAS_AUTHENTICATION"+mUid, false);
                MainActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }
}
