/*
 * Connects a PeopleListAdapter.ViewHolder's three view fields to the views in an inflated row and
 * later clears them. The constructor looks up each view by id and expected type in the source view
 * and assigns it to the holder. unbind then drops the holder reference and nulls those fields, and
 * it may run only once per binding.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class PeopleListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PeopleListAdapter.ViewHolder target;

    @UiThread
    public PeopleListAdapter$ViewHolder_ViewBinding(PeopleListAdapter.ViewHolder target, View
            source) {
        this.target = target;
        // The string names the field in the error raised when the view is absent or of another
        // type.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'",
                UserIconView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
                TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleListAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvPhone = null;
    }
}
