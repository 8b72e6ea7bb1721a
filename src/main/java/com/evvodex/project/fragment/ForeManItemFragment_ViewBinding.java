/*
 * Binds the fragment's three annotated view fields from the inflated layout and clears them again.
 * The constructor looks each view up by id with the required-view helper, which fails when a view
 * is absent or of another type; unbind nulls the fields.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.ProjectUnLoginView;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class ForeManItemFragment_ViewBinding implements Unbinder {
    private ForeManItemFragment target;

    @UiThread
    public ForeManItemFragment_ViewBinding(ForeManItemFragment target, View source) {
        this.target = target;
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSwipeRefreshLayout'", ComeUpWithBetterNameSwipeRefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", BaseRecyclerView.class);
        target.mUnLoginView = Utils.findRequiredViewAsType(source, R.id.project_unlogin_view, "field 'mUnLoginView'", ProjectUnLoginView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForeManItemFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mSwipeRefreshLayout = null;
        target.mRecycleView = null;
        target.mUnLoginView = null;
    }
}
