/*
 * Fills the eight views of a RecievedQualityHolder row: date, score container, location, work
 * content, checker, class name, construction person and content. All are TextViews except
 * ll_score_container, which must be a LinearLayout. unbind drops the holder and then clears the
 * eight in the same order.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ChatHolder$RecievedQualityHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; in this class nothing else reads it.
   */
  private ChatHolder.RecievedQualityHolder target;

  @UiThread
  public ChatHolder$RecievedQualityHolder_ViewBinding(ChatHolder.RecievedQualityHolder target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // Only the container itself is bound; any child views placed inside it are outside this binder
    // and are not cleared by unbind.
    target.mLlScoreContainer = Utils.findRequiredViewAsType(source, R.id.ll_score_container, "field 'mLlScoreContainer'", LinearLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvWorkContent = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'mTvWorkContent'", TextView.class);
    target.mTvChecker = Utils.findRequiredViewAsType(source, R.id.tv_checker, "field 'mTvChecker'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvConstuctionPerson = Utils.findRequiredViewAsType(source, R.id.tv_constuction_person, "field 'mTvConstuctionPerson'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHolder.RecievedQualityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mLlScoreContainer = null;
    target.mTvLocation = null;
    target.mTvWorkContent = null;
    target.mTvChecker = null;
    target.mTvClassName = null;
    target.mTvConstuctionPerson = null;
    target.mTvContent = null;
  }
}
