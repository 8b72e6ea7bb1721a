/*
 * Finds the fragment's filter bar and issue button in the given root view and stores them in its
 * fields. unbind nulls both fields and its own target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class HomeRecruitFindFragment_ViewBinding implements Unbinder {
    private HomeRecruitFindFragment target;

    @UiThread
    public HomeRecruitFindFragment_ViewBinding(HomeRecruitFindFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in the message.
        target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'",
                FilterTabView.class);

        target.mIvIssue = Utils.findRequiredViewAsType(source, R.id.iv_issue, "field 'mIvIssue'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeRecruitFindFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFilterTabView = null;
        target.mIvIssue = null;
    }
}
