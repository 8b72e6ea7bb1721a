/*
 * Fetches one announcement by id and passes its title, author, time and content to the presenter
 * as separate values. No loading indicator is used, and failures go only to the base class, since
 * onFailure is not overridden.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.Article;
import com.evvodex.project.bean.ArticleDetail;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WordDetailPresenter;

public class WordDetailModel extends BaseModel<WordDetailPresenter> {


    /**
     * This is a second reference to the presenter. The constructor sets it to the same object that
     * is handed to the base class.
     */
    private WordDetailPresenter mPresenter;

    public WordDetailModel(WordDetailPresenter mPresenter) {
        super(mPresenter);
        this.mPresenter = mPresenter;
    }

    public void requestWordDetail(String id) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", id);
		get(mPresenter.getContext(), KtpApi.getAnnouncementDetailUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        // ArticleDetail.parse takes only the text, unlike the two-argument parse of the other
        // beans. A null result or missing content produces no callback.
        ArticleDetail articleDetail = ArticleDetail.parse(result);
        if (articleDetail != null) {
            if (articleDetail.getContent() != null) {
                Article article = articleDetail.getContent();
                mPresenter.requestSuccess(article.getWlTitle(), article.getWlAuthor(), article.getWlIntime(), article.getWlContent());
            }
        }
    }

}
