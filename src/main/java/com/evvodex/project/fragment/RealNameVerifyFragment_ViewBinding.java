/*
 * Connects a RealNameVerifyFragment to the views of its inflated layout. The constructor looks up
 * each view by id under the given root, casts it to the declared widget type and stores it in the
 * matching fragment field. unbind later sets every one of those fields back to null. The binding
 * holds the fragment as its target between these two calls, and unbind can succeed only once,
 * because the first call clears the target.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ClearableEditText;

public class RealNameVerifyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays non-null from construction until the first
   * unbind, which is how a repeated unbind is detected.
   */
  private RealNameVerifyFragment target;

  /**
   * Must run on the UI thread after the layout has been inflated under source. Each lookup fails
   * with an error naming the field if the id is absent or the view has another type, so the layout
   * must contain every id listed here.
   */
  @UiThread
  public RealNameVerifyFragment_ViewBinding(RealNameVerifyFragment target, View source) {
    this.target = target;

    target.mTvCircleOne = Utils.findRequiredViewAsType(source, R.id.tv_circle_one, "field 'mTvCircleOne'", AppCompatTextView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    target.mTvCircleTwo = Utils.findRequiredViewAsType(source, R.id.tv_circle_two, "field 'mTvCircleTwo'", AppCompatTextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    target.mTvCircleThree = Utils.findRequiredViewAsType(source, R.id.tv_circle_three, "field 'mTvCircleThree'", AppCompatTextView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    target.mLlOneStep = Utils.findRequiredViewAsType(source, R.id.ll_one_step, "field 'mLlOneStep'", LinearLayout.class);
    target.mRlFront = Utils.findRequiredViewAsType(source, R.id.rl_front, "field 'mRlFront'", RelativeLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mIvIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'mIvIdCardFront'", ImageView.class);
    target.mIvIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'mIvIdCardBack'", ImageView.class);
    target.mTvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'mTvFront'", TextView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mLlTwoStep = Utils.findRequiredViewAsType(source, R.id.ll_two_step, "field 'mLlTwoStep'", LinearLayout.class);
    target.mRlIdentityCheck = Utils.findRequiredViewAsType(source, R.id.rl_identity_check, "field 'mRlIdentityCheck'", RelativeLayout.class);
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", ImageView.class);
    target.mTvIdentityCheckState = Utils.findRequiredViewAsType(source, R.id.tv_identity_check_state, "field 'mTvIdentityCheckState'", TextView.class);
    target.mTvChangePhone = Utils.findRequiredViewAsType(source, R.id.tv_change_phone, "field 'mTvChangePhone'", TextView.class);
    target.mLlThreeStep = Utils.findRequiredViewAsType(source, R.id.ll_three_step, "field 'mLlThreeStep'", LinearLayout.class);
    // The two password fields and the code field at the end are cast to the project's
    // ClearableEditText, so et_pw, et_pw1 and et_ccb_code must be that widget (or a subclass) in
    // the layout, not a plain EditText.
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'mEtPassword'", ClearableEditText.class);
    target.mEtPassword1 = Utils.findRequiredViewAsType(source, R.id.et_pw1, "field 'mEtPassword1'", ClearableEditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mIvStepOne = Utils.findRequiredViewAsType(source, R.id.iv_step_one, "field 'mIvStepOne'", ImageView.class);
    target.mIvStepTwo = Utils.findRequiredViewAsType(source, R.id.iv_step_two, "field 'mIvStepTwo'", ImageView.class);
    target.mTvCcb = Utils.findRequiredViewAsType(source, R.id.tv_ccb, "field 'mTvCcb'", TextView.class);
    target.mEtCcbCode = Utils.findRequiredViewAsType(source, R.id.et_ccb_code, "field 'mEtCcbCode'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so the field can be cleared before the views are released. The
    // null check makes a second unbind throw IllegalStateException instead of silently doing
    // nothing.
    RealNameVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the fragment no longer points into its old view
    // hierarchy. Any of these fields used after this point is null.
    target.mTvCircleOne = null;
    target.mTvOne = null;
    target.mTvCircleTwo = null;
    target.mTvTwo = null;
    target.mTvCircleThree = null;
    target.mTvThree = null;
    target.mLlOneStep = null;
    target.mRlFront = null;
    target.mRlBack = null;
    target.mIvIdCardFront = null;
    target.mIvIdCardBack = null;
    target.mTvFront = null;
    target.mTvBack = null;
    target.mTvNext = null;
    target.mLlTwoStep = null;
    target.mRlIdentityCheck = null;
    target.mIvHeadIcon = null;
    target.mTvIdentityCheckState = null;
    target.mTvChangePhone = null;
    target.mLlThreeStep = null;
    target.mEtPassword = null;
    target.mEtPassword1 = null;
    target.mBtnConfirm = null;
    target.mIvStepOne = null;
    target.mIvStepTwo = null;
    target.mTvCcb = null;
    target.mEtCcbCode = null;
  }
}
