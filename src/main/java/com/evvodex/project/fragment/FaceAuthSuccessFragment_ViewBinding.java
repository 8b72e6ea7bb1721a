package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class FaceAuthSuccessFragment_ViewBinding implements Unbinder {
    private FaceAuthSuccessFragment target;

    @UiThread
    public FaceAuthSuccessFragment_ViewBinding(FaceAuthSuccessFragment target, View source) {
        this.target = target;

        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceAuthSuccessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnConfirm = null;
    }
}
