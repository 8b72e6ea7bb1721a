/*
 * Builds the query for a paged list of credit event records and sends it, through the list model
 * inherited from ListRequestPresenter, to the KtpApi credit event record list address.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.CreditEventRecordListContract;
import com.evvodex.project.http.RequestParams;

public class CreditEventRecordListPresenter extends ListRequestPresenter<CreditEventRecordListContract.View> {
    public CreditEventRecordListPresenter(CreditEventRecordListContract.View view) {
        super(view);
    }

    /**
     * Overseer id, project id, score range, the is_my flag and paging are always sent; search key,
     * begin time, end time and type id are sent only when non-empty. When isQueryPerson is false,
     * is_my is "0" and x_sh "2" is added; when it is true, is_my is "1" and x_sh is left out. Page
     * and page size are sent as text: page 2 with size 20 gives "2" and "20".
     */
    public void requestList(String overseerId, String projectId, String searchKey, String beginTime, String endTime, int page, int pageSize, boolean isQueryPerson, String startScore, String endScore, String typeId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", overseerId);
        params.put("pro_id", projectId);
        if (!TextUtils.isEmpty(searchKey))
            params.put("s_key", searchKey);
        if (!TextUtils.isEmpty(beginTime))
            params.put("x_intime1", beginTime);
        if (!TextUtils.isEmpty(endTime))
            params.put("x_intime2", endTime);
        if (!isQueryPerson)
            params.put("x_sh", "2");
        params.put("x_fen1", startScore);
        params.put("x_fen2", endScore);
        params.put("is_my", isQueryPerson ? "1" : "0");
        params.put("page", String.valueOf(page));
        params.put("pagec", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(typeId))
            params.put("x_type", typeId);

        mModel.requestList(KtpApi.getCreditEventRecordList(), params);
    }
}
