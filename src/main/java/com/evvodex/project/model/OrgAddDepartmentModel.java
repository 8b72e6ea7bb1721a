/*
 * Binds OrgBaseModel to OrgAddDepartmentPresenter without adding a request of its own. Both
 * response handlers only forward to the base class, so all behaviour comes from OrgBaseModel.
 */
package com.evvodex.project.model;

import com.evvodex.project.presenter.OrgAddDepartmentPresenter;

public class OrgAddDepartmentModel extends OrgBaseModel<OrgAddDepartmentPresenter> {

    public OrgAddDepartmentModel(OrgAddDepartmentPresenter presenter) {
        super(presenter);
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
