/*
 * Connects the seven view fields of a ManagerListAdapter row holder and later releases them. Each
 * view is looked up by id on the row and cast to its field's type, and a missing view fails with a
 * message naming the field. unbind nulls every field and the stored holder, so it can succeed only
 * once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class ManagerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManagerListAdapter.ViewHolder target;

  @UiThread
  public ManagerListAdapter$ViewHolder_ViewBinding(ManagerListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", UserIconView.class);
    target.llAttendance = Utils.findRequiredViewAsType(source, R.id.ll_attendance, "field 'llAttendance'", LinearLayout.class);
    // rlItem is the area the adapter uses as the tap target for the whole row.
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerListAdapter.ViewHolder target = this.target;
    // A repeated unbind finds the holder already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.tvJob = null;
    target.ivHead = null;
    target.llAttendance = null;
    target.rlItem = null;
    target.ivCall = null;
  }
}
