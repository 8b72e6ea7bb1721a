/*
 * Lets a user pick one of two job types and then either registers a new account or switches the
 * current identity. Tapping a row sets mJobType (0 or 1), ticks only that row's checkbox and
 * enables the next button. On next, the switching flag from the arguments chooses the path:
 * chooseJob asks the presenter to change identity and chooseJobCallback saves the account and
 * opens the result page, or registerNewUser passes phone and code to the presenter and
 * registerSuccess starts the IM login. Both paths store identity 4 for type 0 and 8 for type 1.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ChooseJobContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.ChooseJobPresenter;
import com.evvodex.project.util.LoginImUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

@Deprecated
public class ChooseJobFragment extends BaseFragment<ChooseJobPresenter, ChooseJobContract.View> implements ChooseJobContract.View {

    /**
     * Read from the arguments in onActivityCreated and checked on every tap of next, so the
     * fragment's path is fixed when it is created.
     */
    private boolean mSwitchingIdentity;

    /**
     * 0 : 普通  1 : 工长
     */
    private int mJobType;

    @BindView(R.id.cb_work)
    CheckBox mCbWork;
    @BindView(R.id.cb_forman)
    CheckBox mCbForman;
    @BindView(R.id.rl_work)
    RelativeLayout mRlWork;
    @BindView(R.id.rl_forman)
    RelativeLayout mRlForman;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private String mYzm;
    private String mPhone;

    private User mUser;

    /**
     * Puts phone and code under the keys read back in onActivityCreated. The switching flag is
     * never set here, so screens opened this way always take the registration path.
     */
    public static void lauch(Activity context, String phone, String yzm) {

        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("yzm", yzm);

        ViewUtil.showSimpleBack(context, SimpleBackPage.CHOOSE_JOB, bundle);

    }

    @Override
    protected ChooseJobPresenter onCreatePresenter() {
        return new ChooseJobPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRlWork.setOnClickListener(this);
        mRlForman.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        // Next stays disabled until a row tap enables it, so neither presenter call can run before
        // a job type is chosen.
        mTvNext.setEnabled(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing flag defaults to false, which selects registration.
            mSwitchingIdentity = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
            if (mSwitchingIdentity) {
                getActivity().setTitle(getString(R.string.switching_identity));
                mTvTitle.setText(getString(R.string.please_select_switching_identity));
            }
            mYzm = bundle.getString("yzm");
            mPhone = bundle.getString("phone");
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_choose_job;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_work:
                mJobType = 0;
                mCbForman.setChecked(false);
                mCbWork.setChecked(true);
                // The button is restyled and enabled only while its label differs from the
                // next-step string, so later taps on either row leave it as it is.
                if (!mTvNext.getText().toString().equals(getString(R.string.next_step))) {
                    mTvNext.setText(getString(R.string.next_step));
                    mTvNext.setBackgroundResource(R.drawable.bg_button_normal_round);
                    mTvNext.setEnabled(true);
                }
                break;
            case R.id.rl_forman:
                mJobType = 1;
                mCbWork.setChecked(false);
                mCbForman.setChecked(true);
                if (!mTvNext.getText().toString().equals(getString(R.string.next_step))) {
                    mTvNext.setText(getString(R.string.next_step));
                    mTvNext.setBackgroundResource(R.drawable.bg_button_normal_round);
                    mTvNext.setEnabled(true);
                }
                break;
            case R.id.tv_next:
                if (mSwitchingIdentity) {
                    chooseJob();
                } else {
                    // Maps the job type to the string code the presenter expects; for example,
                    // foreman (1) sends "8".
                    mPresenter.registerNewUser(mPhone, mYzm, mJobType == 0 ? "4" : "8");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改身份职业流程
     */
    private void chooseJob() {
        // Reads the checkboxes rather than mJobType. If neither is ticked, nothing happens. If the
        // chosen identity is already the current one, a toast is shown and the presenter is not
        // called.
        if (mCbWork.isChecked()) {
            if (!KtpApp.isWorkMan()) {
                mPresenter.chooseJob(true);
            } else {
                ToastUtil.showMessage("当前身份为建筑工人，不需要切换");
            }
        } else if (mCbForman.isChecked()) {
            if (!KtpApp.isForeMan()) {
                mPresenter.chooseJob(false);
            } else {
                ToastUtil.showMessage("当前身份为班组长，不需要切换");
            }
        }
    }

    @Override
    public void chooseJobCallback(boolean success) {
        if (success) {
            Data.UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                // Starts from the current identity, but mJobType is only ever 0 or 1, so it is
                // always replaced by 4 or 8 before saving.
                int identity = KtpApp.getIdentity();
                if (mJobType == 0) {
                    identity = 4;
                } else if (mJobType == 1) {
                    identity = 8;
                }
                LoginAccountManager.saveLoginAccount(getContext(), userInfo.getUserId(), userInfo.getMobile(), identity);
            }

            Bundle bundle = new Bundle();
            // The result page gets the switching flag together with the job type, so it can tell
            // this path from registration.
            bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", true);
            bundle.putInt("com.evvodex.project.INTENT_TYPE", mJobType);
            ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.REAL_NAME_SUCCESS, bundle);
        }
    }

    @Override
    public void registerSuccess(User user) {
        mUser = user;
        // The login flag is stored as soon as registration succeeds, before the IM login and even
        // when user is null.
        SharedPrefenencesUtils.getInstance(getActivity()).saveData("com.evvodex.project.LOGIN", true);
        // The IM login, and with it the saved account and the next page, happen only when a user
        // object comes back.
        if (user != null)
            loginIM(user.getUserId());
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * The loading view stays up until the IM callback. On success, the account is saved with the
     * phone from the arguments, the success page gets an empty string in place of a null id, and
     * the host activity is finished. On failure, the screen stays open.
     */
    private void loginIM(final String userId) {
        showLoading();
        LoginImUtil.getInstance().loginIM(userId, new LoginImUtil.LoginImCallback() {
            @Override
            public void onLoginIMCallback(boolean success, String errMessage) {
                hideLoading();
                if (success) {
                    LoginAccountManager.saveLoginAccount(getBaseActivity(), userId, mPhone, mJobType == 0 ? 4 : 8);
                    LoginSuccessFragment.lauch(getBaseActivity(), userId != null ? userId : "");
                    getBaseActivity().finish();
                } else {
                    ToastUtil.showMessage("登录失败!");
                }
            }
        });
    }

}
