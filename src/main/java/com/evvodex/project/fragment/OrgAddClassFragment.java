/*
 * Form for adding or editing a class under an organisation. The arguments supply the org id, the
 * edit flag and the existing record, and these are handed to the presenter. Taps on the three
 * settings rows go to the presenter, which reports choices back through the setter callbacks that
 * write the row summaries. Activity results are also forwarded to it. The title-bar confirm checks
 * the name and calls add or edit; the result callbacks finish the activity on success or show a
 * toast.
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
import com.evvodex.project.contract.OrgAddClassContract;
import com.evvodex.project.presenter.OrgAddClassPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SettingItemView;

/**
 * 添加班组
 */
public class OrgAddClassFragment extends BaseFragment<OrgAddClassPresenter, OrgAddClassContract.View> implements OrgAddClassContract.View {

    @BindView(R.id.edit_class_name)
    EditText mEditClassName; // 班组名称

    @BindView(R.id.siv_gz)
    SettingItemView mSivGz; // 工种

    @BindView(R.id.siv_checkin_type)
    SettingItemView mSivCheckinType; // 打卡设置

    @BindView(R.id.siv_au_type)
    SettingItemView mSivAuType; // 审核模式

    /**
     * Read from the arguments with "" as the default and sent with both add and edit.
     */
    private String mOrgId; // 公司id
    /**
     * Chooses between the add and edit paths in confirm and sets the edit title.
     */
    private boolean mIsEdit; // 是否是编辑
    /**
     * Existing record when editing; it may be null, and it is passed to the presenter as is.
     */
    private ContactsInfoListResponse.ContentBean.ProListBean mProListBean; // 班组信息

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_add_class;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Listeners only call the presenter on click, so they can be attached before init hands it
        // its data.
        initListener();

        init();

        initTitlebarRightCommitView("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Assumes arguments are present, since getArguments is used without a null check. Missing keys
     * fall back to "" and false. In edit mode a null record leaves the name empty.
     */
    private void init() {
        Bundle bundle = getArguments();
        mOrgId = bundle.getString("com.evvodex.project.INTENT_ID", "");
        mIsEdit = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        mProListBean = (ContactsInfoListResponse.ContentBean.ProListBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        if (mIsEdit) {
            getActivity().setTitle("编辑班组");
            if (mProListBean != null) {
                mEditClassName.setText(mProListBean.getPo_name());
            }
        }
        mPresenter.init(mOrgId, mIsEdit, mProListBean);
    }

    private void initListener() {
        mSivGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectGz();
            }
        });

        mSivAuType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectAuthType();
            }
        });

        mSivCheckinType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectCkeckInType();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter can handle results of the selection screens it starts.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the same three keys that init reads.
     */
    public static void launch(Context context, String orgId, boolean isEdit, ContactsInfoListResponse.ContentBean.ProListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", orgId);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isEdit);
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", bean);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_ADD_CLASS, bundle);
    }

    @Override
    protected OrgAddClassPresenter onCreatePresenter() {
        return new OrgAddClassPresenter(this);
    }

    @Override
    public void setGz(String gzId) {
        // Shows the received string as the row summary as is.
        mSivGz.setSummaryText(gzId);
    }

    @Override
    public void setJd(String jdId) {
    }

    @Override
    public void setAuthType(String authTypeText) {
        mSivAuType.setSummaryText(authTypeText);
    }

    @Override
    public void setCheckInType(String checkInType) {
        mSivCheckinType.setSummaryText(checkInType);
    }

    /**
     * On success the screen closes without a toast. On failure the server message is shown, or a
     * fallback if it is empty.
     */
    @Override
    public void addOrgClassCallback(boolean isSuccess, String code, String content, String msg) {
        if (isSuccess) {
            getActivity().finish();
        } else {
            ToastUtil.showMessage(TextUtils.isEmpty(msg) ? "新增失败" : msg);
        }
    }

    /**
     * Unlike add, a successful edit shows a toast before closing.
     */
    @Override
    public void editOrgClassCallback(boolean isSuccess, String code, String content, String msg) {
        if (isSuccess) {
            ToastUtil.showMessage("修改成功");
            getActivity().finish();
        } else {
            ToastUtil.showMessage(TextUtils.isEmpty(msg) ? "修改失败" : msg);
        }
    }

    /**
     * The name is trimmed first, so whitespace-only input counts as empty and sends nothing. Add
     * passes "" as its third argument.
     */
    private void confirm() {
        String className = mEditClassName.getText().toString().trim();
        if (TextUtils.isEmpty(className)) {
            ToastUtil.showMessage("请输入班组名称");
        } else {
            if (!mIsEdit) {
                mPresenter.addOrgClass(mOrgId, className, "");
            } else {
                mPresenter.editOrgClass(mOrgId, className);
            }
        }
    }
}
