/*
 * Submits a new credit event record, with image paths, record name, time, event id and worker ids,
 * through CreditEventAddModel. commit shows a loading indicator, which commitResult or
 * getContactsListFail hides again; commitResult also forwards the success flag and message to the
 * view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.CreditEventAddContract;
import com.evvodex.project.model.CreditEventAddModel;

import java.util.List;

public class CreditEnventAddPresenter extends BasePresenter<CreditEventAddContract.View> implements CreditEventAddContract.Presenter {
    private CreditEventAddContract.View mView;
    private CreditEventAddModel mModel;

    public CreditEnventAddPresenter(CreditEventAddContract.View view) {
        mView = view;
        mModel = new CreditEventAddModel(this);
    }

    @Override
    public void commit(List<String> imagesPaths, String recordName, String time, String eventId, List<String> workerIds) {
        showLoading();
        mModel.commit(imagesPaths, recordName, time, eventId, workerIds);
    }

    @Override
    public void commitResult(boolean isSuccess, String message) {
        // The view is told the outcome before the indicator is hidden.
        mView.commitResult(isSuccess, message);
        hideLoading();
    }

    public void getContactsListFail() {
        hideLoading();
    }
}
