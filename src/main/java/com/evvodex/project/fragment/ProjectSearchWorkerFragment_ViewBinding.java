/*
 * Binds the search banner view from a fragment's inflated layout into its mSearchBannerView field,
 * and clears that field again on unbind so the fragment no longer refers to the view.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SearchBannerView;

public class ProjectSearchWorkerFragment_ViewBinding implements Unbinder {
    private ProjectSearchWorkerFragment target;

    @UiThread
    public ProjectSearchWorkerFragment_ViewBinding(ProjectSearchWorkerFragment target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.search_banner view, so a layout without the banner
        // fails at bind time.
        target.mSearchBannerView = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'mSearchBannerView'", SearchBannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectSearchWorkerFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchBannerView = null;
    }
}
