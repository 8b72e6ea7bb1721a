/*
 * Submits worker or company applications to the incubator and loads the user's info and project
 * experiences. A company application first uploads the business licence image through
 * QiNiuUploadUtil. It then sends the returned URL, the company fields and the comma-joined
 * experience ids to the model. The loading indicator is shown before each application and hidden
 * in applyWorkerBack, in applyCompanyBack, or when the upload fails.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.IncubatorBaseUserInfo;
import com.evvodex.project.bean.IncubatorCompany;
import com.evvodex.project.bean.IncubatorProjectExperience;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IncubatorDataInputContract;
import com.evvodex.project.model.IncubatorDataInputModel;
import com.evvodex.project.util.QiNiuUploadUtil;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IncubatorDataInputPresenter  extends BasePresenter implements IncubatorDataInputContract.Presenter {
    private IncubatorDataInputContract.View mView;
    private IncubatorDataInputModel mModel;

    public IncubatorDataInputPresenter(IncubatorDataInputContract.View view) {
        this.mView = view;
        mModel = new IncubatorDataInputModel(this);
    }

    public void getIncubatorUserInfo(String userId) {
        mModel.getIncubatorUserInfo(userId);
    }

    /**
     * The user id comes from UserInfoManager at call time. The loading indicator shown here is
     * hidden only in applyWorkerBack.
     */
    public void applyWorker(List<String> exps) {
        showLoading();
        mModel.applyWorker(UserInfoManager.getInstance().getUserId(),exps);
    }

    public void getExps() {
        mModel.requestProjectExperience();
    }

    public void applyCompany(IncubatorCompany company, final List<String> exps) {
        // The company fields are copied before the upload starts, so the upload callback sends the
        // values as they were when this was called.
        final String companyName = company.getCompanyName();
        final String creditCode = company.getCreditCode();
        final String juridicalUid = company.getJuridicalUid();
        final String managerMobile = company.getManagerMobile();
        final String registerAddress = company.getRegisterAddress();
        final String registerCapital = company.getRegisterCapital();
        final String registerDate = company.getRegisterDate();
        final String safetyPermit = company.getSafetyPermit();

        // The licence path is added only when it is non-empty, so the upload list holds zero or
        // one entry.
        List<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(company.getBusinessLicenceUrl())) {
            imgList.add(company.getBusinessLicenceUrl());
        }
        showLoading();
        QiNiuUploadUtil.getInstance().uploadByPath(getContext(), imgList, new QiNiuUploadUtil.UploadFinishListener() {
            @Override
            public void onUploadFinish(boolean isSuccess, List<String> data) {
                if (isSuccess) {
                    // The first returned URL is taken as the licence URL.
                    final String businessLicenceUrl = data.get(0);
                    // The ids are joined with commas and no trailing comma, for example
                    // ["a","b","c"] becomes "a,b,c". A null or empty list gives "".
                    String exIds = "";
                    if (exps != null) {
                        for (int i = 0; i < exps.size(); i++) {
                            exIds += exps.get(i);
                            if (i < exps.size() -1) {
                                exIds += ",";
                            }
                        }
                    }

                    mModel.applyCompany( businessLicenceUrl,
                             companyName,
                             creditCode,
                             juridicalUid,
                             managerMobile,
                             registerAddress,
                             registerCapital,
                             registerDate,
                             safetyPermit,
                            "0", exIds);
                } else {
                    // On upload failure, the loading indicator is hidden and a toast is shown. The
                    // model is not called.
                    hideLoading();
                    ToastUtil.showMessage("上传营业执照失败");
                }
            }
        });
    }

    @Override
    public void applyCompanyBack(boolean isSuccess, String msg) {
        // The view is told the result before the loading indicator is hidden.
        mView.applyCompanyBack(isSuccess,msg);
        hideLoading();
    }

    @Override
    public void getIncubatorUserInfoBack(IncubatorBaseUserInfo info) {
        mView.getIncubatorUserInfoBack(info);
    }

    @Override
    public void applyWorkerBack(boolean isSuccess, String msg) {
        mView.applyWorkerBack(isSuccess,msg);
        hideLoading();
    }

    @Override
    public void callbackIncubatorProjectExperienceList(List<IncubatorProjectExperience> list) {
        mView.callbackIncubatorProjectExperienceList(list);
    }
}
