/*
 * Binds the title row holder's text field to its view for ButterKnife and clears it on `unbind`.
 * The target is nulled last, so a repeated `unbind` throws instead of passing silently.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SimpleGroupExpandAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    private SimpleGroupExpandAdapter.TitleViewHolder target;

    @UiThread
    public SimpleGroupExpandAdapter$TitleViewHolder_ViewBinding(SimpleGroupExpandAdapter.TitleViewHolder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleGroupExpandAdapter.TitleViewHolder target = this.target;
        // A null target means `unbind` already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;

        this.target = null;
    }
}
