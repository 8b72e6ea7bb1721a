/*
 * Parses replies from the word-sort URL and passes the word list to the presenter. No request is
 * started here, and onSuccess ignores every other URL.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.Word;
import com.evvodex.project.bean.WordBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.presenter.WordListPresenter;

import java.util.List;

public class WordListModel extends ListRequestModel<WordListPresenter> {

    public WordListModel(WordListPresenter mPresenter) {
        super(mPresenter);

    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        if (KtpApi.getWordSortUrl().equals(url)) {
            WordBean wordBean = WordBean.parse(result, WordBean.class);
            if (wordBean != null) {
                if (wordBean.getContent() != null) {
                    List<Word> list = wordBean.getContent().getWordList();
                    // The list is passed on unchecked, so it may be null when the content holds
                    // none.
                    mPresenter.callbackSortlist(list);
                }
            }
        }

    }

}
