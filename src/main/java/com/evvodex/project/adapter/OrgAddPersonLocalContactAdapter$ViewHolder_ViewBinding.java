/*
 * Binds the checkbox, avatar, name, mobile and status views of a contact row to
 * OrgAddPersonLocalContactAdapter.ViewHolder, and clears them on unbind. Each view is found by id
 * in source and cast to the field's type; a missing view makes the lookup fail.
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

public class OrgAddPersonLocalContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrgAddPersonLocalContactAdapter.ViewHolder target;

  @UiThread
  public OrgAddPersonLocalContactAdapter$ViewHolder_ViewBinding(
      OrgAddPersonLocalContactAdapter.ViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // The avatar uses the id iv_head but must be a UserIconView, because the adapter calls
    // loadWithSexFace on it.
    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgAddPersonLocalContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the first unbind goes through; after that target is null and the next call throws.
    this.target = null;

    target.checkBox = null;
    target.userIconView = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvStatus = null;
  }
}
