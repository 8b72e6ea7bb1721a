/*
 * Fills the contact row holder's five view fields from the row view when constructed and clears
 * them again in unbind, so each binding object serves one holder from creation until its single
 * unbind call.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

/**
 * 联系人布局绑定
 */
public class ContactsAdapater$ContactsViewHolder_ViewBinding implements Unbinder {
    private ContactsAdapater.ContactsViewHolder target;

    @UiThread
    public ContactsAdapater$ContactsViewHolder_ViewBinding(ContactsAdapater.ContactsViewHolder target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the quoted field when the id is
        // missing from the row or the view has another type.
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contactName, "field 'tvContactName'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", UserIconView.class);
        // vLine is only found by id, with no type check, because its field is a plain View.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsAdapater.ContactsViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // quietly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the holder's fields are cleared, so that holder is no
        // longer referenced here.
        this.target = null;

        target.tvContactName = null;
        target.tvPosition = null;
        target.ivCall = null;
        target.ivUser = null;
        target.vLine = null;
    }
}
