/*
 * Connects ProjectCreateNewFragment to its layout: the constructor looks up the name EditText in
 * the inflated view and assigns it to the fragment. unbind clears that reference. unbind may run
 * only once, because a second call finds target already null and throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ProjectCreateNewFragment_ViewBinding implements Unbinder {
  private ProjectCreateNewFragment target;

  @UiThread
  public ProjectCreateNewFragment_ViewBinding(ProjectCreateNewFragment target, View source) {
    this.target = target;

    // Throws if the layout has no edit_project_name, or if that view is not an EditText.
    target.mEditProjectName = Utils.findRequiredViewAsType(source, R.id.edit_project_name, "field 'mEditProjectName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectCreateNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditProjectName = null;
  }
}
