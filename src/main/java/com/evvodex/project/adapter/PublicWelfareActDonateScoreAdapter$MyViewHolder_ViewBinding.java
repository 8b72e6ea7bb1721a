/*
 * Finds the five child views of a donate-score option row inside the given item view and stores
 * them on the holder. The constructor must run before the holder uses these fields. unbind nulls
 * them all so the holder no longer references the view tree.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class PublicWelfareActDonateScoreAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PublicWelfareActDonateScoreAdapter.MyViewHolder target;

  @UiThread
  public PublicWelfareActDonateScoreAdapter$MyViewHolder_ViewBinding(
      PublicWelfareActDonateScoreAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, and the
    // quoted field name goes into that error message.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mEditScore = Utils.findRequiredViewAsType(source, R.id.edit_score, "field 'mEditScore'", EditText.class);
    target.mLlScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'mLlScore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWelfareActDonateScoreAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above instead of
    // running twice.
    this.target = null;

    target.mCheckbox = null;
    target.mTvScore = null;
    target.mTvTip = null;
    target.mEditScore = null;
    target.mLlScore = null;
  }
}
