/*
 * Builds request parameters for several work-record queries and hands them to the WorkRecordModel
 * returned from newModel. The results come back through the callback methods, which forward them
 * to the view. The list queries differ in endpoint, in their paging key names, and in whether they
 * go through requestList or requestListPost. The detail, delete, job and department calls go
 * straight to model methods. The callbacks cast the view to WorkRecordContract.View or DetailView,
 * so the view given to the constructor must implement the interface matching the calls it
 * triggers.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.bean.WorkRecordSelfContent;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WorkRecordContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.WorkRecordModel;

import java.util.List;

public class WorkRecordPresenter extends ListRequestPresenter<BaseView> implements WorkRecordContract.Presenter{

    public WorkRecordPresenter(BaseView view) {
        super(view);
    }
    @Override
    protected ListRequestModel newModel() {
        // Returning a WorkRecordModel is what lets the later casts of mModel to WorkRecordModel
        // succeed, and passing this gives the model the presenter to report back to.
        return new WorkRecordModel(this);
    }

    public void getWorkRecordList(String type, String name, String poId, String psType, int page, int pageSize) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("send_uid",UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        // This endpoint pages with the keys page and pagec, sent as strings, which differ from the
        // keys used by lookRecordList and requestWorkRecordSelfList.
        params.put("page",String.valueOf(page));
        params.put("pagec",String.valueOf(pageSize));
        params.put("wl_type",type);
        // The three optional filters are added only when their argument is non-empty, so null
        // leaves the key out; for example, name "pipe" with a null poId sends key=pipe and no
        // po_id.
        if(!TextUtils.isEmpty(poId)){
            params.put("po_id",poId);
        }
        if(!TextUtils.isEmpty(psType)){
            params.put("p_type", psType);
        }
        if(!TextUtils.isEmpty(name)){
            params.put("key",name);
        }
        mModel.requestList(KtpApi.getWorkRecordList(),params);
    }

    /**
     * Hits the same endpoint as getWorkRecordList, but always sends search_uid and never sends the
     * optional filters.
     */
    public void getRecordList(String type,String searchUId,int page, int pageSize) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("send_uid",UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("page",String.valueOf(page));
        params.put("pagec",String.valueOf(pageSize));
        params.put("wl_type",type);
        params.put("search_uid",searchUId);
        mModel.requestList(KtpApi.getWorkRecordList(),params);
    }

    /**
     * Unlike the other list calls, this one sends neither send_uid nor pro_id, so the user comes
     * only from uId and the request goes to the lookOtherWorkRecord endpoint.
     */
    public void lookMyRecordList(String type,String uId,int page, int pageSize) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("page",String.valueOf(page));
        params.put("pagec",String.valueOf(pageSize));
        params.put("wl_type",type);
        params.put("u_id",uId);
        mModel.requestList(KtpApi.lookOtherWorkRecord(),params);
    }

    public void lookRecordList(boolean isSelf, String userId, int pageNo, int pageSize, String recordType, String year, String month) {
        RequestParams params = RequestParams.getDefaultParams();
        // userId is sent only when the records are not the caller's own; for isSelf it is omitted
        // entirely.
        if(!isSelf){
            params.put("userId",userId);
        }
        if(!TextUtils.isEmpty(year)){
            params.put("year",year);
        }
        if(!TextUtils.isEmpty(month)){
            params.put("month",month);
        }
        params.put("recordType",recordType);
        params.put("projectId", KtpApp.getProjectId());
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        // This is the only list query in this class that goes through requestListPost instead of
        // requestList.
        mModel.requestListPost(KtpApi.getWorkRecordEventUrl(),params);
    }

    public void requestWorkRecordSelfList(int pageNo, int pageSize) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId",UserInfoManager.getInstance().getUserId());
        // This endpoint pages with size and current; for example, pageNo 2 with pageSize 20 sends
        // current=2 and size=20.
        params.put("size",String.valueOf(pageSize));
        params.put("current",String.valueOf(pageNo));
        params.put("projectId", KtpApp.getProjectId());
        mModel.requestList(KtpApi.getWorkRecordSelfListUrl(),params);
    }

    public void requestWorkRecordSelfDetail(int id) {
        // Shows loading before delegating, and the cast relies on mModel being the WorkRecordModel
        // from newModel.
        showLoading();
        ((WorkRecordModel)mModel).requestWorkRecordSelfDetail(id);
    }

    public void deleteWorkRecord(int id) {
        showLoading();
        ((WorkRecordModel)mModel).deleteWorkRecord(id);
    }

    public void getJobList() {
        ((WorkRecordModel)mModel).getJobList();
    }

    public void getDepartmentList(String parentId) {
        ((WorkRecordModel)mModel).getDepartmentList(parentId);
    }

    /**
     * Calls a different model method from deleteWorkRecord and shows no loading first.
     */
    public void delete(String id) {
        ((WorkRecordModel)mModel).delete(id);
    }

    /**
     * These three callbacks cast mView to WorkRecordContract.View, so a view without that
     * interface throws ClassCastException here.
     */
    @Override
    public void callbackJobList(List<KeyContentBean.ContentBean.KeyStateBean> list) {
        ((WorkRecordContract.View)mView).callbackJobList(list);
    }

    @Override
    public void callbackDepartmentList(ContactsInfoListResponse.ContentBean contentBean) {
        ((WorkRecordContract.View)mView).callbackDepartmentList(contentBean);
    }

    @Override
    public void deleteSuccess() {
        ((WorkRecordContract.View)mView).deleteSuccess();
    }

    /**
     * These two callbacks cast to WorkRecordContract.DetailView instead, matching the screen that
     * requests detail and deletion.
     */
    public void callbackWorkRecordDetail(WorkRecordSelfContent.WorkRecordSelf contentBean) {
        ((WorkRecordContract.DetailView)mView).callbackWorkRecordDetail(contentBean);
    }

    public void callbackDeleteSuccess() {
        ((WorkRecordContract.DetailView)mView).callbackDeleteSuccess();
    }
}
