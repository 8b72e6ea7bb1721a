/*
 * Wires the check-in area fragment's row container through ButterKnife. The constructor finds the
 * required view by id and stores it in the field, and unbind clears the field again.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

/**
 * Binds the area rows' container of OrgProjectCheckInAreaFragment.
 */
public class OrgProjectCheckInAreaFragment_ViewBinding implements Unbinder {
    private OrgProjectCheckInAreaFragment target;

    @UiThread
    public OrgProjectCheckInAreaFragment_ViewBinding(OrgProjectCheckInAreaFragment target, View source) {
        this.target = target;

        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_checkin_area_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrgProjectCheckInAreaFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContainer = null;
    }
}
