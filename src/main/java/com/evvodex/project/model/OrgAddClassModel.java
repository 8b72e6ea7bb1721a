/*
 * Adds a class-type organisation unit by passing OrgEnum.OrgType.OrgClass to
 * OrgBaseModel.addOrgan, together with the caller's project, name, auth type and check-in type.
 * The result goes to the supplied callback rather than to the presenter. Both response overrides
 * only forward to the base class.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.OrgAddDeptmentResultBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.presenter.OrgAddClassPresenter;

public class OrgAddClassModel extends OrgBaseModel<OrgAddClassPresenter> {

    public OrgAddClassModel(OrgAddClassPresenter presenter) {
        super(presenter);
    }

    public void addOrgClass(String projectId, String name, OrgEnum.AuthType authType, OrgEnum.CheckInType checkInType, OrgRequestCallback<OrgAddDeptmentResultBean> callback) {
        addOrgan(OrgEnum.OrgType.OrgClass, projectId, name, authType, checkInType, callback);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
    }

    @Override
    protected void onFailure(String url, String result) {
        super.onFailure(url, result);
    }
}
