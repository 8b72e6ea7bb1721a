/*
 * Runs the password step of an id-card login. `launch` packs the id card, user id and a "jump to
 * main" flag into a Bundle, and `onActivityCreated` reads them back. It then wires the listeners
 * and fills the greeting header, either from the saved login record or by asking the presenter for
 * user info. Tapping next sends the id card and password to `mPresenter.login`. `loginSuccess`
 * then stores the login state and user id and calls `loginIM`, whose callback closes the host
 * activity, opening `MainActivity` first when the flag is set. The reset link opens
 * `RealNameVerifyFragment`, and an OK result for `REQUEST_CODE_IDENTITY` swaps this screen for the
 * `IDCARDINPUT_SET_PW` page with the same id card and user id.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.activity.MainActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IdentitySetPasswordContract;
import com.evvodex.project.presenter.IdentitySetPasswordPresenter;
import com.evvodex.project.util.GlideCircleTransform;
import com.evvodex.project.util.LoginImUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

public class IdentityCardPasswordFragment extends BaseFragment<IdentitySetPasswordPresenter,IdentitySetPasswordContract.View> implements IdentitySetPasswordContract.View {

    @BindView(R.id.et_id)
    EditText mEtId;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_account_del)
    ImageView mIvAccountDel;
    /**
     * Matched against the request code in `onActivityResult`; only a result for this code with
     * `RESULT_OK` opens the set-password page.
     */
    private final int REQUEST_CODE_IDENTITY = 102;
    private String mUserId;
    private String mIdCard;
    private RequestOptions mOptions;
    /**
     * Starts as true, but is overwritten from the arguments whenever a Bundle is present.
     */
    private boolean mIsLoginJumpToMain = true;

    /**
     * The three keys written here must match those read in `onActivityCreated`; the
     * "INTENT_CONTENT" key carries the user id, not text.
     */
    public static void launch(Context activity, String IdCard, String userId, boolean isLoginJumpToMain) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", IdCard);
        bundle.putString("com.evvodex.project.INTENT_CONTENT", userId);
        bundle.putBoolean("com.evvodex.project.INTENT_LOGIN_JUMP_TO_MAIN", isLoginJumpToMain);
        ViewUtil.showSimpleBack(activity, SimpleBackPage.IDCARDINPUT_PW, bundle);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected IdentitySetPasswordPresenter onCreatePresenter() {
        return new IdentitySetPasswordPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_identity_card_password;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the `@BindView` fields from the inflated view; every listener and text update in
        // `onActivityCreated` relies on these fields being set here first.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitle(R.string.id_card_login);
        // Hides the soft keyboard when the background is touched. Returning false leaves the touch
        // unconsumed, so normal handling of the event continues.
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
        mIvAccountDel.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        // The arguments must be read before `setTitleContent`, which compares `mIdCard` and may
        // request info for `mUserId`.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIdCard = bundle.getString("com.evvodex.project.INTENT_ID");
            mUserId = bundle.getString("com.evvodex.project.INTENT_CONTENT");
            // `getBoolean` yields false when the key is absent, so a Bundle without this key turns
            // the jump to `MainActivity` off.
            mIsLoginJumpToMain = bundle.getBoolean("com.evvodex.project.INTENT_LOGIN_JUMP_TO_MAIN");
        }
        // Shows the logo drawable as the head image until a real head URL is known; a null URL
        // falls back to the logo in `showHeadImg`.
        showHeadImg(false, null);
        setTitleContent(true);
        mEtId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field has text. For example, typing "a"
                // shows it and deleting that last character hides it again.
                if (s != null && s.length() > 0) {
                    mIvAccountDel.setVisibility(View.VISIBLE);
                } else {
                    mIvAccountDel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_account_del:
                mEtId.setText("");
                break;
            case R.id.bt_next:
                // The input is trimmed, so a field of only spaces counts as empty and gets the
                // toast instead of a login request.
                String password = mEtId.getText().toString().trim();
                if(!TextUtils.isEmpty(password)){
                    // Pairs the typed password with the id card taken from the arguments. The
                    // result arrives through `loginSuccess`.
                    mPresenter.login(mIdCard,password);
                }else{
                    ToastUtil.showMessage("密码不能为空");
                }
                break;
            case R.id.tv_reset:
                // Hands both ids to the real-name verification page so the password can be reset
                // there.
                RealNameVerifyFragment.lauch(getActivity(), mUserId, mIdCard);
                break;
        }
    }


    /**
     * This screen never calls `setPassword`, so the password-set callback has nothing to do here.
     */
    @Override
    public void setSuccess(IdentityCardBean data) {

    }

    /**
     * 登录回调
     *
     * @param userId
     * @param accountType
     */
    @Override
    public void loginSuccess(String userId,String accountType) {
        // If `accountType` is not an integer (for example "abc" or null), `parseInt` throws. The
        // two preference writes above it have then already happened, but saving the account,
        // setting the user id and `loginIM` are skipped, and the exception is only printed.
        try {
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("com.evvodex.project.LOGIN", false);
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("com.evvodex.project.identity_card", mIdCard);
            LoginAccountManager.saveLoginAccount(getActivity(), userId,mIdCard,Integer.parseInt(accountType));
            // Must come before `loginIM`, because `loginIM` reads the user id back from
            // `UserInfoManager`.
            UserInfoManager.getInstance().setUserId(userId);
            loginIM();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void requestUserInfoCallback(User data) {
        // Updates the header only when a non-empty user name arrives. Unlike the local-record path
        // in `setTitleContent`, it leaves `mTvContent` unchanged.
        if (data != null && !TextUtils.isEmpty(data.getUserName())) {
            mTvTitle.setText(getString(R.string.hello, data.getUserName()));
            showHeadImg(false, data.getUserFace());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IDENTITY && resultCode == Activity.RESULT_OK) {
            // Closes the current host activity and opens the set-password page in its place. The
            // new Bundle carries only the id card and user id, not the jump flag.
            getActivity().finish();
            Bundle bundle = new Bundle();
            bundle.putString("com.evvodex.project.INTENT_ID", mIdCard);
            bundle.putString("com.evvodex.project.INTENT_CONTENT", mUserId);
            ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.IDCARDINPUT_SET_PW, bundle);
        }

    }


    /**
     * The local record is used only when its id card equals mIdCard and it has a user name.
     * Example: "Ann&#x&#123&#img" with mIdCard "123" gives the name "Ann" and head url "img".
     * Otherwise user info is requested, but only if mUserId is non-empty.
     */
    private void setTitleContent(boolean isGone) {
        String username = null, headUrl = null;
        String idCard = null;
        try {
            // saved login info: fields separated by "&#" (0 = user name, 2 = id card, 3 = head url)
            String key = (String) SharedPrefenencesUtils.getInstance(getActivity()).getData("key_login_finish","");
            if(key != null){
                // The separator has no regex metacharacters, and `split` drops trailing empty
                // strings. For example, "Ann&#x" gives length 2, so `idCard` stays null and the
                // local record can never match.
                String[] split = key.split("&#");
                if(split.length > 0){
                    username = split[0];
                    if(split.length > 2){
                        idCard = split[2];
                    }
                    if(split.length > 3){
                        headUrl = split[3];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mIdCard) && mIdCard.equals(idCard) && !TextUtils.isEmpty(username)) {
            mTvTitle.setText(getString(R.string.hello, username));
            mTvContent.setText(getString(R.string.welcome_come_ktp));
            showHeadImg(false, headUrl);
        }else{
            // With neither a matching record nor a user id, the header keeps the default logo and
            // the layout's own text.
            if(!TextUtils.isEmpty(mUserId)){
                mPresenter.getLoginUserInfo(mUserId);
            }
        }
    }

    /**
     * Creates `mOptions` lazily once and reuses it on later calls. It applies center-crop plus a
     * circle transform, and loads the logo drawable whenever `headUrl` is null or empty.
     */
    private void showHeadImg(boolean isGone, String headUrl) {
        if (mOptions == null) {
            mOptions = new RequestOptions();
            mOptions.centerCrop();
        }
        if (isGone) {
            mOptions.transform(new GlideCircleTransform(getActivity()));
            if (!TextUtils.isEmpty(headUrl)) {
                Glide.with(getActivity()).load(headUrl).apply(mOptions).into(mIvHead);
            } else {
                Glide.with(getActivity()).load(R.drawable.logo_with_name_square).apply(mOptions).into(mIvHead);
            }

        } else {
            mOptions.transform(new GlideCircleTransform(getActivity()));
            if (!TextUtils.isEmpty(headUrl)) {
                Glide.with(getActivity()).load(headUrl).apply(mOptions).into(mIvHead);
            } else {
                Glide.with(getActivity()).load(R.drawable.logo_with_name_square).apply(mOptions).into(mIvHead);
            }
        }
    }

    /**
     * Shows the loading state before the asynchronous `loginIM` call and hides it in the callback.
     * `userid` is captured as final so the callback sends it to `mPresenter.sendMessage` after
     * success.
     */
    private void loginIM(){
        showLoading();
        final String userid = UserInfoManager.getInstance().getUserId();
        LoginImUtil.getInstance().loginIM(userid, new LoginImUtil.LoginImCallback() {
            @Override
            public void onLoginIMCallback(boolean isTrue,String msg) {
                hideLoading();
                if (isTrue){
                    mPresenter.sendMessage(userid);
                    if (mIsLoginJumpToMain) {
                        MainActivity.launch(getBaseActivity());
                    }
                    // The host activity closes on success whether or not `MainActivity` was
                    // launched.
                    getBaseActivity().finish(); //退出该Activity
                }else{
                    // On failure the screen stays open, so the user can tap next again.
                    ToastUtil.showMessage("登录失败");
                }
            }
        });
    }
}
