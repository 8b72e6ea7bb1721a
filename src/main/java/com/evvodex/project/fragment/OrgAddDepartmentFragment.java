/*
 * Screen for creating a department under an organization, or for renaming an existing one, chosen
 * by a flag in its arguments. launch packs the organization id, the edit flag and the department
 * record into a Bundle, and init reads them back under the same keys, so the keys in both places
 * must match. After the views are bound, init fills the form and passes the mode to the presenter.
 * The title-bar button runs confirm, which sends the name to the presenter; the presenter answers
 * through the View callbacks, which close the page on success.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgAddDepartmentContract;
import com.evvodex.project.presenter.OrgAddDepartmentPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SettingItemView;

/**
 * 添加部门
 *
 */

public class OrgAddDepartmentFragment extends BaseFragment<OrgAddDepartmentPresenter, OrgAddDepartmentContract.View> implements OrgAddDepartmentContract.View{

    @BindView(R.id.edit_department)
    EditText mEditDepartment;
    @BindView(R.id.siv_checkin_type)
    SettingItemView mSivCheckinType;
    @BindView(R.id.siv_au_type)
    SettingItemView mSivAuType;

    /**
     * Organization the department belongs to; it is an empty string when the argument is missing.
     */
    private String mOrgId;
    private boolean mIsEidt;
    private ContactsInfoListResponse.ContentBean.ProListBean mProListBean;

    /**
     * In edit mode a null record leaves the name field empty instead of failing, because init
     * checks the record before reading its name.
     */
    public static void launch(Context context, boolean isEdit, String orgId
            , ContactsInfoListResponse.ContentBean.ProListBean proListBean) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", orgId);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isEdit);
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", proListBean);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_ADD_DEPARTMENT, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_add_department;
    }

    @Override
    protected OrgAddDepartmentPresenter onCreatePresenter() {
        return new OrgAddDepartmentPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the listeners and init below, since both use the bound
        // fields.
        ButterKnife.bind(this, view);
        mSivAuType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.selectAuthType();
            }
        });
        mSivCheckinType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.selectCkeckInType();
            }
        });
        // init runs after binding because in edit mode it writes the current name into
        // mEditDepartment.
        init();
        initTitlebarRightCommitView("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }

    private void init(){
        // The arguments are expected to come from launch, and they are read here without a null
        // check.
        Bundle bundle = getArguments();
        mOrgId = bundle.getString("com.evvodex.project.INTENT_ID", "");
        mIsEidt = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        mProListBean = (ContactsInfoListResponse.ContentBean.ProListBean)
                bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        if(mIsEidt){
            getActivity().setTitle("编辑部门");
            if(mProListBean!=null){
                mEditDepartment.setText(mProListBean.getPo_name());
            }
        }
        // The presenter gets the mode and the record in both modes, even when the record is null.
        mPresenter.init(mIsEidt, mProListBean);
    }

    private void confirm(){
        // The name is trimmed, so input made only of spaces counts as empty: "  " becomes "", only
        // the prompt toast appears, and no request is made.
        String departmentName = mEditDepartment.getText().toString().trim();
        if(TextUtils.isEmpty(departmentName)){
            ToastUtil.showMessage("请输入部门名称");
        }else{
            // Both branches pass the same organization id; the flag alone decides between edit and
            // add.
            if(mIsEidt){
                mPresenter.editDepartment(mOrgId, departmentName);
            }else{
                mPresenter.addDepartment(mOrgId, departmentName);
            }
        }
    }

    @Override
    public void setAuthType(String authType) {
        mSivAuType.setSummaryText(authType);
    }

    @Override
    public void setCheckInType(String checkInType) {
        mSivCheckinType.setSummaryText(checkInType);
    }

    @Override
    public void addDepartmentCallback(boolean success, String orgType, String orgId, String message) {
        if(success){
            getActivity().finish();
        }else{
            ToastUtil.showMessage(message);
        }

    }

    @Override
    public void editDepartmentCallback(boolean success, String orgType, String orgId, String message) {
        if(success){
            getActivity().finish();
        }else{
            ToastUtil.showMessage(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the same request code, result code and
        // data go to the presenter.
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
