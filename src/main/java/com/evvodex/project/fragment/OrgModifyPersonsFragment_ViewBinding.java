/*
 * Connects the fragment's department item, person count text and selected-users list to their
 * layout views by resource id. It also detaches them when the fragment's view is destroyed. The
 * constructor must run on the UI thread with the inflated root view, and unbind may be called only
 * once.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SelectedUsersRecyclerView;
import com.evvodex.project.view.SettingItemView;

public class OrgModifyPersonsFragment_ViewBinding implements Unbinder {
    private OrgModifyPersonsFragment target;

    @UiThread
    public OrgModifyPersonsFragment_ViewBinding(OrgModifyPersonsFragment target, View source) {
        this.target = target;

        target.mSivDepartment = Utils.findRequiredViewAsType(source, R.id.siv_department, "field 'mSivDepartment'", SettingItemView.class);
        target.mTvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'mTvPersonNum'", TextView.class);
        // The recycler view is looked up with its custom class, so a plain view under this id
        // would fail the type check.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SelectedUsersRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrgModifyPersonsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is dropped first, so any later unbind throws instead of silently
        // clearing twice.
        this.target = null;

        target.mSivDepartment = null;
        target.mTvPersonNum = null;
        target.mRecyclerView = null;
    }
}
