/*
 * Connects an IdentityVerifyFragment to its inflated layout: the constructor looks up thirteen
 * views by resource id and stores each in the matching fragment field, and unbind() clears those
 * same fields. Binding happens in the fragment's onViewCreated, so the fields are set before
 * onActivityCreated sizes the preview boxes and attaches click listeners to them.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class IdentityVerifyFragment_ViewBinding implements Unbinder {
  private IdentityVerifyFragment target;

  @UiThread
  public IdentityVerifyFragment_ViewBinding(IdentityVerifyFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class fails right away with an
    // exception naming the quoted field, so the layout and the field types must stay in step.
    target.mRlIdCard = Utils.findRequiredViewAsType(source, R.id.rl_id_card, "field 'mRlIdCard'", RelativeLayout.class);
    target.mIvCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'mIvCard'", ImageView.class);
    target.mPbIdCard = Utils.findRequiredViewAsType(source, R.id.pb_id, "field 'mPbIdCard'", ProgressBar.class);
    target.mRlFace = Utils.findRequiredViewAsType(source, R.id.rl_face, "field 'mRlFace'", RelativeLayout.class);
    target.mIvFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'mIvFace'", ImageView.class);
    target.mPbFace = Utils.findRequiredViewAsType(source, R.id.pb_face, "field 'mPbFace'", ProgressBar.class);
    target.mIvCardTip = Utils.findRequiredViewAsType(source, R.id.iv_card_tip, "field 'mIvCardTip'", ImageView.class);
    target.mIvFaceTip = Utils.findRequiredViewAsType(source, R.id.iv_face_tip, "field 'mIvFaceTip'", ImageView.class);
    target.mTvCardTip = Utils.findRequiredViewAsType(source, R.id.tv_card_tip, "field 'mTvCardTip'", TextView.class);
    target.mTvFaceTip = Utils.findRequiredViewAsType(source, R.id.tv_face_tip, "field 'mTvFaceTip'", TextView.class);
    target.mTvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'mTvPhoto'", TextView.class);
    target.mTvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
    target.mTvFaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_face_title, "field 'mTvFaceTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind() throw instead of repeating;
    // after this the fragment's view fields stay null until it is bound again.
    this.target = null;

    target.mRlIdCard = null;
    target.mIvCard = null;
    target.mPbIdCard = null;
    target.mRlFace = null;
    target.mIvFace = null;
    target.mPbFace = null;
    target.mIvCardTip = null;
    target.mIvFaceTip = null;
    target.mTvCardTip = null;
    target.mTvFaceTip = null;
    target.mTvPhoto = null;
    target.mTvVerify = null;
    target.mTvFaceTitle = null;
  }
}
