/*
 * Sets a password after the id-card flow and then logs in with it. It reads the id card and user
 * id under the same keys that `IdentityCardPasswordFragment.onActivityResult` writes. Confirm
 * compares the two trimmed entries and, if `StringUtil.equalsNotNull` accepts them, calls
 * `mPresenter.setPassword` with no old password. `setSuccess` animates the form out and the
 * success panel in. The go button then logs in with the id card and the password kept from
 * confirm, and `loginSuccess` stores the login state and opens `MainActivity`.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IdentitySetPasswordContract;
import com.evvodex.project.presenter.IdentitySetPasswordPresenter;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.ClearableEditText;

public class IdentitySetPasswordFragment extends BaseFragment<IdentitySetPasswordPresenter,IdentitySetPasswordContract.View> implements IdentitySetPasswordContract.View {

    @BindView(R.id.et_pw)
    ClearableEditText mEtPw;
    @BindView(R.id.et_pw1)
    ClearableEditText mEtPw1;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.bt_go)
    Button mBtGo;
    @BindView(R.id.rl_success)
    RelativeLayout mRlSuccess;
    @BindView(R.id.ll_set)
    LinearLayout mLlSet;
    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    /**
     * Set on each confirm click and reused by the go button. If go is pressed before any confirm,
     * `login` receives null.
     */
    private String mPassword;
    private String mUserId;
    private String mIdCard;
    private Animation mShowAction;
    private Animation mHiddenAction;


    @Override
    protected IdentitySetPasswordPresenter onCreatePresenter() {
        return new IdentitySetPasswordPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_identity_set_password;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLlParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
                return false;
            }
        });
        mBtnConfirm.setOnClickListener(this);
        mBtGo.setOnClickListener(this);
        // Both animations are loaded once; `mShowAction` is shared by the form on entry and by the
        // success panel in `setSuccess`.
        mShowAction = AnimationUtils.loadAnimation(getActivity(), R.anim.animate_identity_set_in);
        mHiddenAction = AnimationUtils.loadAnimation(getActivity(), R.anim.animate_identity_set_out);
        mLlSet.startAnimation(mShowAction);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIdCard = bundle.getString("com.evvodex.project.INTENT_ID");
            mUserId = bundle.getString("com.evvodex.project.INTENT_CONTENT");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                mPassword = mEtPw.getText().toString().trim();
                String passwordAgain = mEtPw1.getText().toString().trim();
                // The request is sent only when `StringUtil.equalsNotNull` accepts both trimmed
                // entries; otherwise a toast asks the user to enter the password again.
                if(StringUtil.equalsNotNull(mPassword,passwordAgain)){
                    // Passes null as the old password, whereas `IdentityChangePasswordFragment`
                    // sends the old one it collected.
                    mPresenter.setPassword(mUserId,null,mPassword);
                }else{
                    ToastUtil.showMessage("两次输入不一致，请重新输入");
                }
                break;
            case R.id.bt_go:
                mPresenter.login(mIdCard,mPassword);
                break;
        }
    }

    @Override
    public void setSuccess(IdentityCardBean data) {
        // Visibility is switched right after each animation starts, so the form ends hidden and
        // the success panel ends shown.
        mLlSet.startAnimation(mHiddenAction);
        mLlSet.setVisibility(View.GONE);
        mRlSuccess.startAnimation(mShowAction);
        mRlSuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 登录回调
     *
     * @param userId
     * @param accountType
     */
    @Override
    public void loginSuccess(String userId, String accountType) {
        // `finish()` runs first. If `accountType` is not an integer, the activity is already
        // finishing and both preference writes are done, but the account save, the user-id update
        // and the `MainActivity` launch are skipped.
        try {
            getActivity().finish();
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("com.evvodex.project.LOGIN", false);
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("com.evvodex.project.identity_card", mIdCard);
            LoginAccountManager.saveLoginAccount(getActivity(), userId,mIdCard,Integer.parseInt(accountType));
            UserInfoManager.getInstance().setUserId(userId);
            // Unlike `IdentityCardPasswordFragment`, this screen has no jump flag and opens
            // `MainActivity` on every successful login.
            MainActivity.launch(getActivity());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestUserInfoCallback(User data) {

    }
}
