/*
 * Ties a CompanyInfoPresenter to BaseModel's request handling. It sends no requests itself, and
 * both reply handlers only delegate to the base class.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.presenter.CompanyInfoPresenter;

public class CompanyInfoModel extends BaseModel<CompanyInfoPresenter> {

    public CompanyInfoModel(CompanyInfoPresenter presenter) {
        super(presenter);
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
    }
}
