/*
 * Binds the single id-number TextView of a PersonUnAuthHolder in the constructor and nulls it on
 * unbind. Calling unbind a second time throws, because the target is already null.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrgArchitectureAdapter$PersonUnAuthHolder_ViewBinding implements Unbinder {
  private OrgArchitectureAdapter.PersonUnAuthHolder target;

  @UiThread
  public OrgArchitectureAdapter$PersonUnAuthHolder_ViewBinding(
      OrgArchitectureAdapter.PersonUnAuthHolder target, View source) {
    this.target = target;

    // Binding fails at once if the row layout has no TextView with the id tv_id_num.
    target.mTvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'mTvIdNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgArchitectureAdapter.PersonUnAuthHolder target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIdNum = null;
  }
}
