/*
 * Binds OrgBaseModel to OrgModifyPersonsPresenter. Its onSuccess and onFailure overrides only
 * delegate to OrgBaseModel, so all response handling stays there.
 */
package com.evvodex.project.model;

import com.evvodex.project.presenter.OrgModifyPersonsPresenter;

public class OrgModifyPersonsModel extends OrgBaseModel<OrgModifyPersonsPresenter> {

    public OrgModifyPersonsModel(OrgModifyPersonsPresenter presenter) {
        super(presenter);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
    }

    @Override
    protected void onFailure(String url, String errorMsg) {
        super.onFailure(url, errorMsg);
    }
}
