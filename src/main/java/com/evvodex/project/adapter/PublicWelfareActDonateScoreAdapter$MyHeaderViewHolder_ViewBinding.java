/*
 * Binds the header row's score text view from an inflated item view onto its holder. unbind nulls
 * that field and forgets the holder, and it may run only once.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class PublicWelfareActDonateScoreAdapter$MyHeaderViewHolder_ViewBinding implements Unbinder {
  private PublicWelfareActDonateScoreAdapter.MyHeaderViewHolder target;

  @UiThread
  public PublicWelfareActDonateScoreAdapter$MyHeaderViewHolder_ViewBinding(
      PublicWelfareActDonateScoreAdapter.MyHeaderViewHolder target, View source) {
    this.target = target;

    target.mTvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'mTvMyScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWelfareActDonateScoreAdapter.MyHeaderViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMyScore = null;
  }
}
