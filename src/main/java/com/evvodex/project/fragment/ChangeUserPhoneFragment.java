/*
 * Replaces the account's mobile number in three steps: load an image captcha, request an SMS code
 * for the new number, then submit that code. On view creation it loads the captcha and shows the
 * stored mobile from UserInfoManager. requestSmsCode checks the new number, that it differs from
 * the current one and that a captcha was entered, then puts the CodeButton into its loading state
 * and asks the presenter to send. On a successful change, the new number is written to the local
 * user table and returned to the caller as RESULT_OK under INTENT_TEXT.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ChangeUserPhoneContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.ChangeUserPhonePresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.CodeButton;

/**
 * Description: 修改用户手机
 */
public class ChangeUserPhoneFragment extends BaseFragment<ChangeUserPhonePresenter, ChangeUserPhoneContract.View>
        implements ChangeUserPhoneContract.View {

    @BindView(R.id.tv_current_phone)
    TextView mTvCurrentPhone;
    @BindView(R.id.edit_new_phone)
    EditText mEditNewPhone;
    @BindView(R.id.edit_image_code)
    EditText mEditImageCode;
    @BindView(R.id.iv_image_code)
    ImageView mIvImageCode;
    @BindView(R.id.edit_sms_code)
    EditText mEditSmsCode;
    @BindView(R.id.btn_get_sms_code)
    CodeButton mBtnGetSmsCode;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_user_phone;
    }

    @Override
    protected ChangeUserPhonePresenter onCreatePresenter() {
        return new ChangeUserPhonePresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs after bind because the reply lands in showImageCode, which draws into mIvImageCode.
        requestImageCode();
        bindCurrentUserPhone(UserInfoManager.getInstance().getMobile());
    }

    @Override
    public void bindCurrentUserPhone(String phone) {
        mTvCurrentPhone.setText(phone);
    }

    @Override
    public void showImageCode(String imageCodeBase64) {
        // Loads the captcha string through Glide with both disk and memory caches off, so each new
        // captcha is loaded fresh instead of served from a cache.
        Glide.with(this)
                .load(imageCodeBase64)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE) //禁用磁盘缓存
                        .skipMemoryCache(true)  //禁用内存缓存
                )
                .into(mIvImageCode);
    }

    /**
     * Checks the new number's format and a non-empty SMS code, then hands both to the presenter;
     * the captcha and the unchanged-number checks are not repeated here.
     */
    @OnClick(R.id.tv_commit)
    void commit() {
        String inputCode = mEditSmsCode.getText().toString().trim();
        String inputPhone = mEditNewPhone.getText().toString().trim();
        if (!StringUtil.isMobileNum(inputPhone)) {
            ToastUtil.showMessage(R.string.error_mobile_num);
            return;
        }

        if (StringUtil.isEmpty(inputCode)) {
            ToastUtil.showMessage(R.string.input_sms_code_hint);
            return;
        }
        mPresenter.changeUserPhone(inputCode, inputPhone);

    }

    /**
     * Tapping the captcha image fetches a new one; the same method also runs on view creation and
     * on network refresh.
     */
    @OnClick(R.id.iv_image_code)
    void requestImageCode() {
        mPresenter.requestImageCode();
    }

    @OnClick(R.id.btn_get_sms_code)
    void requestSmsCode() {
        String currentPhone = mTvCurrentPhone.getText().toString().trim();
        String inputPhone = mEditNewPhone.getText().toString();
        String imageCode = mEditImageCode.getText().toString().trim();

        if (!StringUtil.isMobileNum(inputPhone)) {
            ToastUtil.showMessage(R.string.error_mobile_num);
            return;
        }

        // Stops a code request for the number already on the account.
        if (StringUtil.equalsNotNull(currentPhone, inputPhone)) {
            ToastUtil.showMessage(R.string.error_mobile_no_change);
            return;
        }

        if (StringUtil.isEmpty(imageCode)) {
            ToastUtil.showMessage(R.string.input_image_code_hint);
            return;
        }
        // Moves focus to the SMS field and puts the button into its loading state before the
        // request is sent.
        mEditSmsCode.requestFocus();
        mBtnGetSmsCode.startLoading();
        mPresenter.sendSmsCode(inputPhone, imageCode);
    }

    @Override
    public void sendSmsCodeResult(boolean result, String msg) {
        // A failed send makes the button clickable again at once.
        LogUtil.d("发送短信验证码: " + result + "  " + msg);
        if (result) {
            ToastUtil.showMessage(R.string.tips_get_vertify_code_success);
        } else if (mBtnGetSmsCode != null) {
            mBtnGetSmsCode.reset();
        }
    }

    /**
     * 更改手机号
     */
    @Override
    public void changeUserPhone(boolean result, String msg) {
        LogUtil.d("更改手机号:" + result + "  " + msg);
        // Only success is handled; when the change fails the page stays as it is.
        if (result) {
            //更新数据库
            String inputPhone = mEditNewPhone.getText().toString().trim();
            // Updates the stored mobile for the current user id, so later reads from the local
            // table see the new number.
            Data.UserInfo.updateMobile(getActivity(), UserInfoManager.getInstance().getUserId(), inputPhone);
            ToastUtil.showMessage(R.string.change_user_phone_success);
            final Intent intent = new Intent();
            intent.putExtra("com.evvodex.project.INTENT_TEXT", inputPhone);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the CodeButton when the view is torn down; the null check covers a view that was
        // never bound.
        if (mBtnGetSmsCode != null) {
            mBtnGetSmsCode.cancel();
        }
    }

    @Override
    protected void onNetWorkRefresh(View v) {
        // Retrying after a network error also reloads the captcha.
        super.onNetWorkRefresh(v);
        requestImageCode();
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }
}
