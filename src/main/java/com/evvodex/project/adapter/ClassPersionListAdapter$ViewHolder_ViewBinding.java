/*
 * Connects a ClassPersionListAdapter.ViewHolder to its row: the constructor finds the name and
 * mobile texts, the avatar and the footer view by id and stores them on the holder, and unbind
 * drops those references.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class ClassPersionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassPersionListAdapter.ViewHolder target;

  @UiThread
  public ClassPersionListAdapter$ViewHolder_ViewBinding(ClassPersionListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an IllegalStateException naming the field,
    // so layout mismatches surface at bind time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", UserIconView.class);
    // The footer is stored as a plain View and only needs to exist.
    target.mViewFoot = Utils.findRequiredView(source, R.id.v_foot, "field 'mViewFoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassPersionListAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so calling unbind twice throws on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMobile = null;
    target.ivHead = null;
    target.mViewFoot = null;
  }
}
