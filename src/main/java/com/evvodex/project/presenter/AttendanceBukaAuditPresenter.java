/*
 * Relays buka audit actions both ways. List, reject and approve requests go to
 * AttendanceBukaAuditModel, and the model's results come back through the matching callback
 * methods to the stored view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.contract.AttendanceBukaAuditContract;
import com.evvodex.project.model.AttendanceBukaAuditModel;

public class AttendanceBukaAuditPresenter extends ListRequestPresenter<AttendanceBukaAuditContract.View> implements AttendanceBukaAuditContract.Presenter {

    /**
     * This initializer runs after super(baseView) but before mView is assigned, so a callback
     * fired from the model's constructor would find mView null.
     */
    private AttendanceBukaAuditModel mModel = new AttendanceBukaAuditModel(this);

    private AttendanceBukaAuditContract.View mView;

    public AttendanceBukaAuditPresenter(AttendanceBukaAuditContract.View baseView) {
        super(baseView);
        this.mView = baseView;
    }

    @Override
    public void getAuditList() {
        mModel.getAuditList();
    }

    @Override
    public void getAuditListCallback() {
        mView.getAuditListCallback();
    }

    @Override
    public void auditBack() {
        mModel.auditBack();
    }

    @Override
    public void auditBackCallback() {
        mView.auditBackCallback();
    }

    @Override
    public void auditAgree() {
        mModel.auditAgree();
    }

    @Override
    public void auditAgreeCallback() {
        mView.auditAgreeCallback();
    }
}
