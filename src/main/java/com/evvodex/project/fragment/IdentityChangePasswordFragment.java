/*
 * Lets a signed-in user change their password with three fields: old password, new password and
 * the new password repeated. The confirm button validates the trimmed entries in a fixed order,
 * shows the first failing message, and otherwise sends the user id from `UserInfoManager` with the
 * old and new password to `mPresenter.setPassword`. `setSuccess` confirms with a toast and closes
 * the host activity. The login and user-info callbacks of the shared contract do nothing here.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IdentitySetPasswordContract;
import com.evvodex.project.presenter.IdentitySetPasswordPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.ClearableEditText;

public class IdentityChangePasswordFragment extends BaseFragment<IdentitySetPasswordPresenter,IdentitySetPasswordContract.View> implements IdentitySetPasswordContract.View {

    @BindView(R.id.et_pw)
    ClearableEditText mEtPw;
    @BindView(R.id.et_pw1)
    ClearableEditText mEtPw1;
    @BindView(R.id.et_pw2)
    ClearableEditText mEtPw2;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @Override
    protected IdentitySetPasswordPresenter onCreatePresenter() {
        return new IdentitySetPasswordPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_identity_change_password;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String oldPw = mEtPw.getText().toString().trim();
                String newPw = mEtPw1.getText().toString().trim();
                String newPw2 = mEtPw2.getText().toString().trim();
                // The checks run in order and stop at the first failure. For example, old "abc",
                // new "x1" and repeat "x2" reach the mismatch toast and send nothing. Because
                // entries are trimmed, " x1 " and "x1" count as equal.
                if (TextUtils.isEmpty(oldPw)) {
                    ToastUtil.showMessage("旧密码不能为空");
                } else if(TextUtils.isEmpty(newPw)){
                    ToastUtil.showMessage("新密码不能为空");
                } else if (TextUtils.isEmpty(newPw2)) {
                    ToastUtil.showMessage("新密码不能为空");
                } else if (!newPw2.equals(newPw)) {
                    ToastUtil.showMessage("新密码前后两次输入不一致");
                } else {
                    // The user id is read at click time, so it reflects whoever is stored in
                    // `UserInfoManager` at that moment.
                    mPresenter.setPassword(UserInfoManager.getInstance().getUserId(),oldPw,newPw);
                }
                break;
        }
    }

    @Override
    public void setSuccess(IdentityCardBean data) {
        ToastUtil.showMessage("修改成功");
        getActivity().finish();
    }

    /**
     * Part of the shared contract; this screen never logs in, so the callback is left empty.
     */
    @Override
    public void loginSuccess(String userId, String accountType) {

    }

    @Override
    public void requestUserInfoCallback(User data) {

    }
}
