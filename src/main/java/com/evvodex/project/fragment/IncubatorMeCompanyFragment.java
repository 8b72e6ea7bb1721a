/*
 * Shows the signed-in company's incubator profile: registration details, contact phone, licence
 * state and project counts by status. After the layout is bound in onViewCreated,
 * onActivityCreated asks the IncubatorCenterPresenter for the data. The presenter answers through
 * callbackIncubatorMeCompany, which fills the bound TextViews and attaches tap handlers for the
 * licence image and the phone number.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.IncubatorCompany;
import com.evvodex.project.contract.IncubatorCenterContract;
import com.evvodex.project.presenter.IncubatorCenterPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

public class IncubatorMeCompanyFragment extends
        BaseFragment<IncubatorCenterPresenter, IncubatorCenterContract.MeCompanyView> implements
        IncubatorCenterContract.MeCompanyView {

    @BindView(R.id.tv_project)
    TextView mTvProject;
    @BindView(R.id.tv_register_money)
    TextView mTvRegisterMoney;
    @BindView(R.id.tv_company_idcode)
    TextView mTvCompanyIdcode;
    @BindView(R.id.tv_register_time)
    TextView mTvRegisterTime;
    @BindView(R.id.tv_company_lisence)
    TextView mTvCompanyLisence;
    @BindView(R.id.tv_company_phone)
    TextView mTvCompanyPhone;
    @BindView(R.id.tv_security_code)
    TextView mTvSecurityCode;
    @BindView(R.id.tv_register_address)
    TextView mTvRegisterAddress;
    @BindView(R.id.tv_project_count)
    TextView mTvProjectCount;
    @BindView(R.id.tv_doing)
    TextView mTvDoing;
    @BindView(R.id.tv_pause)
    TextView mTvPause;
    @BindView(R.id.tv_unstart)
    TextView mTvUnstart;
    @BindView(R.id.tv_done)
    TextView mTvDone;

    @Override
    protected IncubatorCenterPresenter onCreatePresenter() {
        // The presenter is built with this fragment as its MeCompanyView, which is how the
        // callback below is reached.
        return new IncubatorCenterPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_incubator_me_company;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the ButterKnife fields are already set by the time the
        // presenter replies.
        mPresenter.requestMeCompanyInfo();
    }

    @Override
    public void callbackIncubatorMeCompany(final IncubatorCompany model) {
        // A null model leaves every view as laid out and attaches no listeners.
        if (model != null) {
            mTvProject.setText(model.getCompanyName());
            mTvRegisterMoney.setText(model.getRegisterCapital());
            String creditCode = model.getCreditCode();
            // The length check keeps the end position above the start. For an 18-character code
            // the helper gets positions 1 and 16, and codes of two characters or fewer are shown
            // unchanged.
            if (!TextUtils.isEmpty(creditCode) && creditCode.length() > 2) {
                creditCode = StringUtil.getStarStr(creditCode, 1, creditCode.length() - 2);
            }
            mTvCompanyIdcode.setText(creditCode);
            String registerTime = model.getRegisterDate();
            if (!TextUtils.isEmpty(registerTime)) {
                // Parses the server value with the yyyy-MM-dd pattern and renders it again with
                // the year-month-day pattern; an empty value is shown as it is.
                registerTime = DateUtil.getFormatDateTime(DateUtil.getFormatDate(registerTime,
                        "yyyy-MM-dd"), "yyyy年MM月dd日");
            }
            mTvRegisterTime.setText(registerTime);
            final String companyLicenceUrl = model.getBusinessLicenceUrl();
            // With no licence URL, only a fixed label is shown and the view gets no click handler.
            // Otherwise a second label is shown, and tapping opens the image pager at index 0 on a
            // one-element array holding the licence URL.
            if (TextUtils.isEmpty(companyLicenceUrl)) {
                mTvCompanyLisence.setText("未上传");
            } else {
                mTvCompanyLisence.setText("已上传");
                mTvCompanyLisence.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePagerActivity.launch(getBaseActivity(), 0, new String[]{companyLicenceUrl});
                    }
                });
            }
            mTvCompanyPhone.setText(model.getManagerMobile());
            mTvSecurityCode.setText(model.getSafetyPermit());
            mTvRegisterAddress.setText(model.getRegisterAddress());
            // The total is inserted into the incubator_append_count format string, while the four
            // status counts are turned into text with String.valueOf.
            mTvProjectCount.setText(getString(R.string.incubator_append_count, model.getTotalNum()));
            mTvDoing.setText(String.valueOf(model.getIngNum()));
            mTvPause.setText(String.valueOf(model.getStopNum()));
            mTvUnstart.setText(String.valueOf(model.getEdNum()));
            mTvDone.setText(String.valueOf(model.getOverNum()));
            // Only a non-empty manager number gets a click handler. The handler reads the number
            // from the model again when tapped and passes it to ViewUtil.callPhone.
            if (!TextUtils.isEmpty(model.getManagerMobile())) {
                mTvCompanyPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtil.callPhone(getContext(), model.getManagerMobile());
                    }
                });
            }
        }
    }
}
