/*
 * Loads a paged word list and its sort options for one word type. requestList sends its query
 * through the list model that newModel supplies. requestSort uses that model's plain request
 * against the sort URL. The sort list returns through callbackSortlist to the view.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.bean.Word;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.WordListContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.WordListModel;

import java.util.List;

public class WordListPresenter extends ListRequestPresenter<WordListContract.View> implements WordListContract.Presenter {

    public WordListPresenter(WordListContract.View view) {
        super(view);
    }

    @Override
    protected ListRequestModel newModel() {
        return new WordListModel(this);
    }

    public void requestList(String wordType, String sort, String searchContent, int page, int count) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("word_type", wordType);
        // Sort and search key are added only when non-empty. An empty search therefore sends just
        // the type and paging, for example word_type, page=1 and pagec=20.
        if (!TextUtils.isEmpty(sort)) params.put("wl_sort", sort);
        if (!TextUtils.isEmpty(searchContent)) params.put("s_key", searchContent);
        params.put("page", String.valueOf(page));
        params.put("pagec", String.valueOf(count));
        mModel.requestList(KtpApi.getWordListUrl(), params);
    }

    public void requestSort(String wordType) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("word_type", wordType);
        // This is a single request rather than a paged list request, so its answer arrives through
        // callbackSortlist, not the list callbacks.
        mModel.request(KtpApi.getWordSortUrl(), params);
    }

    @Override
    public void callbackSortlist(List<Word> result) {
        mView.callbackSortlist(result);
    }
}
