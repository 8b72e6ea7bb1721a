/*
 * Shows the user's CCB referral code, or lets them enter and submit one. launch passes any
 * existing code in the arguments. When a code is present, onViewCreated shows it read-only;
 * otherwise it shows the input box and the OK button. A click on OK validates the input and hands
 * it to the presenter. The presenter's setSuccess() callback then saves the code to shared
 * preferences and switches the page to the read-only state.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.CcbCodeContract;
import com.evvodex.project.presenter.CcbCodePresenter;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

public class CcbCodeFragment extends BaseFragment<CcbCodePresenter, CcbCodeContract.View>
        implements CcbCodeContract.View {

    @BindView(R.id.et_input)
    AppCompatEditText mEditText;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.tv_code)
    TextView mTvCode;

    /**
     * Holds the code passed in or the last one typed; setSuccess reads it, so it must be the value
     * that was submitted.
     */
    private String mCode;

    /**
     * A null or empty code opens the page in input mode.
     */
    public static void lauch(Context context, String code) {

        Bundle data = new Bundle();
        data.putString("com.evvodex.project.INTENT_TEXT", code);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_CCB_CODE, data);
    }

    @Override
    protected CcbCodePresenter onCreatePresenter() {
        return new CcbCodePresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The fragment itself handles clicks, dispatched by view id in onClick.
        mTvOk.setOnClickListener(this);

        Bundle data = getArguments();
        if (data != null) {
            mCode = data.getString("com.evvodex.project.INTENT_TEXT");
        }

        // The two branches toggle the same three views in opposite ways; setSuccess repeats the
        // first branch.
        if (!TextUtils.isEmpty(mCode)) {
            mTvCode.setVisibility(View.VISIBLE);
            mEditText.setVisibility(View.GONE);
            mTvCode.setText(mCode);
            mTvOk.setVisibility(View.GONE);
        } else {
            mTvCode.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
            mTvOk.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ccb_code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:

                // The input is trimmed first, so "  " counts as empty.
                mCode = mEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(mCode)) {
                    // Non-empty codes shorter than 8 characters are rejected locally; for example,
                    // "1234567" (7 characters) shows the error and is never sent, while "12345678"
                    // goes to the presenter.
                    if (mCode.length() < 8) {
                        ToastUtil.showMessage("请输入正确的建行推荐码");
                        return;
                    }
                    mPresenter.setCode(mCode);
                } else {
                    ToastUtil.showMessage("请输入正确的建行推荐码");
                }

                break;
        }
    }

    /**
     * Does nothing if mCode is empty, so it only acts after a non-empty code has been submitted.
     */
    @Override
    public void setSuccess() {

        if (!TextUtils.isEmpty(mCode)) {

            ToastUtil.showMessage("成功");

            // The code is stored under the key "intent_ccb_code" through the app's
            // shared-preferences helper.
            SharedPrefenencesUtils.getInstance(getActivity()).saveData("intent_ccb_code", mCode);

            mTvCode.setVisibility(View.VISIBLE);
            mEditText.setVisibility(View.GONE);
            mTvCode.setText(mCode);
            mTvOk.setVisibility(View.GONE);
        }
    }
}
