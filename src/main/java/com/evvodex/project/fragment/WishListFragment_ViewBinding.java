/*
 * Binds the header's ImageView and TextView into WishListFragment by id, and clears both fields
 * again on unbind.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class WishListFragment_ViewBinding implements Unbinder {
    private WishListFragment target;

    @UiThread
    public WishListFragment_ViewBinding(WishListFragment target, View source) {
        this.target = target;

        // Fails at once if no view has this id or the view is not of the expected type.
        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
        target.mBtnAddWish = Utils.findRequiredViewAsType(source, R.id.btn_add_wish, "field 'mBtnAddWish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WishListFragment target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeader = null;
        target.mBtnAddWish = null;
    }
}
