/*
 * Fills a ViewHolderHead's tvName from the row view by id, and clears it again in unbind. The
 * binding keeps the holder only until unbind runs, and a second unbind is an error.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ProjectSearchWorkerAdapter$ViewHolderHead_ViewBinding implements Unbinder {
  private ProjectSearchWorkerAdapter.ViewHolderHead target;

  @UiThread
  public ProjectSearchWorkerAdapter$ViewHolderHead_ViewBinding(ProjectSearchWorkerAdapter.ViewHolderHead target,
      View source) {
    this.target = target;

    // This throws, naming tvName, if source has no tv_name view or it is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectSearchWorkerAdapter.ViewHolderHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing makes any later unbind call fail at the check above.
    this.target = null;

    target.tvName = null;
  }
}
