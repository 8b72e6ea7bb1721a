/*
 * Forwards nickname edits and user-info edits to its model and passes the nickname result to the
 * view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.ChangeNameContract;
import com.evvodex.project.model.ChangeNameModel;

public class ChangeNamePresenter extends BasePresenter<ChangeNameContract.View> implements ChangeNameContract.Presenter {

    private ChangeNameContract.View mView;
    private ChangeNameModel mModel;

    public ChangeNamePresenter(ChangeNameContract.View view) {
        mView = view;
        mModel = new ChangeNameModel(this);
    }

    public void editNickname(String nickname) {
        mModel.editNickname(nickname);
    }

    /**
     * This presenter has no callback for editUserInfo. Only nickname changes report back, through
     * changeNickNameSuccess.
     */
    public void editUserInfo(String userId, int proType) {
        mModel.editUserInfo(userId, proType);
    }

    @Override
    public void changeNickNameSuccess(boolean success) {
        mView.changeNickNameSuccess(success);
    }
}
