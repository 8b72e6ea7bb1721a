/*
 * Sends a code string through its model and tells the view when the model reports success.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.contract.CcbCodeContract;
import com.evvodex.project.model.CcbCodeModel;

public class CcbCodePresenter extends BasePresenter<CcbCodeContract.View> implements CcbCodeContract.Presenter {

    private CcbCodeContract.View mView;
    private CcbCodeModel mModel;

    public CcbCodePresenter(CcbCodeContract.View view) {
        this.mView = view;
        this.mModel = new CcbCodeModel(this);
    }

    /**
     * The view hears back only on success, through setSuccess.
     */
    public void setCode(String ccbCode) {
        mModel.setCode(ccbCode);
    }

    @Override
    public void setSuccess() {
        mView.setSuccess();
    }
}
