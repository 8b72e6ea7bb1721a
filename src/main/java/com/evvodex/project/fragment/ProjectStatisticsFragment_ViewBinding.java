/*
 * Binds the fragment's RecyclerView field from its inflated layout and clears it on unbind, so the
 * fragment keeps no reference to the view once the binding is released.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ProjectStatisticsFragment_ViewBinding implements Unbinder {
    private ProjectStatisticsFragment target;

    @UiThread
    public ProjectStatisticsFragment_ViewBinding(ProjectStatisticsFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks R.id.recycleView, so a missing list view fails at bind time.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectStatisticsFragment target = this.target;
        // Calling unbind a second time throws, because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecycleView = null;
    }
}
