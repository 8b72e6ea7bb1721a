/*
 * Shows a login form where a mobile number, an image code and a texted code are entered, and hands
 * requests to a LoginPresenter whose results come back through the LoginContract.View callbacks
 * below. On create it starts a loader that prefills the last stored account and asks the presenter
 * for a first image code. Button taps are checked field by field, and only input that passes every
 * check reaches the presenter. A successful login stores the account, sets the current user id and
 * opens the main screen.
 */
package com.evvodex.project.activity;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.LoginContract;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.logic.loader.LoginAccountLoader;
import com.evvodex.project.presenter.LoginPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CodeButton;

public class LoginActivityCopy extends BaseActivity<LoginPresenter, LoginContract.View>
        implements LoaderManager.LoaderCallbacks<Data.LoginAccount>,LoginContract.View {

    /**
     * No extras are passed, so the form starts empty apart from what the loader fills in.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context, LoginActivityCopy.class));
    }

    @BindView(R.id.edit_account)
    EditText mEditAccount;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.edit_image_code)
    EditText mEditImageCode;
    @BindView(R.id.iv_image_code)
    ImageView mIvImageCode;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_get_code)
    CodeButton mCodeButton;
    @BindView(R.id.ll_parent)
    LinearLayout parentView;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter onCreatePresenter() {
        return new LoginPresenter(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoading();
        setTitle(R.string.login);

        // Binding has to come before the listener calls below, because the bound fields are null
        // until it runs.
        ButterKnife.bind(this);
        // One shared listener serves all four views, and onClick tells them apart by view id.
        mBtnConfirm.setOnClickListener(this);
        mCodeButton.setOnClickListener(this);
        mIvImageCode.setOnClickListener(this);
        tvIdCard.setOnClickListener(this);

        // Loader id 0 with no arguments; onCreateLoader ignores both, and the loaded account
        // arrives in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        // Asks for the first image code at once; its address reaches showImageCode, and a tap on
        // the image asks again.
        mPresenter.requestImageCode();

        // Any touch that reaches the form's root hides the keyboard, and returning false leaves
        // the event unconsumed so normal touch handling still runs.
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){  //把操作放在用户点击的时候
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; ids not listed in the switch do nothing more here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_get_code:
                // Checks run in a fixed order and stop at the first failure with one toast: empty
                // number, then a number StringUtil rejects, then an empty image code. For example
                // a valid number with an empty image code shows only the image code hint.
                String mobileNum = mEditAccount.getText().toString().trim();
                if(TextUtils.isEmpty(mobileNum)){
                    ToastUtil.showMessage(R.string.hint_login_mobile);
                }else if(!StringUtil.isMobileNum(mobileNum)){
                    ToastUtil.showMessage(R.string.error_mobile_num);
                }else {
                    String imageCode = mEditImageCode.getText().toString().trim();
                    if(TextUtils.isEmpty(imageCode)){
                        ToastUtil.showMessage(R.string.hint_login_image_code);
                    }else{
                        // Reached only when both the number and the image code pass; the typed
                        // image code is sent along with the number.
                        mCodeButton.startLoading();
                        mPresenter.requestCode(mobileNum , imageCode);
                    }
                }
                break;
            case R.id.iv_image_code:
                mPresenter.requestImageCode();
                break;
            case R.id.btn_confirm:
                // Same checks as the code request plus a non-empty texted code; the image code
                // must be filled in to get here, yet only the number and the texted code are
                // passed to login.
                String mobileNumber = mEditAccount.getText().toString().trim();
                if(TextUtils.isEmpty(mobileNumber)){
                    ToastUtil.showMessage(R.string.hint_login_mobile);
                }else if(!StringUtil.isMobileNum(mobileNumber)){
                    ToastUtil.showMessage(R.string.error_mobile_num);
                }else {
                    String imageCode = mEditImageCode.getText().toString().trim();
                    if(TextUtils.isEmpty(imageCode)){
                        ToastUtil.showMessage(R.string.hint_login_image_code);
                    }else {
                        String code = mEditCode.getText().toString().trim();
                        if(TextUtils.isEmpty(code)){
                            ToastUtil.showMessage(R.string.hint_login_code);
                        }
                        else{
                            mPresenter.login(mobileNumber, code);
                        }
                    }
                }
                break;
            case R.id.tv_id_card:
                ViewUtil.showSimpleBack(this, SimpleBackPage.IDCARDINPUT);
                break;
        }
    }

    @Override
    public Loader<Data.LoginAccount> onCreateLoader(int id, Bundle args) {
        return new LoginAccountLoader(this);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onLoadFinished(Loader<Data.LoginAccount> loader, Data.LoginAccount data) {
        // The stored account only fills an empty field, so text the user already typed is never
        // overwritten; a null result or an empty account name leaves the field alone.
        if(TextUtils.isEmpty(mEditAccount.getText().toString()) && data != null
                && !TextUtils.isEmpty(data.getAccountName())){
            String accountName = data.getAccountName();
            mEditAccount.setText(accountName);
            // The cursor goes after the last character, e.g. position 11 for an 11-digit number,
            // while a later focus selects the whole text so it can be replaced in one go.
            mEditAccount.setSelectAllOnFocus(true);
            mEditAccount.setSelection(accountName.length());
        }
    }

    /**
     * Nothing from the loader's data is kept beyond the text copied into the field, so there is
     * nothing to drop on reset.
     */
    @Override
    public void onLoaderReset(Loader<Data.LoginAccount> loader) {

    }

    @Override
    public void loginSuccess(String userId, String loginType) {
        // The number to store is read back from the field at the time of success, not taken from
        // the login request.
        String mobileNumber = mEditAccount.getText().toString().trim();

        // loginType is parsed before anything is saved, so "1" stores type 1, while a non-numeric
        // or null value throws before saveLoginAccount runs and the user stays on this screen with
        // nothing stored.
        try {
            LoginAccountManager.saveLoginAccount(this, userId, mobileNumber, Integer.parseInt(loginType));
            UserInfoManager.getInstance().setUserId(userId);


            MainActivity.launch(this);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginFailJump() {

    }

    @Override
    public void getTokenCallback(boolean isSuccess) {

    }

    @Override
    public void showImageCode(String data) {
        // Both caches are skipped so each request loads a fresh image even when the address is the
        // same as before.
        Glide.with(this)
                .load(data).apply(new RequestOptions().
                        diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                . into(mIvImageCode);
    }

    @Override
    public void requestCodeSuccess() {
        ToastUtil.showMessage(R.string.tips_get_vertify_code_success);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCodeButton.cancel();
    }
}
