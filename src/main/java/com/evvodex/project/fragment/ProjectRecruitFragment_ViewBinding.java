/*
 * Binds the fragment's filter tab view from the inflated layout and clears it on unbind;
 * findRequiredViewAsType fails when the id is missing or has another type.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class ProjectRecruitFragment_ViewBinding implements Unbinder {
    private ProjectRecruitFragment target;

    @UiThread
    public ProjectRecruitFragment_ViewBinding(ProjectRecruitFragment target, View source) {
        this.target = target;

        target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectRecruitFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterTabView = null;
    }
}
