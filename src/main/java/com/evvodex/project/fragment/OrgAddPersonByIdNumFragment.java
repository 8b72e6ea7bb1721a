/*
 * Page for adding one person to an organization by typing their identity card number. The
 * arguments from launch are read in onCreate, before any view exists, so the organization id and
 * type are ready when a request's answer arrives. A TextWatcher enables the confirm button only
 * while the trimmed input is non-empty, and pressing the button validates the number and asks the
 * presenter to add the person. The presenter answers through addOrgPersonCallback, which on
 * success notifies listeners over EventBus and finishes the activity, and on failure shows a
 * centered message.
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

/**
 * 添加机构人员，通过身份证号码添加
 */

public class OrgAddPersonByIdNumFragment extends BaseFragment<OrgAddPersonPresenter, OrgAddPersonContract.IdNumView>
        implements TextWatcher, OrgAddPersonContract.IdNumView{

    @BindView(R.id.edit_id_num)
    EditText mEditIdNum;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    private String mOrgId, mOrgName;
    private OrgEnum.OrgType mOrgType;

    public static void launch(Context context, String orgId, String orgName, OrgEnum.OrgType type){
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", orgId);
        bundle.putString("com.evvodex.project.INTENT_TEXT", orgName);
        bundle.putSerializable("com.evvodex.project.INTENT_TYPE", type);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_ADD_PERSON_BY_IDNUM, bundle);
    }

    @Override
    protected OrgAddPersonPresenter onCreatePresenter() {
        return new OrgAddPersonPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_add_person_idnum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here rather than in onViewCreated sets the fields once per
        // fragment instance.
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The fragment itself is the watcher; afterTextChanged makes the button state follow the
        // input.
        mEditIdNum.addTextChangedListener(this);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addOrgPerson();
            }
        });
    }
    private void addOrgPerson(){
        String idNum = mEditIdNum.getText().toString().trim();
        // Checks run in order: empty input first, then the format through StringUtil.isIdentity;
        // only a number that passes both reaches the presenter.
        if(TextUtils.isEmpty(idNum)){
            ToastUtil.showMessage("请输入身份证号码");
        }else if(!StringUtil.isIdentity(idNum)){
            ToastUtil.showMessage("身份证号码格式不正确");
        }else{
            mPresenter.addOrgPersonByIdNum(mOrgId, idNum);
        }
    }
    @Override
    public void addOrgPersonCallback(boolean success, String id_num, String message) {
        if(success){
            if(OrgEnum.OrgType.OrgDepartment==mOrgType){
                EventBus.getDefault().post(new ChatEventBean.AddDepartmentPersonEvent(mOrgId,id_num));
            }else if(OrgEnum.OrgType.OrgClass==mOrgType){
                EventBus.getDefault().post(new ChatEventBean.AddOrgClassPersonEvent(mOrgId,id_num));
            }
            ToastUtil.showMessageInCenter(getActivity(), "添加成功");
            getActivity().finish();
        }else{
            showErrorDailog(message);
        }
    }

    private void showErrorDailog(String message){
        // Two exact server messages are replaced by short notices; any other message is shown as
        // it came.
        if("身份证号不存在".equals(message)){
            ToastUtil.showMessageInCenter(getActivity(), "未注册");
        }else if("用户已经存在于该项目内".equals(message)){
            ToastUtil.showMessageInCenter(getActivity(), "已在项目");
        }else{
            ToastUtil.showMessageInCenter(getActivity(), message);
        }
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        // Without arguments the id, name and type stay null.
        if(bundle!=null){
            mOrgId = bundle.getString("com.evvodex.project.INTENT_ID", "");
            mOrgName = bundle.getString("com.evvodex.project.INTENT_TEXT", "");
            mOrgType = (OrgEnum.OrgType) bundle.getSerializable("com.evvodex.project.INTENT_TYPE");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Input made only of whitespace disables the button: "   " trims to "", so
        // setEnabled(false) runs, while one visible character enables it.
        mBtnConfirm.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
    }
}
