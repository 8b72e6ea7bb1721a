/*
 * Connects a DonateMyApplyAdapter row holder to its layout. The constructor finds six views by id
 * inside the row view and stores them in the holder's fields, and unbind later sets those same
 * fields back to null. Only one unbind call is allowed; a second one throws because target has
 * already been cleared.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class DonateMyApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DonateMyApplyAdapter.ViewHolder target;

    @UiThread
    public DonateMyApplyAdapter$ViewHolder_ViewBinding(DonateMyApplyAdapter.ViewHolder target,
                                                       View source) {
        this.target = target;

        // A lookup fails, naming the quoted field, when the id is absent from the layout or the
        // view has another type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tvApplyCount'", TextView.class);
        target.tvApplyState = Utils.findRequiredViewAsType(source, R.id.tv_apply_state, "field 'tvApplyState'", TextView.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
        // verticalLine is a plain View, so it is looked up without a type check.
        target.verticalLine = Utils.findRequiredView(source, R.id.tv_vertical_line, "field 'verticalLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DonateMyApplyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvContent = null;
        target.tvApplyCount = null;
        target.tvApplyState = null;
        target.tvApply = null;
        target.verticalLine = null;
    }
}
