/*
 * Binds eight TextViews of a RecievedSafeHolder row: date, location, category, level, checker,
 * class name, construction person and content. It shares six ids with the quality binding. It
 * differs in tv_category and tv_level, where that binding has the score container and the work
 * content. unbind nulls all eight.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedSafeHolder_ViewBinding implements Unbinder {
  private ChatHolder.RecievedSafeHolder target;

  @UiThread
  public ChatHolder$RecievedSafeHolder_ViewBinding(ChatHolder.RecievedSafeHolder target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvChecker = Utils.findRequiredViewAsType(source, R.id.tv_checker, "field 'mTvChecker'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    // The id is tv_constuction_person as written; it must match the layout id exactly for the
    // required lookup to succeed.
    target.mTvConstuctionPerson = Utils.findRequiredViewAsType(source, R.id.tv_constuction_person, "field 'mTvConstuctionPerson'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedSafeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored holder before the fields means a later unbind call throws at the check
    // above.
    this.target = null;

    target.mTvDate = null;
    target.mTvLocation = null;
    target.mTvCategory = null;
    target.mTvLevel = null;
    target.mTvChecker = null;
    target.mTvClassName = null;
    target.mTvConstuctionPerson = null;
    target.mTvContent = null;
  }
}
