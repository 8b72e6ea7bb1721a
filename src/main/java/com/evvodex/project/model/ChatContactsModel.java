/*
 * Requests the organisation contact list for the signed-in user and the current project. It uses
 * ListRequestModel's param-only get, so results go through the inherited onSuccess path and not a
 * per-call callback. The list helper flattens the grouped response into raw member beans.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ChatContactsPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatContactsModel extends ListRequestModel<ChatContactsPresenter> {

    public ChatContactsModel(ChatContactsPresenter presenter) {
        super(presenter);
    }

    public void requestContactsList(String poState) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        // po_state is sent only when the filter is non-null and not empty; otherwise the server
        // applies no state filter.
        if (poState != null && !"".equals(poState)) {
            params.put("po_state", poState);
        }
        get(mPresenter.getContext(), KtpApi.getOrganPersonListUrl(), params);

    }

    @Override
    protected void onSuccess(String data, String msg) {
        super.onSuccess(data, msg);
    }

    /**
     * Flattens each group's members like ChatBaseModel.convertResponseData but keeps the raw
     * member beans; null or empty groups are skipped and an empty list is returned when none
     * remain.
     */
    private List<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean> getContractUserList(ContactsInfoListResponse response) {
        List<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean> users = new ArrayList<>();
        if (response != null && response.getContent() != null &&
                response.getContent().getPro_list() != null && response.getContent().getPro_list().size() > 0) {
            List<ContactsInfoListResponse.ContentBean.ProListBean> proListBeanList = response.getContent().getPro_list();
            for (ContactsInfoListResponse.ContentBean.ProListBean pItem : proListBeanList) {
                if (pItem != null && pItem.getPo_user_list() != null && pItem.getPo_user_list().size() > 0) {
                    users.addAll(pItem.getPo_user_list());
                }
            }
        }
        return users;
    }
}
