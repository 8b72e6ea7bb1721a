/*
 * ButterKnife binder for SimpleGroupFragment. The constructor fills recycleView and tvAdd from the
 * root view and throws if either id is missing or has the wrong type; unbind nulls both again.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

public class SimpleGroupFragment_ViewBinding implements Unbinder {

    private SimpleGroupFragment target;

    @UiThread
    public SimpleGroupFragment_ViewBinding(SimpleGroupFragment target, View source) {
        this.target = target;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", BaseRecyclerView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SimpleGroupFragment target = this.target;
        // Clearing target makes a repeated unbind fail here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.tvAdd = null;
    }
}
