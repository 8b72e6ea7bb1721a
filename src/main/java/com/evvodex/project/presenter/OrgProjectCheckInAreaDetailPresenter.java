/*
 * Forwards both lists to OrgBaseModel in one call, showing loading before the request and hiding
 * it in the callback before the view hears the outcome.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.contract.OrgProjectCheckInAreaDetailContract;
import com.evvodex.project.model.OrgBaseModel;

import java.util.List;

/**
 * Saves the project's check-in areas (positions with their radii) and passes the result to the
 * view.
 */
public class OrgProjectCheckInAreaDetailPresenter extends BasePresenter<OrgProjectCheckInAreaDetailContract.View> implements OrgProjectCheckInAreaDetailContract.Presenter {
    private OrgProjectCheckInAreaDetailContract.View mView;
    private OrgBaseModel mOrgBaseModel;

    public OrgProjectCheckInAreaDetailPresenter(OrgProjectCheckInAreaDetailContract.View view) {
        this.mView = view;
        this.mOrgBaseModel = new OrgBaseModel(this);
    }

    @Override
    public void editProjectCheckInArea(List<LatLng> latLngs, List<Integer> radius) {
        showLoading();
        // Both lists are passed unchanged; a position and its radius are tied only by their index.
        mOrgBaseModel.editProjectCheckInArea(latLngs, radius, new OrgBaseModel.OrgRequestCallback<Boolean>() {
            @Override
            public void onResponse(boolean success, Boolean result, String str) {
                hideLoading();
                // The Boolean result is ignored; only the success flag and the message reach the
                // view.
                mView.editProjectCheckInAreaCallback(success, str);
            }
        });
    }
}
