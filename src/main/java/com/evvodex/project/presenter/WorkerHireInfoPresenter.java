/*
 * Builds the parameters for a worker job list query and passes them to the inherited model's
 * requestList.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.http.RequestParams;

public class WorkerHireInfoPresenter extends ListRequestPresenter<ListRequestContract.View> {

    public WorkerHireInfoPresenter(ListRequestContract.View view) {
        super(view);
    }

    public void getHireInfoList(String uid, String order, String jobObj,String jobPosition, String shengName, String shiName, String jobRange,double latitude,double longitude){
        RequestParams params = RequestParams.getDefaultParams();
        // u_id, orderby and job_obj are always put, even when null.
        params.put("u_id",uid);
        params.put("orderby",order);
        params.put("job_obj",jobObj);
        // job_position, sheng_name, shi_name and job_gzid are added only when their argument is
        // non-empty, so an empty one drops that filter from the query.
        if(!TextUtils.isEmpty(jobPosition)){
            params.put("job_position",jobPosition);
        }
        if(!TextUtils.isEmpty(shengName)){
            params.put("sheng_name",shengName);
        }
        if(!TextUtils.isEmpty(shiName)){
            params.put("shi_name",shiName);
        }
        if(!TextUtils.isEmpty(jobRange)){
            params.put("job_gzid",jobRange);
        }
        // Coordinates go as decimal strings, latitude under new_h and longitude under new_w; for
        // example, 31.2 is sent as "31.2".
        params.put("new_h",String.valueOf(latitude));
        params.put("new_w",String.valueOf(longitude));
        mModel.requestList(KtpApi.getWorkerJobList(),params);
    }
}
