/*
 * Runs the phone-number login screen: the user enters a mobile number, can refresh a picture code,
 * requests an SMS code and submits both to LoginPresenter. Each server request first checks for a
 * device token; when it is missing, the token is requested and mType records which request
 * getTokenCallback should resume afterwards. A loader may prefill the last account name. After
 * loginSuccess, the screen stores the account, posts a sticky UI-update event, logs into IM, and
 * only then may open MainActivity and finish. On screens no taller than 1920 px, a global layout
 * listener scrolls the form up by half the keyboard overlap while the keyboard is open.
 */
package com.evvodex.project.activity;

import android.animation.ValueAnimator;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.common.AppManager;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.LoginContract;
import com.evvodex.project.fragment.IdentityCardFragment;
import com.evvodex.project.fragment.RegisterFragment;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.logic.loader.LoginAccountLoader;
import com.evvodex.project.presenter.LoginPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.GlideRoundTransform;
import com.evvodex.project.util.LoginImUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.CodeButton;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 登录activity
 */

public class LoginActivity extends BaseActivity<LoginPresenter, LoginContract.View>
        implements LoaderManager.LoaderCallbacks<Data.LoginAccount>, LoginContract.View {
    /**
     * Starts the screen with no extras, so onCreate falls back to false for the clear-all flag and
     * true for jumping to the main page.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * isFinish is stored as mHasClearAllActivity; when it is true, a toolbar menu selection also
     * launches MainActivity.
     */
    public static void launch(Context context, boolean isFinish) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", isFinish);
        context.startActivity(intent);
    }

    /**
     * isToMainActivity becomes mIsToJumpToMain, which decides whether a successful IM login opens
     * MainActivity before this screen finishes.
     */
    public static void launch(Context context, boolean isFinish, boolean isToMainActivity) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", isFinish);
        intent.putExtra("com.evvodex.project.INTENT_LOGIN_JUMP_TO_MAIN", isToMainActivity);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.edit_account)
    EditText mEditAccount;
    @BindView(R.id.iv_account_del)
    ImageView mIvAccountDel;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.iv_code_del)
    ImageView mIvCodeDel;
    @BindView(R.id.iv_image_code)
    ImageView mIvImageCode;
    @BindView(R.id.iv_image_code_del)
    ImageView mIvImgCodeDel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_get_code)
    CodeButton mCodeButton;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_p)
    LinearLayout mflP;
    @BindView(R.id.ll_parent)
    LinearLayout parentView;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    /**
     * Set only from the intent in onCreate and read only in onOptionsItemSelected.
     */
    private boolean mHasClearAllActivity = false;
    /**
     * 通过type判断请求类型: 1 图片验证码, 2 短信验证码
     */
    private int mType = -1;
    /**
     * 登录完成后是否跳转到主页
     */
    private boolean mIsToJumpToMain = true;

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
        // A token is fetched up front so the later code requests usually skip the extra round
        // trip; mType is still -1 here, so a successful callback from this request does nothing.
        String token = Device.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            mPresenter.requestToken();
        }
        Intent intent = getIntent();
        if (null != intent) {
            mHasClearAllActivity = intent.getBooleanExtra("com.evvodex.project.INTENT_BOOLEAN", false);
            mIsToJumpToMain = intent.getBooleanExtra("com.evvodex.project.INTENT_LOGIN_JUMP_TO_MAIN", true);
        }
        mToolbar.setVisibility(View.VISIBLE);
        initLoading();
        setTitle(R.string.login);
        // Views must be bound before initAnimate and the listener setup below, because those
        // dereference the bound fields.
        ButterKnife.bind(this);
        //屏幕高度不超过1920时才处理键盘弹起后的滚动
        if (1920 >= Device.getScreenHeight()) {
            initAnimate();
        }
        getTitleBar().setVisibility(View.GONE);
        mIvBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mCodeButton.setOnClickListener(this);
        mIvImageCode.setOnClickListener(this);
        mIvAccountDel.setOnClickListener(this);
        mIvImgCodeDel.setOnClickListener(this);
        mIvCodeDel.setOnClickListener(this);
        getLoaderManager().initLoader(0, null, this);
        // Touching blank form space hides the keyboard; returning false lets the touch continue to
        // the view's normal handling.
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        mEditAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mJumpNum is shared by both watchers, so only the very first text change in
                // either field is ignored (for example, the loader's prefill). Every later edit
                // sets mIsInput, which tells the layout listener to skip one scroll pass while
                // typing.
                if (mJumpNum == 0) {
                    mJumpNum++;
                } else {
                    mIsInput = true;
                }

                if (s != null && s.length() > 0) {
                    mIvAccountDel.setVisibility(View.VISIBLE);
                } else {
                    mIvAccountDel.setVisibility(View.GONE);
                }
            }
        });
        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mJumpNum == 0) {
                    mJumpNum++;
                } else {
                    mIsInput = true;
                }

                if (s != null && s.length() > 0) {
                    mIvCodeDel.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the code field puts the default welcome texts back in the header.
                    mTvTitle.setText(getString(R.string.welcome_to_ktp));
                    mTvContent.setText(getString(R.string.phone_can_login));
                    mIvCodeDel.setVisibility(View.GONE);
                }
            }
        });
        showHeadImg(false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_confirm:
                //进行登录验证
                mIsLogin = true;
                String phoneNum = mEditAccount.getText().toString().trim();
                // Checks run in a fixed order: empty number, then number format, then empty code.
                // Only the first failing check shows a toast, and login is sent only when all
                // three pass.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showMessage(R.string.hint_login_mobile);
                } else if (!StringUtil.isMobileNum(phoneNum)) {
                    ToastUtil.showMessage(R.string.error_mobile_num);
                } else {
                    String sms = mEditCode.getText().toString().trim();
                    if (TextUtils.isEmpty(sms)) {
                        ToastUtil.showMessage(R.string.hint_login_code);
                    } else {
                        mPresenter.login(phoneNum, sms);
                    }
                }
                break;
            case R.id.iv_back:
                // MainActivity is opened first only when this screen is the only activity in the
                // stack, or when the stack is null or empty, so leaving never ends on a blank
                // task.
                AppManager appManager = AppManager.getAppManager();
                if (null != appManager) {
                    if (null != appManager.getActivityStack()
                            && appManager.getActivityStack().size() == 1
                            && appManager.isActivityExist(LoginActivity.class)) {
                        MainActivity.launch(this);
                    } else {
                        if (null == appManager.getActivityStack()
                                || appManager.getActivityStack().isEmpty()) {
                            MainActivity.launch(this);
                        }
                    }
                }
                finish();
                break;
            case R.id.iv_account_del:
                mEditAccount.setText("");
                break;
            case R.id.iv_image_code:
                // Recorded before the token check so that getTokenCallback can resume the
                // picture-code request once a token arrives.
                mType = 1;
                String token = Device.getInstance().getToken();
                if (TextUtils.isEmpty(token)) {
                    mPresenter.requestToken();
                } else {
                    mPresenter.requestImageCode();
                }
                break;
            case R.id.iv_code_del:
                mEditCode.setText("");
                break;
            case R.id.btn_get_code:
                // Type 2 makes getTokenCallback repeat the same number validation and SMS request
                // after a token is obtained.
                mType = 2;
                String token2 = Device.getInstance().getToken();
                if (TextUtils.isEmpty(token2)) {
                    mPresenter.requestToken();
                } else {
                    String phoneNum2 = mEditAccount.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNum2)) {
                        ToastUtil.showMessage(R.string.hint_login_mobile);
                    } else if (!StringUtil.isMobileNum(phoneNum2)) {
                        ToastUtil.showMessage(R.string.error_mobile_num);
                    } else {
                        mEditCode.requestFocus();
                        // The button starts loading only after the number is valid, immediately
                        // before the SMS request goes out.
                        mCodeButton.startLoading();
                        mPresenter.requestCode(phoneNum2, "");
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_register)
    void otherLogin() {
        IdentityCardFragment.launch(this, mIsToJumpToMain);
    }

    @Override
    public Loader<Data.LoginAccount> onCreateLoader(int id, Bundle args) {
        return new LoginAccountLoader(this);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * The loaded account is applied only while the stored login flag is true (true is also the
     * default when the flag was never saved). It is applied only if the account field is still
     * empty and the loader returned a non-empty name. Otherwise the default welcome header is
     * shown.
     */
    @Override
    public void onLoadFinished(Loader<Data.LoginAccount> loader, Data.LoginAccount loginAccountList) {
        boolean isFirstInstall = (boolean) SharedPrefenencesUtils.getInstance(this).getData("com.evvodex.project.LOGIN", true);
        if (isFirstInstall) {
            if (TextUtils.isEmpty(mEditAccount.getText().toString())
                    && loginAccountList != null && !TextUtils.isEmpty(loginAccountList.getAccountName())) {
                String accountName = loginAccountList.getAccountName();
                mEditAccount.setText(accountName);
                mEditAccount.setSelectAllOnFocus(true);
                // Places the cursor after the prefilled name, for example at position 11 for an
                // 11-digit number.
                mEditAccount.setSelection(accountName.length());
            } else {
                mTvTitle.setText(getString(R.string.welcome_to_ktp));
                mTvContent.setText(getString(R.string.phone_can_login));
            }

        }
    }

    @Override
    public void onLoaderReset(Loader<Data.LoginAccount> loader) {

    }

    /**
     * The login flag is saved before the parse. If createTime is not an integer, the account is
     * not saved, the user id is not set, no event is posted and IM login never starts, so the
     * screen stays open with no message.
     */
    @Override
    public void loginSuccess(String userId, String createTime) {
        String phoneNum = mEditAccount.getText().toString().trim();
        try {
            SharedPrefenencesUtils.getInstance(this).saveData("com.evvodex.project.LOGIN", true);
            LoginAccountManager.saveLoginAccount(this, userId, phoneNum, Integer.parseInt(createTime));
            UserInfoManager.getInstance().setUserId(userId);
            //通知更新项目界面
            EventBus.getDefault().postSticky(new ChatEventBean.OnUpdateProjectUi(true));
            //登录IM
            loginIM(userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both caches are turned off, so tapping the picture-code view loads a fresh image even when
     * the server returns the same URL.
     */
    @Override
    public void showImageCode(String url) {
        Glide.with(this).load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).transform(new GlideRoundTransform(this, 1)))
                .into(mIvImageCode);
    }

    @Override
    public void requestCodeSuccess() {
        ToastUtil.showMessage(R.string.tips_get_vertify_code_success);
    }

    /**
     * Carries the typed number and code over to the register screen so the user does not have to
     * type them again.
     */
    @Override
    public void loginFailJump() {
        RegisterFragment.launch(this,
                mEditAccount.getText().toString().trim(), mEditCode.getText().toString().trim());
    }

    /**
     * Resumes the request stored in mType. For -1 (the onCreate request), nothing follows a
     * successful token fetch.
     */
    @Override
    public void getTokenCallback(boolean isSuccess) {
        if (isSuccess) {
            switch (mType) {
                case 2:
                    String mobileNum = mEditAccount.getText().toString().trim();
                    if (TextUtils.isEmpty(mobileNum)) {
                        ToastUtil.showMessage(R.string.hint_login_mobile);
                    } else if (!StringUtil.isMobileNum(mobileNum)) {
                        ToastUtil.showMessage(R.string.error_mobile_num);
                    } else {
                        mEditCode.requestFocus();
                        mCodeButton.startLoading();
                        mPresenter.requestCode(mobileNum, "");
                    }
                    break;
                case 1:
                    mPresenter.requestImageCode();
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showMessage("token请求失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the layout listener on the bound container. The listener was only added when the
        // screen height is 1920 or less.
        if (onGlobalLayoutListener != null && null != mflP) {
            mflP.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        }
        mCodeButton.cancel();
    }

    /**
     * One options object is reused across calls. Each call replaces its transform but keeps the
     * centerCrop set on first use.
     */
    private RequestOptions mOptions;

    /**
     * isForLogin picks a GlideRoundTransform built with extra arguments. In the code shown, the
     * only call passes false.
     */
    private void showHeadImg(boolean isForLogin) {
        if (mOptions == null) {
            mOptions = new RequestOptions();
            mOptions.centerCrop();
        }
        if (isForLogin) {
            mOptions.transform(new GlideRoundTransform(mContext, 2, true));
            Glide.with(mContext)
                    .load(R.drawable.logo_with_name_square)
                    .apply(mOptions)
                    .into(mIvHead);
        } else {
            mOptions.transform(new GlideRoundTransform(mContext));
            Glide.with(mContext)
                    .load(R.drawable.logo_with_name_square)
                    .apply(mOptions)
                    .into(mIvHead);
        }
    }

    /**
     * Reads a saved value in the form name&#phone. For example, "Li&#13800000000" splits into
     * accountName "Li" and phoneNumSave "13800000000". The user is greeted by name only when
     * phoneNum equals the saved phone and the name is non-empty. An empty saved value splits into
     * [""], so phoneNumSave stays null and the default texts are shown. phoneNum must not be null.
     */
    private void setTitleContent(String phoneNum) {
        String loginFinishTag = (String) SharedPrefenencesUtils
                .getInstance(this).getData("key_login_finish", "");
        String accountName = null;
        String phoneNumSave = null;
        if (loginFinishTag != null) {
            String[] strings = loginFinishTag.split("&#");
            if (strings.length > 0) {
                accountName = strings[0];
                if (strings.length > 1) {
                    phoneNumSave = strings[1];
                }
            }
        }
        if (phoneNum.equals(phoneNumSave)) {
            if (!TextUtils.isEmpty(accountName)) {
                mTvTitle.setText(getString(R.string.hello, accountName));
                mTvContent.setText(getString(R.string.welcome_come_ktp));
            } else {
                mTvTitle.setText(getString(R.string.welcome_to_ktp));
                mTvContent.setText(getString(R.string.phone_can_login));
            }
        } else {
            mTvTitle.setText(getString(R.string.welcome_to_ktp));
            mTvContent.setText(getString(R.string.phone_can_login));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the screen was opened with the clear-all flag, MainActivity is launched before the
        // default menu handling.
        if (mHasClearAllActivity) {
            MainActivity.launch(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 登录IM
     */
    private void loginIM(final String userId) {
        // The loading indicator stays up until the IM callback arrives. On failure, only a toast
        // appears and the screen stays open so the user can retry.
        showLoading();
        LoginImUtil.getInstance().loginIM(userId, new LoginImUtil.LoginImCallback() {
            @Override
            public void onLoginIMCallback(boolean isSuccess, String msg) {
                hideLoading();
                if (isSuccess) {
                    // The message is sent before navigating. When mIsToJumpToMain is false, the
                    // screen simply finishes and returns to the caller.
                    mPresenter.sendMessage(userId);
                    if (mIsToJumpToMain) {
                        MainActivity.launch(LoginActivity.this);
                    }
                    finish();
                } else {
                    ToastUtil.showMessage("登录失败!");
                }
            }
        });
    }

    /**
     * mIsLogin stops keyboard scrolling once login is pressed. mIsInput is set by the text
     * watchers and consumed once by onGlobalLayout.
     */
    private boolean mIsLogin;
    private boolean mIsInput;
    //高度
    private int scrollHegit;
    /**
     * sc caches parentView's screen position from the first layout pass. scrollHegit is computed
     * once, on the first pass where the keyboard is taller than 120 px, and is never recalculated.
     */
    private int[] sc;
    private int mJumpNum = 0;

    private void initAnimate() {
        mflP.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!mIsLogin) {
                Rect rect = new Rect();
                mflP.getWindowVisibleDisplayFrame(rect);

                if (sc == null) {
                    sc = new int[2];
                    parentView.getLocationOnScreen(sc);
                }
                int screenHeight = mflP.getRootView().getHeight();
                // The keyboard height is the root height minus the visible bottom. For example,
                // 1920 - 1200 = 720.
                int keyHeight = screenHeight - rect.bottom;

                if (scrollHegit == 0) {
                    if (keyHeight > 120) {
                        // This is the amount the form extends below the keyboard top. With the
                        // parent at y=300 and height 1400, it is 300 + 1400 - (1920 - 720) = 500,
                        // and the scroll target becomes 250 because scrollToPos halves it.
                        scrollHegit = sc[1] + parentView.getHeight() - (screenHeight - keyHeight);
                    }
                }
                // 根据键盘的高度来判断是键盘是否收起来了
                if (keyHeight > 130) {
                    if (mIsInput) {
                        mIsInput = false;
                    } else if (parentView.getScrollY() != scrollHegit / 2) {
                        scrollToPos(0, scrollHegit);
                    }
                } else {
                    // Every layout pass with the keyboard closed animates from scrollHegit/2 back
                    // to 0. Before scrollHegit is measured, it animates from 0 to 0.
                    scrollToPos(scrollHegit, 0);
                }
            }
        }
    };

    private void scrollToPos(int from, int to) {
        // Both ends are halved, so the form moves only half of the computed overlap. The animation
        // takes 250 ms, and each frame sets the parent's absolute scrollY.
        ValueAnimator animator = ValueAnimator.ofInt(from / 2, to / 2);
        animator.setDuration(250L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                parentView.scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Unlike the back icon, this path opens MainActivity only when the stack is null or empty.
        AppManager appManager = AppManager.getAppManager();
        if (null != appManager
                && (appManager.getActivityStack() == null
                || appManager.getActivityStack().isEmpty())) {
            MainActivity.launch(this);
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean originalState = true;
        // Both the down and the up event of the back key are consumed. onBackPressed runs only on
        // the up event, so it fires once per press, and the default key handling never sees the
        // back key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return originalState;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
