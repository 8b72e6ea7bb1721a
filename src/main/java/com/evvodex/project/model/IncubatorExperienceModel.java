/*
 * Deletes an incubator experience entry by id and reports the result to the presenter as a success
 * flag plus error text. The id is appended to the delete endpoint path, so both callbacks pick out
 * the response by URL prefix rather than by exact equality.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IncubatorExperiencePresenter;

public class IncubatorExperienceModel extends BaseModel<IncubatorExperiencePresenter> {
    public IncubatorExperienceModel(IncubatorExperiencePresenter presenter) {
        super(presenter);
    }

    public void delExperience(String str) {
        // The id is joined with no separator. For example, the base URL plus "42" gives the base
        // URL directly followed by 42.
        delete(mPresenter.getContext(), String.format("%s%s", KtpApi.getIncubatorDelExperienceUrl(), str), RequestParams.getDefaultParams());
    }

    @Override
    protected void onSuccess(String url, String responseString) {
        super.onSuccess(url, responseString);
        // startsWith is needed because the request URL carries the id suffix, so an exact
        // comparison would never match.
        if (url.startsWith(KtpApi.getIncubatorDelExperienceUrl())) {
            mPresenter.delExpBack(true, "");
        }
    }

    @Override
    protected void onFailure(String url, String error) {
        super.onFailure(url, error);
        if (url.startsWith(KtpApi.getIncubatorDelExperienceUrl())) {
            mPresenter.delExpBack(false, error);
        }
    }
}
