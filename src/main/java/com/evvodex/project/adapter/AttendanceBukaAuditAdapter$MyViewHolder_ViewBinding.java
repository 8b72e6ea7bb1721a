/*
 * Copies the six views of one audit row into the fields of AttendanceBukaAuditAdapter.MyViewHolder
 * and sets those fields back to null on unbind. Each view is looked up by id under the row's root
 * view and cast to the field's type; ButterKnife fails at bind time if an id is missing or a view
 * has another type. The binder keeps the holder so that unbind can clear the same object.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

/**
 * 包名： com.evvodex.project.adapter
 * 说明： 补卡审核记录的viewholder绑定
 */
public class AttendanceBukaAuditAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AttendanceBukaAuditAdapter.MyViewHolder target;

    @UiThread
    public AttendanceBukaAuditAdapter$MyViewHolder_ViewBinding(AttendanceBukaAuditAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.mTvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'mTvDateTime'", TextView.class);
        target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendanceBukaAuditAdapter.MyViewHolder target = this.target;
        // A null target marks a binder that is already unbound, so calling unbind twice throws
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the row's views. Any use of them
        // after unbind meets null.
        target.mTvDateTime = null;
        target.mIvUser = null;
        target.mTvName = null;
        target.mTvProjectName = null;
        target.mBtnConfirm = null;
        target.mBtnBack = null;
    }
}
