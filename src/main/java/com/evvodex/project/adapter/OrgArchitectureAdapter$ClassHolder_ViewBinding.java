/*
 * Looks up the four views a ClassHolder row needs and stores them in the holder's fields, then
 * clears those fields again on unbind. The constructor must run before the holder reads any field,
 * and unbind may run only once.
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

public class OrgArchitectureAdapter$ClassHolder_ViewBinding implements Unbinder {
  private OrgArchitectureAdapter.ClassHolder target;

  @UiThread
  public OrgArchitectureAdapter$ClassHolder_ViewBinding(OrgArchitectureAdapter.ClassHolder target,
      View source) {
    // Keeping the target lets unbind reach the same holder later. A null target marks the bindings
    // as cleared.
    this.target = target;

    // A required lookup fails when the id is absent or the view has another type. So a layout
    // without a UserIconView under iv_user cannot be bound.
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'mTvPersonNum'", TextView.class);
    target.mTvOrgClassType = Utils.findRequiredViewAsType(source, R.id.tv_org_class_type, "field 'mTvOrgClassType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgArchitectureAdapter.ClassHolder target = this.target;
    // A second unbind finds null here and throws, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUser = null;
    target.mTvClassName = null;
    target.mTvPersonNum = null;
    target.mTvOrgClassType = null;
  }
}
