/*
 * Binds the four views of a PersonAuthHolder row from its row view and releases them on unbind.
 * Lookups run once in the constructor. unbind nulls the stored target and each field, so a
 * repeated unbind throws IllegalStateException.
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

public class OrgArchitectureAdapter$PersonAuthHolder_ViewBinding implements Unbinder {
  private OrgArchitectureAdapter.PersonAuthHolder target;

  @UiThread
  public OrgArchitectureAdapter$PersonAuthHolder_ViewBinding(
      OrgArchitectureAdapter.PersonAuthHolder target, View source) {
    this.target = target;

    // iv_user must be a UserIconView. A view of any other class under that id fails the type check
    // here.
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local lets the field be nulled before the holder's own fields are
    // cleared.
    OrgArchitectureAdapter.PersonAuthHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUser = null;
    target.mTvUserName = null;
    target.mTvProjectName = null;
    target.mTvMobile = null;
  }
}
