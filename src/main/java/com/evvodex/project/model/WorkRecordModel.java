package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.bean.WorkRecordSelfContent;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WorkRecordPresenter;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作日志Model
 */

public class WorkRecordModel extends ListRequestModel<WorkRecordPresenter> {

    public WorkRecordModel(WorkRecordPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取职务列表
     */
    public void getJobList() {
        // state_id is fixed at "11", and the parsed key_state list is delivered to
        // callbackJobList.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("state_id", "11");
        get(mPresenter.getContext(), KtpApi.getKeyContentUrl(), params);

    }

    /**
     * 获取部门列表
     */
    public void getDepartmentList(String poId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("po_state", "0");
        // po_id is sent only when poId is non-empty; otherwise the request carries just the user,
        // the project and po_state.
        if (!TextUtils.isEmpty(poId)) {
            params.put("po_id", poId);
        }
        get(mPresenter.getContext(), KtpApi.getOrganPersonListUrl(), params);
    }

    /**
     * Sends isdel=1 like WorkRecordDetailModel.delete. The result reaches deleteSuccess with no
     * argument.
     */
    public void delete(String wlId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("send_uid", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("isdel", "1");
        params.put("wl_id", wlId);
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.deleteWorkRecord(), params);
        }
    }

    /**
     * 获取个人工作日志详情
     *
     * @param workRecordSelfId 工作日志ID
     */
    public void requestWorkRecordSelfDetail(int workRecordSelfId) {
        // The int id is sent as text, and the user id goes under userId rather than u_id; the
        // reply is parsed in the self-detail branch of onSuccess.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("id", String.valueOf(workRecordSelfId));
        get(mPresenter.getContext(), KtpApi.getWorkRecordSelfDetailUrl(), params);
    }


    /**
     * 删除个人日志
     *
     * @param id 个人日志ID
     */
    public void deleteWorkRecord(int id) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("id", String.valueOf(id));
        // This is posted rather than sent with get, and a success reaches callbackDeleteSuccess,
        // which is separate from the deleteSuccess used by delete().
        post(mPresenter.getContext(), KtpApi.getWorkRecordSelfDeleteUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String data) {
        super.onSuccess(url, data);
        mPresenter.hideLoading();
        // Branches are tried in order and the first URL match wins; a URL that matches none only
        // hides loading.
        if (url.equals(KtpApi.getKeyContentUrl())) {
            KeyContentBean keyContentBean = KeyContentBean.parse(data, KeyContentBean.class);
            if (keyContentBean != null && keyContentBean.getContent() != null) {
                List<KeyContentBean.ContentBean.KeyStateBean> tmpList = keyContentBean.getContent().getKey_state();
                // A missing bean, content or key_state list skips callbackJobList entirely instead
                // of passing null.
                if (tmpList != null) {
                    mPresenter.callbackJobList(tmpList);
                }
            }
        } else if (url.equals(KtpApi.getOrganPersonListUrl())) {
            ContactsInfoListResponse contactsInfoListResponse = ContactsInfoListResponse.parse(data, ContactsInfoListResponse.class);
            if (contactsInfoListResponse != null && contactsInfoListResponse.getContent() != null) {
                mPresenter.callbackDepartmentList(contactsInfoListResponse.getContent());
            }
        } else if (url.equals(KtpApi.deleteWorkRecord())) {
            mPresenter.deleteSuccess();
        } else if (StringUtil.equalsNotNull(KtpApi.getWorkRecordSelfDeleteUrl(), url)) {
            mPresenter.callbackDeleteSuccess();
        } else if (StringUtil.equalsNotNull(KtpApi.getWorkRecordSelfDetailUrl(), url)) {
            try {
                // The detail is the string under "content", converted with GsonUtil; a malformed
                // body or a missing key throws JSONException, and the presenter then receives
                // null.
                JSONObject jsonObject = new JSONObject(data);
                String content = jsonObject.getString("content");
                WorkRecordSelfContent.WorkRecordSelf selfWorkRecordSelf = GsonUtil.fromJson(content, WorkRecordSelfContent.WorkRecordSelf.class);
                mPresenter.callbackWorkRecordDetail(selfWorkRecordSelf);
            } catch (JSONException e) {
                e.printStackTrace();
                mPresenter.callbackWorkRecordDetail(null);
            }
        }
    }

    @Override
    protected void onFailure(String url, String data) {
        super.onFailure(url, data);
        // Failures trigger no presenter callback other than hiding loading.
        mPresenter.hideLoading();
    }
}
