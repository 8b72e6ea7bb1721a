/*
 * Binds a SettingFragment's two SettingItemView fields from a given view and clears them on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a SettingItemView, and the
        // message names the field.
        target.mSivCache = Utils.findRequiredViewAsType(source, R.id.siv_cache, "field 'mSivCache'", SettingItemView.class);
        target.mSivMessage = Utils.findRequiredViewAsType(source, R.id.siv_message, "field 'mSivMessage'", SettingItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind fails the null check above.
        this.target = null;

        target.mSivCache = null;
        target.mSivMessage = null;
    }
}
