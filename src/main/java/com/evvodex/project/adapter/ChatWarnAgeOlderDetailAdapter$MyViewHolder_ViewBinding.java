/*
 * Connects a ChatWarnAgeOlderDetailAdapter.MyViewHolder to its row: the constructor finds the
 * class name, man and woman percentage texts and the divider by id and stores them on the holder,
 * and unbind clears them.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatWarnAgeOlderDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChatWarnAgeOlderDetailAdapter.MyViewHolder target;

  @UiThread
  public ChatWarnAgeOlderDetailAdapter$MyViewHolder_ViewBinding(ChatWarnAgeOlderDetailAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The three texts are checked as TextView; a missing id or wrong view type throws an
    // IllegalStateException naming the field.
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvManPercent = Utils.findRequiredViewAsType(source, R.id.tv_man_percent, "field 'mTvManPercent'", TextView.class);
    target.mTvWomanPersentt = Utils.findRequiredViewAsType(source, R.id.tv_woman_persentt, "field 'mTvWomanPersentt'", TextView.class);
    // The divider is looked up as a plain View, so any view type is accepted for it.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatWarnAgeOlderDetailAdapter.MyViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClassName = null;
    target.mTvManPercent = null;
    target.mTvWomanPersentt = null;
    target.mViewLine = null;
  }
}
