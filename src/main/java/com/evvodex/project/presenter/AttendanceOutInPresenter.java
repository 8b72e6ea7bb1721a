/*
 * Builds the paged request for the worker in/out attendance list and passes a result list on to
 * the view. requestDataList fills default request params and sends them through the model that
 * newModel creates around this presenter, and requestListCallback hands a list to the view's
 * out/in callback.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.bean.WorkerAttendanceOutInBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.AttendanceOutInContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.AttendanceOutInModel;
import com.evvodex.project.model.ListRequestModel;

import java.util.List;

public class AttendanceOutInPresenter extends ListRequestPresenter<AttendanceOutInContract.View> {

    /**
     * Typed reference to the view, kept next to the one given to super, so requestListCallback can
     * call the out/in-specific view method.
     */
    AttendanceOutInContract.View mView;

    public AttendanceOutInPresenter(AttendanceOutInContract.View view){
        super(view);
        mView = view;
    }

    @Override
    protected ListRequestModel newModel() {
        return new AttendanceOutInModel(this);
    }

/**
 * @param proId 项目ID
 * @param userId 用户ID
 * @param searchKey 搜索关键字
 * @param begin 有效页码：1,2,3
 * @param count 每页记录数
 */
    public void requestDataList(String proId, String userId, String searchKey, int begin, int count) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pro_id", proId);
        params.put("u_id", userId);
        // The search key is sent only when non-empty, so a null or "" keyword gives an unfiltered
        // request instead of an empty s_key.
        if(!TextUtils.isEmpty(searchKey))
            params.put("s_key", searchKey);
        // Pages start at 1. For example, begin 2 and count 20 send page "2" and pagec "20".
        params.put("page", String.valueOf(begin));
        params.put("pagec", String.valueOf(count));

        mModel.request(KtpApi.getWorkerInListUrl(), params);
    }

    public void requestListCallback(List<WorkerAttendanceOutInBean.WorkerOutInInfo> list) {
        mView.requestOutInListCallback(list);
    }
}
