/*
 * Keeps one process-wide, in-memory copy of the organisation list and the project list, both
 * handed in through setters. Each entry in the organisation list is a ProListBean whose po_state
 * gives its kind: "1" for a department and "2" for a team, as the delete methods check. The add,
 * update and delete methods change that list in place as events arrive, and the two getAll filters
 * read it back by state. Until setAllOrgDataList has stored a list, every change is skipped and
 * both filters return empty lists.
 */
package com.evvodex.project.util;

import android.text.TextUtils;

import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.ProjectInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrgDataCache {

    // 保存全部组织架构的缓存
    private static OrgDataCache mInstance = new OrgDataCache();
    /**
     * Stored by reference, so the list passed to setAllOrgDataList is the same list the add and
     * delete methods later change, and the caller sees those changes.
     */
    private List<ContactsInfoListResponse.ContentBean.ProListBean> mProListBeans;

    private List<ProjectInfo> mProjectInfos;

    private OrgDataCache() {

    }

    public static OrgDataCache getInstance() {
        return mInstance;
    }

    public void setAllOrgDataList(List<ContactsInfoListResponse.ContentBean.ProListBean> proListBeans) {
        mProListBeans = proListBeans;
    }

    public List<ContactsInfoListResponse.ContentBean.ProListBean> getAllOrgDataList() {
        return mProListBeans;
    }

    /**
     * 增加部门
     */
    public void addDepartmentByEvent(ChatEventBean.AddDepartmentEvent event) {
        if (event == null || TextUtils.isEmpty(event.getDepartmentID())) {
            return;
        }

        // The new department starts with no members and state "1". Check-in and auth types are
        // copied only when non-empty; otherwise the bean keeps its defaults.
        ContactsInfoListResponse.ContentBean.ProListBean departmentBean = new ContactsInfoListResponse.ContentBean.ProListBean();
        departmentBean.setId(event.getDepartmentID());
        departmentBean.setPo_name(event.getDepartmentName());
        departmentBean.setPo_state(String.valueOf(1));
        if (!TextUtils.isEmpty(event.getCheckInType())) {
            departmentBean.setPo_kqzt(event.getCheckInType());
        }
        if (!TextUtils.isEmpty(event.getAuthType())) {
            departmentBean.setPo_rzzt(event.getAuthType());
        }
        departmentBean.setPo_user_list(new ArrayList<>());

        if (mProListBeans != null) {
            // Departments go to the front of the list, whereas addOrgClassByEvent appends teams at
            // the end.
            mProListBeans.add(0, departmentBean);
        }
    }

    /**
     * 修改部门信息
     */
    public void updateDepartmentByEvent(ChatEventBean.EditDepartmentEvent event) {
        if (event == null || TextUtils.isEmpty(event.getDepartmentID())) {
            return;
        }

        if (mProListBeans != null) {
            // Only the first bean with a matching id is changed. Its name is always overwritten,
            // even with null, but empty auth or check-in types keep the old values.
            for (ContactsInfoListResponse.ContentBean.ProListBean departmentBean : mProListBeans) {
                if (event.getDepartmentID().equals(departmentBean.getId())) {
                    departmentBean.setPo_name(event.getDepartmentName());
                    if (!TextUtils.isEmpty(event.getAuthType())) {
                        departmentBean.setPo_rzzt(event.getAuthType());
                    }
                    if (!TextUtils.isEmpty(event.getCheckInType())) {
                        departmentBean.setPo_kqzt(event.getCheckInType());
                    }
                    break;
                }
            }
        }
    }

    /**
     * 增加班组
     */
    public void addOrgClassByEvent(ChatEventBean.AddOrgClassEvent event) {
        if (event == null || TextUtils.isEmpty(event.getOrgClassId())) {
            return;
        }

        ContactsInfoListResponse.ContentBean.ProListBean orgClassBean = new ContactsInfoListResponse.ContentBean.ProListBean();
        orgClassBean.setId(event.getOrgClassId());
        orgClassBean.setPo_name(event.getOrgClassName());
        // State "2" marks the bean as a team, which is what deleteOrgClass and getAllOrgClass look
        // for.
        orgClassBean.setPo_state(String.valueOf(2));

        if (!TextUtils.isEmpty(event.getCheckInType())) {
            orgClassBean.setPo_kqzt(event.getCheckInType());
        }
        if (!TextUtils.isEmpty(event.getAuthType())) {
            orgClassBean.setPo_rzzt(event.getAuthType());
        }
        if (!TextUtils.isEmpty(event.getWorkTypeName())) {
            orgClassBean.setPo_gzname(event.getWorkTypeName());
        }

        orgClassBean.setPo_user_list(new ArrayList<>());

        if (mProListBeans != null) {
            mProListBeans.add(orgClassBean);
        }
    }

    public void deleteDepartment(String departmentId) {
        if (mProListBeans == null || TextUtils.isEmpty(departmentId)) {
            return;
        }
        for (ContactsInfoListResponse.ContentBean.ProListBean bean : mProListBeans) {
            // Both id and state must match, so a team with the same id is left alone. The break
            // right after remove ends the for-each before its iterator moves over the changed
            // list.
            if (departmentId.equals(bean.getId()) && String.valueOf(1).equals(bean.getPo_state())) {
                // state = 1 代表部门
                mProListBeans.remove(bean);
                break;
            }
        }
    }

    public void deleteOrgClass(String orgClassId) {
        if (mProListBeans == null || TextUtils.isEmpty(orgClassId)) {
            return;
        }
        for (ContactsInfoListResponse.ContentBean.ProListBean bean : mProListBeans) {
            // Works like deleteDepartment but with state "2": only the first match is removed, and
            // the break stops the iterator from advancing after the removal.
            if (orgClassId.equals(bean.getId()) && String.valueOf(2).equals(bean.getPo_state())) {
                // state = 2 代表班组
                mProListBeans.remove(bean);
                break;
            }
        }
    }

    public List<ContactsInfoListResponse.ContentBean.ProListBean> getAllDepartments() {
        // Builds a fresh list on each call that holds the same bean objects. Adding to or removing
        // from the result leaves the cache alone, but edits to a bean also show up in the cache.
        // Null entries are skipped.
        List<ContactsInfoListResponse.ContentBean.ProListBean> departmentList = new ArrayList<>();
        if (mProListBeans != null) {
            for (ContactsInfoListResponse.ContentBean.ProListBean bean : mProListBeans) {
                if (bean == null || !"1".equals(bean.getPo_state())) {
                    continue;
                }
                departmentList.add(bean);
            }
        }
        return departmentList;
    }

    public List<ContactsInfoListResponse.ContentBean.ProListBean> getAllOrgClass() {
        List<ContactsInfoListResponse.ContentBean.ProListBean> orgClassList = new ArrayList<>();
        if (mProListBeans != null) {
            for (ContactsInfoListResponse.ContentBean.ProListBean bean : mProListBeans) {
                if (bean == null || !"2".equals(bean.getPo_state())) {
                    continue;
                }
                orgClassList.add(bean);
            }
        }
        return orgClassList;
    }

    public List<ProjectInfo> getProjectInfos() {
        return mProjectInfos;
    }

    public void setProjectInfos(List<ProjectInfo> projectInfos) {
        this.mProjectInfos = projectInfos;
    }
}
