/*
 * Lists attendance card-fix requests waiting for review in the base class's recycler view and
 * forwards each agree or send-back tap from the list adapter to the presenter. sendRequestData
 * asks the presenter for the list; the contract callbacks and loadData do nothing here.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.evvodex.project.adapter.AttendanceBukaAuditAdapter;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.AttendanceBukaAuditContract;
import com.evvodex.project.presenter.AttendanceBukaAuditPresenter;
import com.evvodex.project.util.ViewUtil;

/**
 * 补卡审核
 */
public class AttendanceBukaAuditFragment extends BaseRecycleViewFragment<AttendanceBukaAuditPresenter, AttendanceBukaAuditContract.View>
        implements AttendanceBukaAuditAdapter.OnAuditClickListener, AttendanceBukaAuditContract.View {
    /**
     * Opens this page through the shared SimpleBackPage host with an empty bundle, so the page
     * needs no arguments.
     */
    public static void luanch(Activity activity){
        Bundle data = new Bundle();
        ViewUtil.showSimpleBack(activity, SimpleBackPage.ATTENDANCE_BUKA_AUDIT, data);
    }

    @Override
    protected AttendanceBukaAuditPresenter onCreatePresenter() {
        return new AttendanceBukaAuditPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        // The fragment registers itself on the adapter so row buttons reach onAuditAgreeClick and
        // onAuditBackClick.
        AttendanceBukaAuditAdapter adapter = new AttendanceBukaAuditAdapter();
        adapter.setOnAuditClickListener(this);
        return adapter;
    }

    @Override
    protected void sendRequestData() {
        // Refreshing the list goes through the presenter rather than loading data locally.
        mPresenter.getAuditList();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void auditBackCallback() {

    }

    @Override
    public void auditAgreeCallback() {

    }

    @Override
    public void getAuditListCallback() {

    }

    @Override
    public void onAuditAgreeClick() {
        // No row or item is passed along, so the presenter receives no indication of which request
        // was tapped.
        mPresenter.auditAgree();
    }

    @Override
    public void onAuditBackClick() {
        mPresenter.auditBack();
    }
}
