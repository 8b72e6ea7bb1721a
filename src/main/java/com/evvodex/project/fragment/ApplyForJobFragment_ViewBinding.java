/*
 * Butter Knife binding for ApplyForJobFragment: the constructor looks up each annotated view under
 * the given root and stores it in the matching fragment field, and unbind clears them again. It is
 * built once per bind call and cannot be unbound twice.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ExpandTextView;

public class ApplyForJobFragment_ViewBinding implements Unbinder {
  private ApplyForJobFragment target;

  @UiThread
  public ApplyForJobFragment_ViewBinding(ApplyForJobFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class, so a layout change shows up at bind time.
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'mTvManager'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvProjectRecommend = Utils.findRequiredViewAsType(source, R.id.tv_project_recommend, "field 'mTvProjectRecommend'", ExpandTextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // The tv_making_calls id is bound as an ImageView, matching the field type in the fragment.
    target.mIvMakingCall = Utils.findRequiredViewAsType(source, R.id.tv_making_calls, "field 'mIvMakingCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForJobFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view tree.
    target.mEditContent = null;
    target.mTvTextCount = null;
    target.mBtnCommit = null;
    target.mTvTitle = null;
    target.mTvManager = null;
    target.mTvTime = null;
    target.mTvProjectRecommend = null;
    target.mScrollView = null;
    target.mIvMakingCall = null;
  }
}
