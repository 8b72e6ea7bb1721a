/*
 * Wires the add-point fragment's three views through ButterKnife. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it. unbind nulls the same fields,
 * so the fragment no longer holds views once its layout is gone.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

/**
 * Binds the parent point row, its name and the point name input of OrgProjectPointAddFragment.
 */
public class OrgProjectPointAddFragment_ViewBinding implements Unbinder {
    private OrgProjectPointAddFragment target;

    @UiThread
    public OrgProjectPointAddFragment_ViewBinding(OrgProjectPointAddFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when the layout lacks the id or the view has
        // another type, rather than leaving a null field.
        target.mRlParentPoint = Utils.findRequiredViewAsType(source, R.id.rl_parent_point, "field 'mRlParentPoint'", RelativeLayout.class);
        target.mTvParentPointName = Utils.findRequiredViewAsType(source, R.id.tv_parent_point_name, "field 'mTvParentPointName'", TextView.class);
        target.mEtPointName = Utils.findRequiredViewAsType(source, R.id.et_point_name, "field 'mEtPointName'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrgProjectPointAddFragment target = this.target;
        // Binding is single-use: after the first unbind the target is null, and any further call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields in the same order they were bound in the constructor.
        target.mRlParentPoint = null;
        target.mTvParentPointName = null;
        target.mEtPointName = null;
    }
}
