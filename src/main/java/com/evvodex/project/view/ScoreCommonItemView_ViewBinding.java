/*
 * Binds the eight child views of a ScoreCommonItemView to its fields by resource id and clears
 * them again on unbind. The constructor looks up each id in the source view and stores the result
 * in the target's package-visible field. unbind drops the target and nulls every field, and it can
 * succeed only once.
 */
package com.evvodex.project.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class ScoreCommonItemView_ViewBinding implements Unbinder {
  private ScoreCommonItemView target;

  @UiThread
  public ScoreCommonItemView_ViewBinding(ScoreCommonItemView target) {
    // Uses the item view as its own source, so ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public ScoreCommonItemView_ViewBinding(ScoreCommonItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.mTvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTvItemTitle'", TextView.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
    target.mTvScoreRegular = Utils.findRequiredViewAsType(source, R.id.tv_score_regular, "field 'mTvScoreRegular'", TextView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mPhoneSelectView = Utils.findRequiredViewAsType(source, R.id.phone_select_view, "field 'mPhoneSelectView'", PhotoSelectView.class);
    target.mTvScoreTip = Utils.findRequiredViewAsType(source, R.id.tv_score_tip, "field 'mTvScoreTip'", TextView.class);
    target.mScoreModifyView = Utils.findRequiredViewAsType(source, R.id.score_modify_view, "field 'mScoreModifyView'", ScoreModifyView.class);
    target.mTvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'mTvEventType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreCommonItemView target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer holds the view.
    this.target = null;

    target.mTvItemTitle = null;
    target.mTvTotalScore = null;
    target.mTvScoreRegular = null;
    target.mEditContent = null;
    target.mPhoneSelectView = null;
    target.mTvScoreTip = null;
    target.mScoreModifyView = null;
    target.mTvEventType = null;
  }
}
