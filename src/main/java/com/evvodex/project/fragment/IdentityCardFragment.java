/*
 * Validates an ID-card number typed by the user and hands it to the presenter, which answers
 * through checkSuccess. onActivityCreated sets the page up: it hides the host title bar, reads the
 * jump-to-main flag from the arguments, prefills the last saved number and routes every clickable
 * view to onClick. mIdCard carries the validated number from the request to the callback.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.IdentityCardContract;
import com.evvodex.project.presenter.IdentityCardPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ClearableEditText;
import com.evvodex.project.view.TitleBar;

/**
 * ID-card login, first step: the ID-card number is checked with the server. An account that has
 * a password (u_psw_type "1") goes on to the password page; one without goes to real-name
 * verification, which ends with setting the password. The number last used is filled in.
 */
public class IdentityCardFragment extends BaseFragment<IdentityCardPresenter, IdentityCardContract.View>
        implements IdentityCardContract.View {

    @BindView(R.id.et_id)
    ClearableEditText mEditText;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.tv_id_card)
    TextView mTvPhoneLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_account_del)
    ImageView mIvAccountDel;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Defaults to true and is overwritten from the arguments. Only the password path receives it;
     * the real-name path is launched without it.
     */
    private boolean mIsLoginJumpToMain = true;
    /**
     * Assigned only after validation and just before the request, so checkSuccess forwards the
     * number that was checked, even if the field is edited while the request runs.
     */
    private String mIdCard;

    /**
     * @param isLoginJumpToMain whether MainActivity opens after the login
     */
    public static void launch(Activity activity, boolean isLoginJumpToMain) {
        Bundle bundle = new Bundle();
        // This key must match the one read in onActivityCreated. When the key is absent the flag
        // falls back to true.
        bundle.putBoolean("com.evvodex.project.INTENT_LOGIN_JUMP_TO_MAIN", isLoginJumpToMain);
        ViewUtil.showSimpleBack(activity, SimpleBackPage.IDCARDINPUT, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_identity_card;
    }

    @Override
    protected IdentityCardPresenter onCreatePresenter() {
        return new IdentityCardPresenter(this);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // the page has its own title and back arrow
        TitleBar titleBar = getBaseActivity().getTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
        mTvTitle.setText(R.string.welcome_to_ktp);
        mTvContent.setText(R.string.id_card_login_content);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsLoginJumpToMain = bundle.getBoolean("com.evvodex.project.INTENT_LOGIN_JUMP_TO_MAIN", true);
        }
        // Hides the keyboard when a touch starts anywhere on the page. Returning false leaves the
        // touch unconsumed, so the layout's normal handling still runs.
        mLlParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Device.hideSoftKeyboard(v);
                }
                return false;
            }
        });
        // The watcher is added before the saved number is filled in, so prefilling fires
        // afterTextChanged and the delete icon appears at once.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing one character shows the icon. Clearing the field through
                // iv_account_del calls setText(""), which fires this again and hides the icon.
                mIvAccountDel.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // The empty default means that nothing is prefilled when no number has been stored under
        // this key.
        String savedIdCard = (String) SharedPrefenencesUtils.getInstance(getActivity())
                .getData("com.evvodex.project.identity_card", "");
        if (!TextUtils.isEmpty(savedIdCard)) {
            mEditText.setText(savedIdCard);
            // Puts the cursor after the last character of the prefilled number.
            mEditText.setSelection(savedIdCard.length());
        }
        mBtNext.setOnClickListener(this);
        mIvAccountDel.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvPhoneLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Trimmed, so input made only of spaces counts as empty and gets the hint message
                // instead of a request.
                String idCard = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.showMessage(R.string.id_card_login_hint);
                } else if (!StringUtil.isIdentity(idCard)) {
                    ToastUtil.showMessage("身份证号码格式不正确");
                } else {
                    mIdCard = idCard;
                    // The server is asked only after both local checks pass.
                    mPresenter.checkIdentityCard(idCard);
                }
                break;
            case R.id.iv_account_del:
                mEditText.setText("");
                break;
            // phone login and registration both go through the phone login screen below
            case R.id.iv_back:
            case R.id.tv_id_card:
            case R.id.tv_register:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void checkSuccess(IdentityCardBean identityCardBean) {
        IdentityCardBean.Content content = identityCardBean.getContent();
        // A response without content shows the load-failure message and navigates nowhere.
        if (content == null) {
            ToastUtil.showMessage(R.string.load_fail);
            return;
        }
        // The constant comes first in the comparison, so a null type does not throw; null or any
        // value other than "1" takes the real-name branch.
        if ("1".equals(content.getUType())) {
            IdentityCardPasswordFragment.launch(getActivity(), mIdCard, content.getUserId(), mIsLoginJumpToMain);
        } else {
            RealNameVerifyFragment.lauch(getActivity(), content.getUserId(), mIdCard);
        }
    }
}
