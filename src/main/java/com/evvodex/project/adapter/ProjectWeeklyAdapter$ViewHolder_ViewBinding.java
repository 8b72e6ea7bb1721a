/*
 * Connects ProjectWeeklyAdapter.ViewHolder's seven TextView fields to the views of one row, and
 * releases them again. The constructor fills each field through ButterKnife's
 * Utils.findRequiredViewAsType, which fails with the quoted field name when the id is missing or
 * the view has another type. unbind clears the fields and the stored holder.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ProjectWeeklyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProjectWeeklyAdapter.ViewHolder target;

    @UiThread
    public ProjectWeeklyAdapter$ViewHolder_ViewBinding(ProjectWeeklyAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tvTx1 = Utils.findRequiredViewAsType(source, R.id.tv_tx1, "field 'tvTx1'", TextView.class);
        target.tvTx2 = Utils.findRequiredViewAsType(source, R.id.tv_tx2, "field 'tvTx2'", TextView.class);
        target.tvTx3 = Utils.findRequiredViewAsType(source, R.id.tv_tx3, "field 'tvTx3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectWeeklyAdapter.ViewHolder target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tvTx1 = null;
        target.tvTx2 = null;
        target.tvTx3 = null;
    }
}
