/*
 * Connects each view field of `IdentityCardPasswordFragment` to the view with the matching id
 * under `source`, and clears those fields again in `unbind`. Each lookup uses
 * `Utils.findRequiredViewAsType`, which fails when the id is absent or the view is not of the
 * given class, and names the quoted field in its message.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class IdentityCardPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between binding and `unbind`; null afterwards marks the bindings as
     * cleared.
     */
    private IdentityCardPasswordFragment target;

    @UiThread
    public IdentityCardPasswordFragment_ViewBinding(IdentityCardPasswordFragment target, View source) {
        this.target = target;

        target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", EditText.class);
        target.mBtNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'mBtNext'", Button.class);
        target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", TextView.class);
        target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mIvAccountDel = Utils.findRequiredViewAsType(source, R.id.iv_account_del, "field 'mIvAccountDel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentityCardPasswordFragment target = this.target;
        // A second `unbind` throws instead of silently doing nothing. `target` is nulled before
        // the fields are cleared, so any later call is caught by this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtId = null;
        target.mBtNext = null;
        target.mTvReset = null;
        target.mLlParent = null;
        target.mIvHead = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mIvAccountDel = null;
    }
}
