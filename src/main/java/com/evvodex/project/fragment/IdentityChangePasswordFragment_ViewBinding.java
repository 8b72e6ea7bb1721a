/*
 * Connects the three password fields and the confirm button of `IdentityChangePasswordFragment` to
 * their views by id under `source`, and nulls them in `unbind`. Each lookup fails, naming the
 * quoted field, if the id is absent or the view is of another class.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ClearableEditText;

public class IdentityChangePasswordFragment_ViewBinding implements Unbinder {
    private IdentityChangePasswordFragment target;

    @UiThread
    public IdentityChangePasswordFragment_ViewBinding(IdentityChangePasswordFragment target, View source) {
        this.target = target;

        target.mEtPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'mEtPw'", ClearableEditText.class);
        target.mEtPw1 = Utils.findRequiredViewAsType(source, R.id.et_pw1, "field 'mEtPw1'", ClearableEditText.class);
        target.mEtPw2 = Utils.findRequiredViewAsType(source, R.id.et_pw2, "field 'mEtPw2'", ClearableEditText.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentityChangePasswordFragment target = this.target;
        // A second `unbind` throws, since `target` was already nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPw = null;
        target.mEtPw1 = null;
        target.mEtPw2 = null;
        target.mBtnConfirm = null;
    }
}
