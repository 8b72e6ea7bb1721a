/*
 * Binds the check box and the name text of an IssueRecruitSelectAdapter row holder by id from the
 * row view, throwing if either is missing or has the wrong class. unbind() clears both fields.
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

public class IssueRecruitSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IssueRecruitSelectAdapter.ViewHolder target;

  @UiThread
  public IssueRecruitSelectAdapter$ViewHolder_ViewBinding(IssueRecruitSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueRecruitSelectAdapter.ViewHolder target = this.target;
    // Nulling target first makes unbind() single-use; calling it again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelect = null;
    target.tvName = null;
  }
}
