/*
 * Binds NewAddBankCardFragment's five annotated view fields by id from the inflated layout, and
 * unbind nulls them again so the fragment no longer holds references to the views.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;

public class NewAddBankCardFragment_ViewBinding implements Unbinder {
    private NewAddBankCardFragment target;

    @UiThread
    public NewAddBankCardFragment_ViewBinding(NewAddBankCardFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted field name
        // appears in the failure message.
        target.mRlTakePhoto = Utils.findRequiredViewAsType(source, R.id.rl_take_photo, "field 'mRlTakePhoto'", RelativeLayout.class);
        target.mIvBankCard = Utils.findRequiredViewAsType(source, R.id.iv_bank_card, "field 'mIvBankCard'", ImageView.class);
        target.mEtBankCardNum = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'mEtBankCardNum'", AppCompatEditText.class);
        target.mSivOpenBank = Utils.findRequiredViewAsType(source, R.id.siv_open_bank, "field 'mSivOpenBank'", SettingItemView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewAddBankCardFragment target = this.target;
        // A second unbind call fails here, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled so that the double-unbind check above trips on any
        // later call.
        this.target = null;

        target.mRlTakePhoto = null;
        target.mIvBankCard = null;
        target.mEtBankCardNum = null;
        target.mSivOpenBank = null;
        target.mTvName = null;
    }
}
