/*
 * Binds the three view fields of a content row holder for ButterKnife and clears them again. The
 * constructor looks up each id in the source view and casts the result. `unbind` nulls the fields
 * and then the stored target, so a second `unbind` on the same binding throws.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SimpleGroupExpandAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    private SimpleGroupExpandAdapter.ContentViewHolder target;

    @UiThread
    public SimpleGroupExpandAdapter$ContentViewHolder_ViewBinding(SimpleGroupExpandAdapter.ContentViewHolder target, View source) {
        this.target = target;
        // Each lookup fails with the quoted field name if the id is missing or the view has
        // another type.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvAlreadyAdd = Utils.findRequiredViewAsType(source, R.id.tv_already_add, "field 'tvAlreadyAdd'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleGroupExpandAdapter.ContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvContent = null;
        target.tvAlreadyAdd = null;
        target.checkbox = null;

        this.target = null;
    }
}
