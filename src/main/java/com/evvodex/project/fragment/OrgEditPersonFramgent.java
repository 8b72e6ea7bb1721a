/*
 * Edits one member of an org department or class team. launch packs the user, a pop id, a
 * class-manager flag and the org type into the arguments. onViewCreated reads them back, hands the
 * user, id and type to the presenter, and shapes the page by type. The view setters let the
 * presenter fill in the name, mobile, avatar and position. The commit button and the position row
 * pass control to the presenter, and editPersonCallback takes the save result.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgEditPersonContract;
import com.evvodex.project.presenter.OrgEditPersonPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SettingItemView;
import com.evvodex.project.view.SwitchItemView;
import com.evvodex.project.view.UserIconView;

/**
 * 编辑组织人员
 */

public class OrgEditPersonFramgent extends BaseFragment<OrgEditPersonPresenter, OrgEditPersonContract.View> implements OrgEditPersonContract.View {

    @BindView(R.id.iv_user)
    UserIconView mIvUser;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.siv_position)
    SettingItemView mSivPosition;

    private boolean mHasClassManager;
    private static final String INTENT_EDIT_USER_ORG_TYPE = "intent_edit_user_org_type";
    private String mUserPopId;
    private OrgEnum.OrgType mEditUserOrgType;
    @BindView(R.id.switch_manager)
    SwitchItemView mSwitchItemView;

    public static void launch(Context context, User user, String userPopId, boolean hasClassManager, OrgEnum.OrgType editUserOrgType) {
        Bundle args = new Bundle();
        args.putSerializable("com.evvodex.project.INTENT_MODEL", user);
        // Stored with putSerializable but read back with getString in onViewCreated. That works
        // because the value is a String.
        args.putSerializable("com.evvodex.project.INTENT_CODE", userPopId);
        args.putSerializable(INTENT_EDIT_USER_ORG_TYPE, editUserOrgType);
        args.putBoolean("com.evvodex.project.INTENT_BOOLEAN", hasClassManager);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_EDIT_PERSON, args);
    }

    @Override
    protected OrgEditPersonPresenter onCreatePresenter() {
        return new OrgEditPersonPresenter(getContext(), this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_edit_person;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the listeners and visibility changes below touch them.
        ButterKnife.bind(this, view);
        initTitlebarRightCommitView("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.modifyPersonInfo();
            }
        });
        mSivPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectPosition();
            }
        });
        Bundle bundle = getArguments();
        User user = (User) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        mEditUserOrgType = (OrgEnum.OrgType) bundle.getSerializable(INTENT_EDIT_USER_ORG_TYPE);
        mUserPopId = bundle.getString("com.evvodex.project.INTENT_CODE");
        // The presenter gets the raw argument values, so a missing user or type arrives as null.
        mPresenter.init(user, mUserPopId, mEditUserOrgType);
        mHasClassManager = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
        // Only the department type shows the position row and hides the manager switch. Any other
        // type, null included, hides the position row and shows the switch with the team-leader
        // title.
        if (OrgEnum.OrgType.OrgDepartment == mEditUserOrgType) {
            getActivity().setTitle("部门人员");
            mSwitchItemView.setVisibility(View.GONE);
        } else {
            if (mHasClassManager) {
            }
            mSivPosition.setVisibility(View.GONE);
            getActivity().setTitle("班组人员");
            mSwitchItemView.setTitleText("设为班组长");
        }
    }


    @Override
    public void setMobile(String mobile) {
        mTvMobile.setText(mobile);
    }

    @Override
    public void setUserName(String userName) {
        mTvUserName.setText(userName);
    }

    @Override
    public void setUserImage(String imageUrl, String sex) {
        mIvUser.loadWithSexFace(imageUrl, sex);
    }

    @Override
    public void setDepartment(String department) {

    }

    @Override
    public void setPosition(String position) {
        mSivPosition.setSummaryText(position);
    }


    @Override
    public void editPersonCallback(boolean isSuccess, String message) {
        // On success the page closes. On failure it stays open with the message so the edit can be
        // retried.
        if (isSuccess) {
            ToastUtil.showMessage("修改成功");
            getActivity().finish();
        } else {
            ToastUtil.showMessage(message);
        }
    }

    @Override
    public boolean isManagerChecked() {
        // Reads the switch even for departments, where it is hidden and nothing on this page
        // changes it.
        return mSwitchItemView.isOpened();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to the presenter unfiltered, so request codes are matched there.
        mPresenter.onActivityResult(requestCode, resultCode, intent);
    }

}
