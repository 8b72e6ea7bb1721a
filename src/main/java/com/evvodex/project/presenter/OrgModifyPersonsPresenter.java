/*
 * Keeps the working member list in mUsers and the chosen target in mSelectDepartment. init fills
 * the list and the target choices, both pickers report back through onActivityResult, and confirm
 * sends the member ids with the target id to the model. On a successful move a
 * MovePersonsToOtherOrgEvent is posted on the EventBus before the view hears the result. init must
 * run before selectDepartment or onActivityResult, because mDepartmentList is only built there.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.OrgModifyPersonsContract;
import com.evvodex.project.fragment.OrgModifyPersonsFragment;
import com.evvodex.project.fragment.SelectProjectPersonFragment;
import com.evvodex.project.fragment.SelectTeamFragment;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.model.OrgModifyPersonsModel;
import com.evvodex.project.util.OrgDataCache;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Moves a chosen set of members of a department to another department. The members start as the
 * department's own; more can be picked from the project and any can be taken out again.
 */
public class OrgModifyPersonsPresenter extends OrgBasePresenter<OrgModifyPersonsContract.View> implements OrgModifyPersonsContract.Presenter {

    /**
     * Tell apart which picker returned in onActivityResult.
     */
    private static final int REQUEST_DEPARTMENT = 1;
    private static final int REQUEST_USERS = 2;

    private OrgModifyPersonsFragment mFragment;
    private OrgModifyPersonsContract.View mView;
    private OrgModifyPersonsModel mModel;
    private String mOrgId;
    /**
     * The presenter's own list: init copies the given users into it, and later additions and
     * removals change only this list.
     */
    private ArrayList<User> mUsers = new ArrayList<>();
    private ArrayList<TeamBean> mDepartmentList;
    /**
     * Null until the department picker returns a choice; confirm refuses to send while it is null.
     */
    private TeamBean mSelectDepartment;

    public OrgModifyPersonsPresenter(OrgModifyPersonsFragment fragment) {
        this.mFragment = fragment;
        this.mView = fragment;
        this.mModel = new OrgModifyPersonsModel(this);
    }

    /**
     * Clearing first keeps a second init call from duplicating members; a null users argument
     * leaves the list empty.
     */
    public void init(String orgId, ArrayList<User> users) {
        mOrgId = orgId;
        mUsers.clear();
        if (users != null) {
            mUsers.addAll(users);
        }
        mView.bindSelectedUser(mUsers);

        // The department the members are in is not offered as a target.
        mDepartmentList = new ArrayList<>();
        List<ContactsInfoListResponse.ContentBean.ProListBean> departments = OrgDataCache.getInstance().getAllDepartments();
        for (ContactsInfoListResponse.ContentBean.ProListBean department : departments) {
            // Departments with an empty id are skipped as well; for example, with departments "1"
            // and "2" and orgId "1", only "2" is offered.
            if (!TextUtils.isEmpty(department.getId()) && !department.getId().equals(orgId)) {
                TeamBean teamBean = new TeamBean();
                teamBean.setId(department.getId());
                teamBean.setName(department.getPo_name());
                mDepartmentList.add(teamBean);
            }
        }
    }

    public void selectDepartment() {
        // The same TeamBean objects are passed each time, so the select flags set in
        // onActivityResult go along with them.
        SelectTeamFragment.luanchForResult(mFragment.getActivity(), mDepartmentList, "选择部门", true, REQUEST_DEPARTMENT);
    }

    public void selectUsers() {
        SelectProjectPersonFragment.launchForResult(mFragment.getActivity(), "选择人员", null, false, null, REQUEST_USERS);
    }

    /**
     * Removal relies on User equality, and only the count is rebound, not the whole list.
     */
    public void onUserMoved(User user) {
        mUsers.remove(user);
        mView.bindSelectedUserCount(mUsers.size());
    }

    public void confirm() {
        // The target is checked before the members; each failed check shows a toast and sends
        // nothing.
        if (mSelectDepartment == null) {
            ToastUtil.showMessage("请选择部门");
            return;
        }
        if (mUsers.isEmpty()) {
            ToastUtil.showMessage("请选择人员");
            return;
        }
        List<String> userIds = new ArrayList<>();
        for (User user : mUsers) {
            userIds.add(user.getUserId());
        }
        // Paired with hideLoading in the callback, which runs whether or not the move succeeded.
        showLoading();
        mModel.movePersons(userIds, mSelectDepartment.getId(), new OrgBaseModel.OrgRequestCallback<Boolean>() {
            @Override
            public void onResponse(boolean isSuccess, Boolean result, String msg) {
                hideLoading();
                if (isSuccess) {
                    // Posted only on success; the view gets the message either way.
                    EventBus.getDefault().post(new ChatEventBean.MovePersonsToOtherOrgEvent());
                }
                mView.modifyCallback(isSuccess, msg);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result leaves all state unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DEPARTMENT) {
            // Only the first returned department is used.
            List<TeamBean> list = (List<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (list != null && list.size() > 0) {
                mSelectDepartment = list.get(0);
                // Marks only the bean whose id matches and clears any earlier mark; ids here are
                // non-empty because init filtered them.
                for (TeamBean bean : mDepartmentList) {
                    bean.setSelect(bean.getId().equals(mSelectDepartment.getId()));
                }
                mView.setDepartment(mSelectDepartment.getName());
            }
        } else if (requestCode == REQUEST_USERS) {
            List<ContactsInfoBean> list = (List<ContactsInfoBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (list != null) {
                for (ContactsInfoBean contact : list) {
                    // Duplicates are skipped by userId; for example, picking user "7" when "7" is
                    // already listed adds nothing.
                    if (!containsUser(contact.getUserId())) {
                        User user = new User();
                        user.setUserId(contact.getUserId());
                        user.setUserName(contact.getContantName());
                        user.setUserFace(contact.getUserImgUrl());
                        user.setSex(contact.getSex());
                        mUsers.add(user);
                    }
                }
                // The whole list is rebound after the additions, and this also happens when
                // nothing new was added.
                mView.bindSelectedUser(mUsers);
            }
        }
    }

    /**
     * TextUtils.equals also treats two null ids as equal and a null against a non-null id as
     * different.
     */
    private boolean containsUser(String userId) {
        for (User user : mUsers) {
            if (TextUtils.equals(user.getUserId(), userId)) {
                return true;
            }
        }
        return false;
    }
}
