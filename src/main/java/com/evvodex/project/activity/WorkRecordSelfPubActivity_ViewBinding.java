/*
 * Binds the location text, reload button and address field of WorkRecordSelfPubActivity, after the
 * parent binder has bound its own views from the same root. unbind clears them again. Only the
 * first unbind call succeeds; a later call throws.
 */
package com.evvodex.project.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evvodex.project.R;

/**
 * 说明： 记工绑定
 */
public class WorkRecordSelfPubActivity_ViewBinding extends FriendCircleIssueActivity_ViewBinding {
    private WorkRecordSelfPubActivity target;

    @UiThread
    public WorkRecordSelfPubActivity_ViewBinding(WorkRecordSelfPubActivity target) {
        // With no root given, views are searched from the activity window's decor view, so the
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkRecordSelfPubActivity_ViewBinding(WorkRecordSelfPubActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);

        target.mBtnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mBtnReload'", Button.class);

        target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_adrress, "field 'mEditAddress'", EditText.class);
    }

    @Override
    public void unbind() {
        WorkRecordSelfPubActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLocation = null;
        target.mBtnReload = null;
        target.mEditAddress = null;

        // Own fields are cleared first, then the parent binder clears the ones it bound.
        super.unbind();
    }
}
