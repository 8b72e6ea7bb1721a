/*
 * Edits or deletes one project point. Each call goes to OrgBaseModel with the logged-in user id
 * and the current project id, and the success flag and server message are passed straight back to
 * the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.OrgEditProjectSecondPointContract;
import com.evvodex.project.model.OrgBaseModel;

public class OrgEditProjectSecondPointPresenter extends BasePresenter<OrgEditProjectSecondPointContract.View> implements OrgEditProjectSecondPointContract.Presenter {
    private OrgEditProjectSecondPointContract.View mView;
    /**
     * Created with this presenter so the model can report results to it.
     */
    private OrgBaseModel mOrgBaseModel;

    public OrgEditProjectSecondPointPresenter(OrgEditProjectSecondPointContract.View view) {
        this.mView = view;
        this.mOrgBaseModel = new OrgBaseModel(this);
    }

    @Override
    public void deletePoint(String pointId) {
        // The result object is ignored; the view gets only the success flag and the message.
        mOrgBaseModel.deleteProjectPoint(UserInfoManager.getInstance().getUserId(),
                KtpApp.getProjectId(),
                pointId,
                new OrgBaseModel.OrgRequestCallback() {
                    @Override
                    public void onResponse(boolean success, Object result, String str) {
                        mView.deletePointCallback(success, str);
                    }
                });
    }

    @Override
    public void updatePoint(String pointId, String pointName) {
        // Sends the new name for the given point id, and the view gets the outcome through
        // updatePointCallback.
        mOrgBaseModel.updateProjectPoint(UserInfoManager.getInstance().getUserId(),
                KtpApp.getProjectId(),
                pointId,
                pointName,
                new OrgBaseModel.OrgRequestCallback() {
                    @Override
                    public void onResponse(boolean success, Object result, String str) {
                        mView.updatePointCallback(success, str);
                    }
                });
    }
}
