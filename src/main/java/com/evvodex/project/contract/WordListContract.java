/*
 * Declares a word list on the paging list contract, adding one callback of sorted Word items with
 * the same signature on View and Presenter.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.Word;

import java.util.List;

public interface WordListContract extends ListRequestContract{

    interface View extends ListRequestContract.View{
        void callbackSortlist(List<Word> sortlist);
    }

    interface Presenter extends ListRequestContract.Presenter{
        void callbackSortlist(List<Word> sortlist);
    }
}
