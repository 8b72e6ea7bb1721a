/*
 * Page for adding people to an organization by picking users from a list the presenter loads,
 * built on ChatNewGroupFragment by overriding its hooks. lauch stores the organization id, name
 * and type, and initBundle reads them back. requestDataList loads the list and confirmAction sends
 * the selected user ids. The presenter reports back through callbackAddOrgPersonUserIds, which
 * notifies other screens over EventBus and closes the page.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;

import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

/**
 *  添加机构人员，从联系人、好友中添加
 *
 */

public class OrgAddPersonByFriendFragment extends ChatNewGroupFragment {

    private String mOrgId, mOrgName;
    private OrgEnum.OrgType mOrgType;

    public static void lauch(Context mContext, String orgId, String orgName, OrgEnum.OrgType orgType){
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", orgId);
        bundle.putString("com.evvodex.project.INTENT_TEXT", orgName);
        bundle.putSerializable("com.evvodex.project.INTENT_TYPE", orgType);
        ViewUtil.showSimpleBack(mContext, SimpleBackPage.ORG_ADD_PERSON_BY_FRIEND, bundle);
    }

    @Override
    protected void requestDataList() {
        mPresenter.getProjectUserList();
    }

    @Override
    protected void confirmAction() {
        // A loading indicator is shown before the request; the selected user ids come from the
        // base class.
        showLoading();
        mPresenter.addOrgPersonByUserIds(mOrgId, getSelectedUids());
    }

    @Override
    protected boolean needCheckIsAlreadyInProject() {
        // Returning true turns on the base class's check for users already in the project.
        return true;
    }

    @Override
    protected int litmitCount() {
        // The value 15 is passed to the base class through this hook.
        return 15;
    }

    @Override
    public void callbackAddOrgPersonUserIds(boolean success) {
        if(success){
            if(OrgEnum.OrgType.OrgDepartment==mOrgType){
                EventBus.getDefault().post(new ChatEventBean.AddDepartmentPersonEvent(mOrgId,""));
            }else if(OrgEnum.OrgType.OrgClass==mOrgType){
                EventBus.getDefault().post(new ChatEventBean.AddOrgClassPersonEvent(mOrgId,""));
            }
            ToastUtil.showMessage("添加成功");
            getActivity().finish();
        }
    }

    @Override
    public void initBundle() {
        // The base class reads its own arguments first; if there are no arguments, the three
        // fields stay null.
        super.initBundle();
        Bundle bundle = getArguments();
        if(bundle!=null){
            mOrgId = bundle.getString("com.evvodex.project.INTENT_ID", "");
            mOrgName = bundle.getString("com.evvodex.project.INTENT_TEXT", "");
            mOrgType = (OrgEnum.OrgType) bundle.getSerializable("com.evvodex.project.INTENT_TYPE");
        }
    }

}
