/*
 * Fetches a word's detail by id through WordDetailModel, which is created in the constructor and
 * calls back into this presenter. requestSuccess hands the four strings it returns straight to the
 * view in the same order.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.WordDetailContract;
import com.evvodex.project.model.WordDetailModel;

public class WordDetailPresenter extends BasePresenter<WordDetailContract.View> implements WordDetailContract.Presenter {

    private WordDetailModel mModel;
    private WordDetailContract.View mView;

    public WordDetailPresenter(WordDetailContract.View view) {
        mModel = new WordDetailModel(this);
        mView = view;
    }

    public void requestWordDetail(final String detailId) {
        mModel.requestWordDetail(detailId);
    }

    @Override
    public void requestSuccess(String firstGan, String firstSgan, String secondGan, String secondSgan) {
        mView.requestSuccess(firstGan, firstSgan, secondGan, secondSgan);
    }
}
