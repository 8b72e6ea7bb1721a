/*
 * Adds one person to an organization by mobile number. The confirm button is enabled only while
 * the field holds non-blank text. A tap checks the trimmed number and passes it with the
 * organization id to the presenter. The presenter answers through callbackAddOrgPersonMobiles,
 * which on success posts an add event matching the organization type and closes the activity, and
 * otherwise shows the returned message.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgAddPersonContract;
import com.evvodex.project.presenter.OrgAddPersonPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class OrgAddPersonByMobileFragment extends BaseFragment<OrgAddPersonPresenter, OrgAddPersonContract.PhoneView>
        implements TextWatcher, OrgAddPersonContract.PhoneView {

    private String mOrgId;
    private String mOrgName;
    private OrgEnum.OrgType mOrgType;

    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Uses the same argument keys as the other add-person pages and opens the phone-number page.
     */
    public static void launch(Context context, String orgId, String orgName, OrgEnum.OrgType type) {
        Bundle args = new Bundle();
        args.putString("com.evvodex.project.INTENT_ID", orgId);
        args.putString("com.evvodex.project.INTENT_TEXT", orgName);
        args.putSerializable("com.evvodex.project.INTENT_TYPE", type);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_ADD_PERSON_BY_PHONE, args);
    }

    @Override
    protected OrgAddPersonPresenter onCreatePresenter() {
        return new OrgAddPersonPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_add_person_phone;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        mEditPhone.addTextChangedListener(this);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrgPerson();
            }
        });
    }

    private void addOrgPerson() {

        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(R.string.hint_login_mobile);
            return;
        }
        if (!StringUtil.isMobileNum(phone)) {
            ToastUtil.showMessage(R.string.error_mobile_num);
            return;
        }

        mPresenter.addOrgPersonByMobile(mOrgId, phone);
    }

    @Override
    public void callbackAddOrgPersonMobiles(boolean isSuccess, String msg) {
        if (isSuccess) {
            if (OrgEnum.OrgType.OrgDepartment == mOrgType) {
                EventBus.getDefault().post(new ChatEventBean.AddDepartmentPersonEvent(mOrgId, ""));
            } else if (OrgEnum.OrgType.OrgClass == mOrgType) {
                EventBus.getDefault().post(new ChatEventBean.AddOrgClassPersonEvent(mOrgId, ""));
            }
            ToastUtil.showMessageInCenter(getActivity(), "添加成功");
            getActivity().finish();
        } else {
            ToastUtil.showMessageInCenter(getActivity(), msg);
        }
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing id or name becomes an empty string, and a missing type stays null.
            mOrgId = bundle.getString("com.evvodex.project.INTENT_ID", "");
            mOrgName = bundle.getString("com.evvodex.project.INTENT_TEXT", "");
            mOrgType = (OrgEnum.OrgType) bundle.getSerializable("com.evvodex.project.INTENT_TYPE");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mBtnConfirm.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
