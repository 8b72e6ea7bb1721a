/*
 * Asks WorkManagerModel to load user information for the id held by UserInfoManager. When the
 * model finishes, it calls loadUserInfoSuccess, which only signals the view and passes no data
 * along.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WorkManagerContract;
import com.evvodex.project.model.WorkManagerModel;

public class WorkManagerPresenter extends BasePresenter<WorkManagerContract.View> implements WorkManagerContract.Presenter {

    private WorkManagerModel mModel;
    private WorkManagerContract.View mView;

    public WorkManagerPresenter(WorkManagerContract.View view) {
        mView = view;
        mModel = new WorkManagerModel(this);
    }

    public void requestUserInfo() {
        mModel.requestUserInfo(UserInfoManager.getInstance().getUserId());
    }

    public void loadUserInfoSuccess() {
        mView.loadUserInfoSuccess();
    }
}
