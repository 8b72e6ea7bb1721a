/*
 * Loads the current user's own job-seeking posts as pages and lets the user stop or delete one by
 * id. Paged loading goes through the shared list machinery of ListRequestPresenter. Stop and
 * delete reach the JobLookingModel that newModel supplies, and its success callbacks are forwarded
 * to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.JobLookingContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.JobLookingModel;
import com.evvodex.project.model.ListRequestModel;

public class JobLookingPresenter extends ListRequestPresenter<JobLookingContract.View>
        implements JobLookingContract.Presenter {

    public JobLookingPresenter(JobLookingContract.View view) {
        super(view);
    }

    /**
     * The parent constructor calls this before mView is assigned, so the model is created without
     * a view yet; the casts to JobLookingModel below depend on this override.
     */
    @Override
    protected ListRequestModel newModel() {
        return new JobLookingModel(this);
    }

    /**
     * Page numbers and sizes are sent as strings: page 2 with a size of 20 becomes "2" and "20".
     * The user id comes from UserInfoManager at the moment of the call.
     */
    public void getMyJobLookingList(int page, int pageSize) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pubUid", UserInfoManager.getInstance().getUserId());
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        mModel.requestList(KtpApi.getMyJobLookingList(), params);
    }

    public void stopRecruit(String id) {
        ((JobLookingModel)mModel).stopJobLooking(id);
    }

    public void deleteRecruit(String id) {
        ((JobLookingModel)mModel).deleteJobLooking(id);
    }

    @Override
    public void stopSuccess() {
        mView.stopSuccess();
    }

    @Override
    public void deleteSuccess() {
        mView.deleteSuccess();
    }
}
