/*
 * Sends no requests of its own. It handles only responses for getWordSortUrl, passing the parsed
 * Gr_list to callbackSortlist when the bean and its content are present.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.ProjectSearchWorkerBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.presenter.ProjectSearchWorkerPresenter;

import java.util.List;

public class ProjectSearchWorkerModel extends ListRequestModel<ProjectSearchWorkerPresenter> {

    public ProjectSearchWorkerModel(ProjectSearchWorkerPresenter presenter) {
        super(presenter);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);

        // Responses for other URLs are left to ListRequestModel.
        if (KtpApi.getWordSortUrl().equals(url)) {
            ProjectSearchWorkerBean bean = ProjectSearchWorkerBean.parse(result, ProjectSearchWorkerBean.class);
            if (bean != null && bean.getContent() != null) {
                List<User> list = bean.getContent().getGr_list();
                mPresenter.callbackSortlist(list);
            }
        }
    }
}
