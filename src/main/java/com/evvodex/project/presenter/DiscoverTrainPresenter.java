/*
 * Loads the list of training video categories and passes it to the view. A single
 * EducationBaseModel, made in the constructor with this presenter, runs the request, and its
 * callback delivers the result straight to getVideoTypeCallback.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.EducationVideoType;
import com.evvodex.project.contract.DiscoverTrainContract;
import com.evvodex.project.model.EducationBaseModel;

import java.util.List;

public class DiscoverTrainPresenter extends BasePresenter<DiscoverTrainContract.View> implements DiscoverTrainContract.Presenter {
    private DiscoverTrainContract.View mView;

    private EducationBaseModel mEducationBaseModel;

    public DiscoverTrainPresenter(DiscoverTrainContract.View mView) {
        this.mView = mView;
        mEducationBaseModel = new EducationBaseModel<DiscoverTrainContract.View>(this);
    }

    @Override
    public void getVideoTypeList() {
        // The callback passes bean to the view whatever success is, and errorMsg is not passed on.
        mEducationBaseModel.getVideoType(new EducationBaseModel.EducationRequestCallback<List<EducationVideoType>>() {
            @Override
            public void onResponse(boolean success, List<EducationVideoType> bean, String errorMsg) {
                mView.getVideoTypeCallback(bean);
            }
        });
    }
}
