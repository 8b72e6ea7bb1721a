/*
 * Binds the select-people fragment's three views, the list, the filter tab and the no-content
 * image. The constructor finds each view by id under the given root view and casts it into the
 * fragment's fields, and unbind() nulls them. ButterKnife's findRequiredViewAsType throws if an id
 * is missing.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class AttendanceSelectPeopleFragment_ViewBinding implements Unbinder {
  private AttendanceSelectPeopleFragment target;

  @UiThread
  public AttendanceSelectPeopleFragment_ViewBinding(AttendanceSelectPeopleFragment target,
      View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
    target.mIvNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'mIvNoContent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceSelectPeopleFragment target = this.target;
    // The target is nulled just below, so calling unbind() twice throws here rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mFilterTabView = null;
    target.mIvNoContent = null;
  }
}
