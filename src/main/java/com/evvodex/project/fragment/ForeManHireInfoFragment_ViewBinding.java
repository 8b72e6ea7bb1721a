/*
 * Wires the fragment's mRlTitleView to the rl_title view and clears it again. The constructor
 * looks the view up in source and assigns it to the target. unbind nulls both the target and the
 * field, and a second call throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ForeManHireInfoFragment_ViewBinding implements Unbinder {
    private ForeManHireInfoFragment target;

    @UiThread
    public ForeManHireInfoFragment_ViewBinding(ForeManHireInfoFragment target, View source) {
        this.target = target;

        // This lookup throws if rl_title is absent from source or is not a RelativeLayout.
        target.mRlTitleView = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitleView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForeManHireInfoFragment target = this.target;
        // The target is nulled after the first unbind, so a repeated call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlTitleView = null;
    }
}
