/*
 * Builds the paged, filtered query for nearby users and sends it to the nearby-users endpoint
 * through the list model inherited from ListRequestPresenter.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.NearByPeopleContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;

/** 附近人的发送网络请求的逻辑
 */
public class NearByPeoplePresenter extends ListRequestPresenter<NearByPeopleContract.View> {


    public NearByPeoplePresenter(NearByPeopleContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return super.newModel();
    }

    public void requestList(int pageNum,int pageCount,String latitude,String longitude,String minYear,String maxYear,String sex,String workYear,String keyWords) {

        RequestParams params = RequestParams.getDefaultParams();

        // Project id, user id, coordinates and paging are always sent. Example: pageNum 2 with
        // pageCount 20 sends startPage "2" and length "20".
        params.put("proId", KtpApp.getProjectId());
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        params.put("startPage",String.valueOf(pageNum));
        params.put("length",String.valueOf(pageCount));
        // Each filter is added only when TextUtils.isEmpty is false for it, that is, when it is
        // neither null nor zero length, so an unset filter leaves its key out entirely. workYear
        // is sent under the key "areas".
        if (!TextUtils.isEmpty(keyWords)) params.put("searchKey",keyWords);
        if (!TextUtils.isEmpty(minYear)) params.put("ageStart",minYear);
        if (!TextUtils.isEmpty(maxYear)) params.put("ageEnd",maxYear);
        if (!TextUtils.isEmpty(sex)) params.put("sex",sex);
        if (!TextUtils.isEmpty(workYear)) params.put("areas",workYear);

        mModel.requestList(KtpApi.getNearUsers(), params);
    }

}
