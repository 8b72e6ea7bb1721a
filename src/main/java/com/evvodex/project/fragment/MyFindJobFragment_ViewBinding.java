/*
 * Binds the filter tab view into a MyFindJobFragment when constructed, failing if the view is
 * absent, and clears the field on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class MyFindJobFragment_ViewBinding implements Unbinder {

    private MyFindJobFragment target;

    @UiThread
    public MyFindJobFragment_ViewBinding(MyFindJobFragment target, View source) {
        this.target = target;

        target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFindJobFragment target = this.target;
        // A second unbind throws, because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterTabView = null;
    }
}
