/*
 * Fills ten view fields of IdentityCardFragment from the given root view by id. Each lookup is
 * required and type-checked, so a missing or mistyped view throws at bind time. unbind nulls the
 * stored target first and then every field, so the fragment holds none of these views afterwards
 * and a second unbind throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ClearableEditText;

public class IdentityCardFragment_ViewBinding implements Unbinder {
    private IdentityCardFragment target;

    @UiThread
    public IdentityCardFragment_ViewBinding(IdentityCardFragment target, View source) {
        this.target = target;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEditText'", ClearableEditText.class);

        target.mBtNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'mBtNext'", Button.class);

        // Field names and ids differ here: mTvPhoneLogin is the view with id tv_id_card.
        target.mTvPhoneLogin = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvPhoneLogin'", TextView.class);

        target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);

        target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);

        target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);

        target.mIvAccountDel = Utils.findRequiredViewAsType(source, R.id.iv_account_del, "field 'mIvAccountDel'", ImageView.class);

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentityCardFragment target = this.target;
        // A null target means unbind has already run, so the second call fails rather than doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing each field drops the fragment's references to the views found in this root.
        target.mEditText = null;
        target.mBtNext = null;
        target.mTvPhoneLogin = null;
        target.mTvRegister = null;
        target.mLlParent = null;
        target.mLlLogin = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mIvAccountDel = null;
        target.mIvBack = null;

    }
}
