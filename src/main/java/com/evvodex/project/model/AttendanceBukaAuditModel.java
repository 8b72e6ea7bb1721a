/*
 * Ties AttendanceBukaAuditPresenter to BaseModel; the only behaviour it adds is a success override
 * that defers to the base handling.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.presenter.AttendanceBukaAuditPresenter;

/**
 * 补卡审批
 */
public class AttendanceBukaAuditModel extends BaseModel<AttendanceBukaAuditPresenter> {
    public AttendanceBukaAuditModel(AttendanceBukaAuditPresenter presenter) {
        super(presenter);
    }


    /**
     * 获取待审核信息
     */
    public void getAuditList() {

    }


    /**
     * 退回
     */
    public void auditBack() {

    }


    /**
     * 通过
     */
    public void auditAgree() {

    }


    /**
     * No presenter callback runs here, so success results stop at BaseModel.
     */
    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);

    }
}
