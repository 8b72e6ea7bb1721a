/*
 * Binds the group-name text view of a contact header row to
 * OrgAddPersonLocalContactAdapter.ParentViewHolder, and clears it on unbind. The lookup fails if
 * tv_group_name is missing from the inflated header layout.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class OrgAddPersonLocalContactAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private OrgAddPersonLocalContactAdapter.ParentViewHolder target;

  @UiThread
  public OrgAddPersonLocalContactAdapter$ParentViewHolder_ViewBinding(
      OrgAddPersonLocalContactAdapter.ParentViewHolder target, View source) {
    this.target = target;

    // The header shows only the group letter, so this single view is all it binds.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgAddPersonLocalContactAdapter.ParentViewHolder target = this.target;
    // Calling unbind once the target has been cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
  }
}
