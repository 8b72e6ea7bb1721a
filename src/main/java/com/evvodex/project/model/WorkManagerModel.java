/*
 * Reuses the user-info request of UserInfoModel; on success it only notifies the presenter and
 * drops the returned User.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.User;
import com.evvodex.project.presenter.WorkManagerPresenter;

public class WorkManagerModel extends UserInfoModel<WorkManagerPresenter> {

    public WorkManagerModel(WorkManagerPresenter presenter) {
        super(presenter);
    }

    @Override
    protected void requestUserInfoSuccess(User data) {
        mPresenter.loadUserInfoSuccess();
    }
}
