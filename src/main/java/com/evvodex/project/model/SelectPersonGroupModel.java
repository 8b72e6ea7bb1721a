/*
 * Loads a project's team-sourced positions with their members for a person picker and flattens
 * them into one list of header rows and member rows. requestPersonalList shows the loading
 * indicator and sends a GET. onSuccess hides the indicator, parses the reply and runs it through
 * convertResponseData. That step resets childNum, sends the tab list to the presenter and returns
 * the flat list, so callbackLabelList always reaches the presenter before callbackPersonalList.
 * Member rows point back to their header by its index in the flat list, so the order in which rows
 * are added matters.
 */
package com.evvodex.project.model;

import android.support.annotation.NonNull;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.SelectPersonGroupPresenter;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonGroupModel extends BaseModel<SelectPersonGroupPresenter> {

    /**
     * Number of member rows added by the latest convertResponseData call; it is passed to
     * callbackPersonalList together with the list.
     */
    private int childNum;   // 加载出人员的数量

    public SelectPersonGroupModel(SelectPersonGroupPresenter presenter) {
        super(presenter);
    }

    /**
     * Sends the current user id and project id so the server returns only this project's positions
     * for this user; the reply is handled in onSuccess.
     */
    public void requestPersonalList() {
        mPresenter.showLoading();
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        requestParams.put("pro_id", KtpApp.getProjectId());
        requestParams.put("po_state", "2");  // 岗位来源 1：部门 2：班组

        get(mPresenter.getContext(), KtpApi.getOrganPersonListUrl(), requestParams);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // The indicator is hidden before the URL check, so it closes for any successful reply, not
        // only the person list.
        mPresenter.hideLoading();

        if (url.equals(KtpApi.getOrganPersonListUrl())) {
            ContactsInfoListResponse organPersonBean = ContactsInfoListResponse.parse(response, ContactsInfoListResponse.class);
            ArrayList<ContactsInfoBean> school = convertResponseData(organPersonBean);

            mPresenter.callbackPersonalList(school, childNum);
        }
    }

    @Override
    protected void onFailure(String url, String message) {
        super.onFailure(url, message);
        mPresenter.hideLoading();
    }

    @NonNull
    public ArrayList<ContactsInfoBean> convertResponseData(ContactsInfoListResponse contactsInfoBean) {
        ArrayList<ContactsInfoBean> contacts = new ArrayList<>();
        // childNum is reset here because the same model instance may convert several replies, and
        // the count must cover only this one.
        childNum = 0;

        if (contactsInfoBean != null &&
                contactsInfoBean.getContent() != null &&
                contactsInfoBean.getContent().getPro_list() != null &&
                contactsInfoBean.getContent().getPro_list().size() > 0) {

            List<ContactsInfoListResponse.ContentBean.ProListBean> groupList = contactsInfoBean.getContent().getPro_list();
            List<FilterTabBean> tabList = new ArrayList<>();

            // 遍历组
            for (ContactsInfoListResponse.ContentBean.ProListBean group : groupList) {

                // A group with no members gets neither a header row nor a tab, so the tab list and
                // the headers always match one to one.
                if (group == null || group.getPo_user_list() == null || group.getPo_user_list().size() <= 0) {
                    continue;
                }

                ContactsInfoBean contactsInfoGroup = new ContactsInfoBean();
                contactsInfoGroup.setGroupData(true);
                // The group id fills both the contact id and the department id, so a header row
                // can be matched by either field.
                contactsInfoGroup.setContactId(group.getId());
                contactsInfoGroup.setDepartmentId(group.getId());
                contactsInfoGroup.setGroupName(group.getPo_name());
                contactsInfoGroup.setDepartment(group.getPo_name());
                contactsInfoGroup.ItemType = ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;  // 分组标题项
                contacts.add(contactsInfoGroup);

                // 添加到标签列表
                FilterTabBean tab = new FilterTabBean();
                tab.setTabId(group.getId());
                tab.setTabName(group.getPo_name());
                tabList.add(tab);

                // 遍历组成员
                List<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean> groupPersonalList = group.getPo_user_list();
                // The header was just appended, so its index is size minus one. For example, group
                // A with two members puts its header at 0 and members at 1 and 2, both with parent
                // 0; group B's header then lands at 3.
                int parentPosition = contacts.size() - 1;
                for (ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean groupPersonal : groupPersonalList) {
                    // Counts only member rows, never headers. With groups of two and three
                    // members, childNum ends at 5 while the list holds 7 rows.
                    childNum++;
                    ContactsInfoBean contactsInfo = new ContactsInfoBean();

                    contactsInfo.setParentPosition(parentPosition);  // 记录所有组成员的父组
                    contactsInfo.setContactId(groupPersonal.getId());   // 岗位表的ID,不是人员ID
                    contactsInfo.setContantName(groupPersonal.getU_realname());   // 人员姓名
                    contactsInfo.setPhone(groupPersonal.getU_name());         // 手机号码
                    contactsInfo.setUserTypeId(groupPersonal.getU_type());
                    contactsInfo.setUserTypeName(groupPersonal.getU_typename());
                    contactsInfo.setDescription("");                // 解释
                    contactsInfo.setDepartment(group.getPo_name()); // 部门
                    contactsInfo.setDepartmentId(group.getId());    // 部门ID
                    contactsInfo.setPosition(groupPersonal.getP_typename());     // 职务
                    contactsInfo.setProjectId(KtpApp.getProjectId());
                    contactsInfo.setProjectName(KtpApp.getProjectName());
                    contactsInfo.setCurrentLoginUserId(UserInfoManager.getInstance().getUserId());
                    contactsInfo.setUserId(groupPersonal.getUser_id());  // 用户表的ID,不是岗位表ID
                    contactsInfo.setUserImgUrl(groupPersonal.getU_pic());  // 头像
                    contactsInfo.setUserIDCards(groupPersonal.getU_sfz()); // 身份证
                    contactsInfo.setPoState(group.getPo_state());    // 部门来源 1：部门  2  班组
                    contactsInfo.setSex(groupPersonal.getU_sex());  // 性别

                    contacts.add(contactsInfo);
                }

            }

            // Runs whenever pro_list is non-empty, even if every group was skipped, in which case
            // the presenter receives an empty tab list.
            mPresenter.callbackLabelList(tabList);
        }

        return contacts;
    }
}
