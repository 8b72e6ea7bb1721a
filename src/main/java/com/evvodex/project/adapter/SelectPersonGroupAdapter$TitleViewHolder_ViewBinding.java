/*
 * Wires the title text, top spacer and parent layout of one
 * SelectPersonGroupAdapter.TitleViewHolder group header, and releases them in unbind, which throws
 * if it runs twice. The arrow image is not bound here: the holder finds it itself before binding.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class SelectPersonGroupAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private SelectPersonGroupAdapter.TitleViewHolder target;

  @UiThread
  public SelectPersonGroupAdapter$TitleViewHolder_ViewBinding(
      SelectPersonGroupAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The spacer is bound as a plain View because only its visibility is changed.
    target.viewTop = Utils.findRequiredView(source, R.id.v_top, "field 'viewTop'");
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonGroupAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewTop = null;
    target.rlParent = null;
  }
}
