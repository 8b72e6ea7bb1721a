/*
 * Requests a count by URL and passes it to ProjectItemPresenter when the response parses with
 * content. Failures only go through BaseModel.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.CcbCodeBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ProjectItemPresenter;

public class ProjectItemModel extends BaseModel<ProjectItemPresenter> {

    public ProjectItemModel(ProjectItemPresenter presenter) {
        super(presenter);
    }

    /**
     * Sends only the default parameters.
     */
    public void requestNotify() {
        RequestParams params = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getFindJobPeopleNumUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        if (KtpApi.getFindJobPeopleNumUrl().equals(url)) {
            CcbCodeBean bean = CcbCodeBean.parse(result, CcbCodeBean.class);
            // The count is forwarded only when the bean and its content are both present.
            // Otherwise the presenter gets no callback.
            if (bean != null && bean.getContent() != null) {
                mPresenter.requestNotifyCallback(bean.getContent().getCount());
            }
        }
    }

    @Override
    protected void onFailure(String url, String errorMsg) {
        super.onFailure(url, errorMsg);
    }
}
