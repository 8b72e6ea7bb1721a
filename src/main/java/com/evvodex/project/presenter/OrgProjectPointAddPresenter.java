package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.OrgProjectPoint;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.OrgProjectPointAddContract;
import com.evvodex.project.model.OrgBaseModel;

/**
 * Adds a project point (first-level, or second-level under a given point) or renames one, with the
 * name the view holds.
 */
public class OrgProjectPointAddPresenter extends BasePresenter<OrgProjectPointAddContract.View> implements OrgProjectPointAddContract.Presenter {
    private OrgProjectPointAddContract.View mView;
    private OrgBaseModel mOrgBaseModel;

    public OrgProjectPointAddPresenter(OrgProjectPointAddContract.View view) {
        this.mView = view;
        this.mOrgBaseModel = new OrgBaseModel(this);
    }

    /**
     * @param isAdd     true adds a point, false renames orgProjectPoint
     * @param isAddNext true adds the point under orgProjectPoint, false adds a first-level point
     */
    @Override
    public void addOrUpdateProjectPoint(boolean isAdd, boolean isAddNext, OrgProjectPoint orgProjectPoint) {
        OrgBaseModel.OrgRequestCallback callback = new OrgBaseModel.OrgRequestCallback() {
            @Override
            public void onResponse(boolean success, Object result, String str) {
                hideLoading();
                mView.addOrUpdateProjectPointCallback(success, str);
            }
        };
        showLoading();
        if (isAdd) {
            String parentId = isAddNext ? orgProjectPoint.getId() : "";
            mOrgBaseModel.addProjectPoint(UserInfoManager.getInstance().getUserId(), KtpApp.getProjectId(),
                    parentId, mView.getPointName(), callback);
        } else {
            mOrgBaseModel.updateProjectPoint(UserInfoManager.getInstance().getUserId(), KtpApp.getProjectId(),
                    orgProjectPoint.getId(), mView.getPointName(), callback);
        }
    }
}
