/*
 * Loads the department and class tree for the architecture screen, deletes departments after the
 * user confirms, and keeps the screen's adapter list and the shared OrgDataCache in step with add
 * and delete events. Fetch results go to the view's requestAllOrgListCallback. Event handlers
 * change the adapter's own list in place and then update the cache, so the cache stays current
 * even when no view is attached. A successful delete posts a DeleteDepartmentEvent before the view
 * is told, and receivers of that event update the list and cache.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.contract.OrgArchitectureContract;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.OrgDataCache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrgArchitecturePresenter extends ListRequestPresenter<OrgArchitectureContract.View> {

    /**
     * Made in the constructor and used for every fetch and delete, beside the model
     * ListRequestPresenter keeps.
     */
    private OrgBaseModel mOrgBaseModel;

    public OrgArchitecturePresenter(OrgArchitectureContract.View view) {
        super(view);
        mOrgBaseModel = new OrgBaseModel(this);
    }

    /**
     * Only this full fetch replaces the cached list; a failure or null body sends a fixed message
     * and leaves the cache unchanged.
     */
    public void getAllData() {
        mOrgBaseModel.requestAllOrgList(new OrgBaseModel.OrgRequestCallback<ContactsInfoListResponse.ContentBean>() {
            @Override
            public void onResponse(boolean isSuccess, ContactsInfoListResponse.ContentBean contentBean, String msg) {
                if (!isSuccess || contentBean == null) {
                    mView.requestAllOrgListCallback(false, null, "获取数据失败，请稍后再试");
                } else {
                    OrgDataCache.getInstance().setAllOrgDataList(contentBean.getPro_list());
                    mView.requestAllOrgListCallback(true, contentBean.getPro_list(), "");
                }
            }
        });
    }

    /**
     * Reports to the same view callback as getAllData but does not touch OrgDataCache.
     */
    public void getOrgData(String orgId) {
        mOrgBaseModel.requestOrgById(KtpApp.getProjectId(), orgId, new OrgBaseModel.OrgRequestCallback<ContactsInfoListResponse.ContentBean>() {
            @Override
            public void onResponse(boolean isSuccess, ContactsInfoListResponse.ContentBean contentBean, String msg) {
                if (!isSuccess || contentBean == null) {
                    mView.requestAllOrgListCallback(false, null, "获取数据失败，请稍后再试");
                } else {
                    mView.requestAllOrgListCallback(true, contentBean.getPro_list(), "");
                }
            }
        });
    }

    public void deleteOrg(final String orgId) {
        // An empty id does nothing; otherwise the request is only sent after the user taps the
        // confirm button of the dialog, and getContext must be an Activity for the cast.
        if(!TextUtils.isEmpty(orgId)){
            DialogUtils.showDialog((Activity) getContext(), "确定删除？", "删除部门时，部门下的人员将同时被删除", "删除", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mOrgBaseModel.delOrgan(orgId, new OrgBaseModel.OrgRequestCallback<Boolean>() {
                        @Override
                        public void onResponse(boolean isSuccess, Boolean aBoolean, String msg) {
                            if (isSuccess) {
                                // 发送删除通知
                                EventBus.getDefault().post(new ChatEventBean.DeleteDepartmentEvent(orgId));
                            }
                            // Runs on success and on failure, with the model's message.
                            mView.deleteOrgCallback(orgId, isSuccess, msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * A new department goes to the head of the list with state "1"; check-in and auth types are
     * set only when non-empty, so an empty value keeps the bean's default.
     */
    public void onAddDepartmentEvent(ChatEventBean.AddDepartmentEvent event) {
        if (mView != null) {
            List<ContactsInfoListResponse.ContentBean.ProListBean> listbeans = mView.getAdapterData();
            if (listbeans != null) {
                ContactsInfoListResponse.ContentBean.ProListBean bean = new ContactsInfoListResponse.ContentBean.ProListBean();
                bean.setId(event.getDepartmentID());
                bean.setPo_name(event.getDepartmentName());
                bean.setPo_state("1");
                if (!TextUtils.isEmpty(event.getCheckInType())) {
                    bean.setPo_kqzt(event.getCheckInType());
                }
                if (!TextUtils.isEmpty(event.getAuthType())) {
                    bean.setPo_rzzt(event.getAuthType());
                }

                // Inserted into the list the adapter returned, so the view must refresh to show
                // it.
                listbeans.add(0, bean);
            }
        }

        // 更新数据缓存
        OrgDataCache.getInstance().addDepartmentByEvent(event);
    }

    public void onEditDepartmentEvent(ChatEventBean.EditDepartmentEvent event) {
        // 更新数据缓存
        OrgDataCache.getInstance().updateDepartmentByEvent(event);
    }

    public void onDeleteDepartmentEvent(ChatEventBean.DeleteDepartmentEvent event) {
        if (mView != null) {
            List<ContactsInfoListResponse.ContentBean.ProListBean> listBeans = mView.getAdapterData();
            if (listBeans != null && event != null) {
                // Only a row with state "1" matches, so a class that shares the id stays; the
                // break ends the loop right after remove, which keeps the for-each from failing on
                // a changed list.
                for (ContactsInfoListResponse.ContentBean.ProListBean bean : listBeans) {
                    if (event.getDepartmentID().equals(bean.getId())
                            && "1".equals(bean.getPo_state())) {
                        listBeans.remove(bean);  // 更新列表数据
                        break;
                    }
                }
            }
        }

        // 更新数据缓存
        OrgDataCache.getInstance().deleteDepartment(event.getDepartmentID());
    }

    /**
     * A new class goes to the end of the list with state "2", unlike departments, which go to the
     * head.
     */
    public void onAddOrgClassEvent(ChatEventBean.AddOrgClassEvent event) {
        if (mView != null) {
            List<ContactsInfoListResponse.ContentBean.ProListBean> listbeans = mView.getAdapterData();
            if (listbeans != null) {
                ContactsInfoListResponse.ContentBean.ProListBean bean = new ContactsInfoListResponse.ContentBean.ProListBean();
                bean.setId(event.getOrgClassId());
                bean.setPo_name(event.getOrgClassName());
                bean.setPo_state("2");
                if (!TextUtils.isEmpty(event.getCheckInType())) {
                    bean.setPo_kqzt(event.getCheckInType());
                }
                if (!TextUtils.isEmpty(event.getAuthType())) {
                    bean.setPo_rzzt(event.getAuthType());
                }

                listbeans.add(bean);
            }
        }

        // 更新数据缓存
        OrgDataCache.getInstance().addOrgClassByEvent(event);
    }

    public void onDeleteOrgClassEvent(ChatEventBean.DeleteOrgClassEvent event) {
        if (mView != null) {
            List<ContactsInfoListResponse.ContentBean.ProListBean> listBeans = mView.getAdapterData();
            if (listBeans != null && event != null) {
                // Matches on id alone, with no state check, and stops at the first match.
                for (ContactsInfoListResponse.ContentBean.ProListBean bean : listBeans) {
                    if (event.getOrgClassId().equals(bean.getId())) {
                        listBeans.remove(bean);  // 更新列表数据
                        break;
                    }
                }
            }
        }

        // 更新数据缓存
        OrgDataCache.getInstance().deleteOrgClass(event.getOrgClassId());
    }
}
