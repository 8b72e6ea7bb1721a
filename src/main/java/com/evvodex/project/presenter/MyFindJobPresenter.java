/*
 * Builds the query parameters for two job listings and sends them through the inherited list
 * model's requestList. Applying to a recruit and loading the screen filter options go through
 * MyFindJobModel instead. Both listing methods start from the default params, add optional filters
 * only when non-empty, and send page index and size as strings.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyFindJobContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.MyFindJobModel;

public class MyFindJobPresenter extends ListRequestPresenter<MyFindJobContract.View> implements MyFindJobContract.Presenter{

    public MyFindJobPresenter(MyFindJobContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return new MyFindJobModel(this);
    }

    public void getProjectFindJobList(boolean isJobSeeker,String sort,
                                      String order, String experience,String city,
                                      String gzIds,
                                      int pageIndex, int pageSize) {
        RequestParams data = RequestParams.getDefaultParams();
        // pubType is "2" for a job seeker and "1" otherwise; the same flag picks the key for
        // experience below.
        data.put("pubType",isJobSeeker?"2":"1");
        data.put("orderby",sort);
        data.put("sort",order);
        // With isJobSeeker false and experience "3" this sends teamsize=3; an empty experience is
        // left out.
        if(!TextUtils.isEmpty(experience))
            data.put(isJobSeeker?"experience":"teamsize",experience);
        if(!TextUtils.isEmpty(city))
            data.put("city",city);
        if(!TextUtils.isEmpty(gzIds))
            data.put("gzIds",gzIds);
        // Sent as decimal strings, so pageIndex 2 and pageSize 20 give page="2" and pageSize="20".
        data.put("page",String.valueOf(pageIndex));
        data.put("pageSize",String.valueOf(pageSize));
        this.mModel.requestList(KtpApi.getProjectFindJob(),data);
    }

    public void applyRecruit(String recruitId) {
        ((MyFindJobModel)this.mModel).applyRecruit(recruitId);
    }

    public void getProjectRecruitList(boolean isJobSeeker,String filterId,String sort,
                                      String order, String experience,String gzIds,
                                      String apply,String postClass,
                                      String lon,String lat,
                                      int pageIndex, int pageSize){

        RequestParams data = RequestParams.getDefaultParams();
        data.put("u_id", UserInfoManager.getInstance().getUserId());
        // jobObj carries filterId as given; jobType is fixed at "0".
        data.put("jobObj",filterId);//职位或者项目
        data.put("jobType","0");
        data.put("apply",apply);
        data.put("orderby",sort);
        // Coordinates are sent only when sort is "2"; for any other sort value lon and lat are
        // dropped even if supplied.
        if("2".equals(sort)){
            data.put("lon",lon);
            data.put("lat",lat);
        }
        data.put("sort",order);

        if(!TextUtils.isEmpty(gzIds))
            data.put("gzIds",gzIds);
        if(!TextUtils.isEmpty(postClass))
            data.put("area",postClass);
        // The key depends on filterId: "8" sends the value as teamsize, anything else as
        // experience.
        if(!TextUtils.isEmpty(experience))
            data.put(TextUtils.equals("8",filterId) ?"teamsize" : "experience",experience);
        data.put("page",String.valueOf(pageIndex));
        data.put("pageSize",String.valueOf(pageSize));
        this.mModel.requestList(KtpApi.getRecruitList(),data);
    }

    public void getScreenList() {
        ((MyFindJobModel)this.mModel).getScreenList();
    }

    @Override
    public void getScreenListSuccess(RecruitScreenBean.Content response) {
        this.mView.getScreenListSuccess(response);
    }

    @Override
    public void applySuccess(boolean success) {
        this.mView.applySuccess(success);
    }
}
