/*
 * Fills the five view fields of a SelectGroupPersonAdapter.ContactsViewHolder (icon, name, phone,
 * added label and checkbox) from a row view by resource id, and nulls them on unbind. Each lookup
 * names its field, so a missing id can be reported against it. unbind() works once per binding: it
 * clears target first, so a second call throws IllegalStateException.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class SelectGroupPersonAdapter$ContactsViewHolder_ViewBinding implements Unbinder {
  private SelectGroupPersonAdapter.ContactsViewHolder target;

  @UiThread
  public SelectGroupPersonAdapter$ContactsViewHolder_ViewBinding(
      SelectGroupPersonAdapter.ContactsViewHolder target, View source) {
    this.target = target;

    // UserIconView is requested as its own type, so the view at iv_user must be that class or a
    // subclass.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", UserIconView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAlreadyAdd = Utils.findRequiredViewAsType(source, R.id.tv_already_add, "field 'tvAlreadyAdd'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupPersonAdapter.ContactsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvContactName = null;
    target.tvPhone = null;
    target.tvAlreadyAdd = null;
    target.checkbox = null;
  }
}
