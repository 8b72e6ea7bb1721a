/*
 * Binds the refresh text of the header row in AttendanceDefaultAdapter into its holder and clears
 * it on unbind. The header layout must contain that id, or the lookup fails at bind time. A second
 * unbind throws, because the target is already null by then.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class AttendanceDefaultAdapter$MyHeaderViewHolder_ViewBinding implements Unbinder {
    private AttendanceDefaultAdapter.MyHeaderViewHolder target;

    @UiThread
    public AttendanceDefaultAdapter$MyHeaderViewHolder_ViewBinding(AttendanceDefaultAdapter.MyHeaderViewHolder target, View source) {
        this.target = target;

        target.mTvRefresh = Utils.findRequiredViewAsType(source,
                R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendanceDefaultAdapter.MyHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRefresh = null;
    }
}
