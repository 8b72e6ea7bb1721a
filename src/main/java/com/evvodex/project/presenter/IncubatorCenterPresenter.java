/*
 * Presenter shared by three incubator screens: the center, the worker profile and the company
 * profile. Each constructor binds one view type and creates the model, and model callbacks are
 * routed to the matching view field. getIncubatorApplyStatusBack turns the current role into an
 * IncubatorRole, stores it on the application instance, may replace the incubator center URL, and
 * then tells the center view how to lay itself out.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.IncubatorApplyStatusInfo;
import com.evvodex.project.bean.IncubatorCompany;
import com.evvodex.project.bean.IncubatorMeWorker;
import com.evvodex.project.bean.IncubatorProjectExperience;
import com.evvodex.project.bean.IncubatorRole;
import com.evvodex.project.common.Common;
import com.evvodex.project.contract.IncubatorCenterContract;
import com.evvodex.project.model.IncubatorCenterModel;

import java.util.List;

public class IncubatorCenterPresenter  extends BasePresenter<BaseView> implements IncubatorCenterContract.Presenter{
    private IncubatorCenterContract.View mView;
    private IncubatorCenterContract.MeWorkerView mWorkerView;
    private IncubatorCenterContract.MeCompanyView mCompanyView;
    private IncubatorCenterModel mModel;

    /**
     * Each constructor sets only its own view field and leaves the other two null. The callbacks
     * used must match the constructor, for example callbackIncubatorData needs the MeWorkerView
     * constructor.
     */
    public IncubatorCenterPresenter(IncubatorCenterContract.View view) {
        mView = view;
        mModel = new IncubatorCenterModel(this);
    }

    public IncubatorCenterPresenter(IncubatorCenterContract.MeWorkerView view) {
        mWorkerView = view;
        mModel = new IncubatorCenterModel(this);
    }

    public IncubatorCenterPresenter(IncubatorCenterContract.MeCompanyView view) {
        mCompanyView = view;
        mModel = new IncubatorCenterModel(this);
    }
    @Override
    public void getIncubatorApplyStatus(String url) {
        mModel.getIncubatorApplyStatus(url);
    }

    public void requestMeWorkerInfo() {
        mModel.requestMeWorkerInfo();
    }

    public void requestMeCompanyInfo() {
        mModel.requestMeCompanyInfo();
    }

    public void requestProjectExperience() {
        mModel.requestProjectExperience();
    }

    public void callbackIncubatorData(IncubatorMeWorker incubatorMeWorker) {
        mWorkerView.callbackIncubatorData(incubatorMeWorker);
    }

    public void callbackIncubatorProjectExperienceList(List<IncubatorProjectExperience> list) {
        mWorkerView.callbackIncubatorProjectExperienceList(list);
    }

    public void callbackIncubatorMeCompany(IncubatorCompany incubatorCompany) {
        mCompanyView.callbackIncubatorMeCompany(incubatorCompany);
    }

    @Override
    public void getIncubatorApplyStatusBack(IncubatorApplyStatusInfo info) {
        // When info or its content is null, nothing is stored and the view is not updated.
        if (info != null && info.getContent() != null) {
            IncubatorApplyStatusInfo.ContentBean contentBean = info.getContent();
            int applyStatus = contentBean.getStatus();
            int applyRole = contentBean.getApplyRole();
            int role = contentBean.getCurrentRole();
            // A current role that matches neither Worker nor Company leaves the role as NONE.
            IncubatorRole incubatorRole = IncubatorRole.NONE;
            if (role == IncubatorRole.Worker.getRole()) {
                incubatorRole = IncubatorRole.Worker;
            } else if (role == IncubatorRole.Company.getRole()){
                incubatorRole = IncubatorRole.Company;
            }
            // The role is kept on the application singleton so that other screens can read it.
            KtpApp.getInstance().setIncubatorRole(incubatorRole);
            if (!TextUtils.isEmpty(contentBean.getUrl())) {
                // The static center URL is overwritten only when the response carries a non-empty
                // URL; otherwise the previous value stays.
                Common.URL_INCUBATOR_CENTER = contentBean.getUrl();
            }
            mView.bindViewByCenterType(applyStatus, applyRole, incubatorRole);
        }
    }
}
