/*
 * Binds and releases the four view fields of FeedbackFragment. The constructor looks up each id
 * inside the source view and casts it to the field's type, throwing if the view is missing or of
 * another class. unbind clears target first and then nulls every field.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.PhotoSelectView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // Each message string names the field, so a failed lookup says which binding broke.
    target.mEditFeedbackContent = Utils.findRequiredViewAsType(source, R.id.edit_feedback_content, "field 'mEditFeedbackContent'", EditText.class);
    target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
    target.mPhoneSelectView = Utils.findRequiredViewAsType(source, R.id.phone_select_view, "field 'mPhoneSelectView'", PhotoSelectView.class);
    target.mTvContentTip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'mTvContentTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditFeedbackContent = null;
    target.mTvTextCount = null;
    target.mPhoneSelectView = null;
    target.mTvContentTip = null;
  }
}
