/*
 * Collects a participant's name, WeChat id and mobile number to sign up for a public welfare
 * activity. onViewCreated binds the views, then reads the activity passed by lauch and shows its
 * name, address and time. The title bar submit button runs commit, which validates the input and
 * calls the presenter. On success a dialog with the user's avatar and sex is shown, and either of
 * its two buttons finishes with RESULT_OK.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.PublicWelfareActInfo;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.PublicWelfareActInputInfoContract;
import com.evvodex.project.presenter.PublicWelfareActInputInfoPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

/**
 * 输入报名信息
 */
public class PublicWelfareActInputInfoFragment extends BaseFragment<PublicWelfareActInputInfoPresenter, PublicWelfareActInputInfoContract.View> implements PublicWelfareActInputInfoContract.View {

    @BindView(R.id.tv_act_name)
    TextView               mTvActName;
    @BindView(R.id.tv_address)
    TextView               mTvAddress;
    @BindView(R.id.tv_date)
    TextView               mTvDate;
    @BindView(R.id.tv_user_name)
    EditText               mEtUserName;
    @BindView(R.id.tv_wx)
    EditText               mEtWx;
    @BindView(R.id.tv_mobile)
    EditText               mEtMobile;

    /**
     * Read from the arguments in onViewCreated; if absent, mActId and mActName stay null and the
     * header texts keep their layout values.
     */
    private PublicWelfareActInfo publicWelfareActInfo;
    private String mActId;
    private String mActName;

    /**
     * Opens this page for a result, passing the activity under the same model key that
     * onViewCreated reads.
     */
    public static void lauch(Activity activity, PublicWelfareActInfo publicWelfareActInfo, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", publicWelfareActInfo);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.PUBLIC_WELFARE_ACT_INPUT_INFO, bundle, requestCode);
    }

    @Override
    protected PublicWelfareActInputInfoPresenter onCreatePresenter() {
        return new PublicWelfareActInputInfoPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_public_welfare_act_input_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which writes into the bound text views.
        ButterKnife.bind(this, view);
        initTitlebarRightCommitView("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            publicWelfareActInfo = (PublicWelfareActInfo) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        }
        initView();
    }

    private void initView() {
        if (publicWelfareActInfo != null) {
            mActId = publicWelfareActInfo.getActId();
            mActName = publicWelfareActInfo.getActName();
            // getNotNullString guards the setText calls against missing fields of the activity.
            mTvActName.setText(StringUtil.getNotNullString(mActName));
            mTvAddress.setText(StringUtil.getNotNullString(publicWelfareActInfo.getActAddress()));
            mTvDate.setText(StringUtil.getNotNullString(publicWelfareActInfo.getTime()));
        }
    }

    private void commit() {
        String mobile = mEtMobile.getText().toString();
        String wx = mEtWx.getText().toString();
        String userName = mEtUserName.getText().toString();
        // Checks stop at the first failure with a toast: name, then WeChat id, then mobile
        // present, then mobile format. Example: name filled but WeChat empty shows the WeChat
        // toast and never looks at the mobile field.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showMessage("姓名不能为空");
        } else if (TextUtils.isEmpty(wx)) {
            ToastUtil.showMessage("请填写微信号");
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showMessage("请填写手机号");
        } else if (!StringUtil.isMobileNum(mobile)) {
            ToastUtil.showMessage("请填写正确的手机号");
        } else {
            // mActName is sent with the form, so the request carries the activity name as shown on
            // screen.
            mPresenter.request(mActId, userName, mActName, mobile, wx);
        }
    }

    @Override
    public void callbackSuccess() {
        // Both values come from the stored user info and only style the success dialog.
        String userFace = UserInfoManager.getInstance().getUserInfo().getUserFace();
        String sex = UserInfoManager.getInstance().getUserInfo().getSex();
        DialogUtils.showSignUpSuccessDialog(getActivity(), userFace, sex,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first button's result carries the boolean extra set to true; the
                        // second returns RESULT_OK with no data, so the caller can tell the two
                        // buttons apart by that extra.
                        Intent intent = new Intent();
                        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", true);
                        getBaseActivity().setResult(Activity.RESULT_OK, intent);
                        getBaseActivity().finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getBaseActivity().setResult(Activity.RESULT_OK);
                        getBaseActivity().finish();
                    }
                });
    }
}
