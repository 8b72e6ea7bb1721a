/*
 * Connects IncubatorMeWorkerFragment's eight fields to views found by id in the inflated root, and
 * releases them in unbind. The fields include the UserIconView, the certificate ImageView and the
 * experience LinearLayout. Construction must follow inflation on the UI thread; unbind runs once,
 * and a second call throws.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.UserIconView;

public class IncubatorMeWorkerFragment_ViewBinding implements Unbinder {
  private IncubatorMeWorkerFragment target;

  @UiThread
  public IncubatorMeWorkerFragment_ViewBinding(IncubatorMeWorkerFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the requested class, so the
    // layout must contain all eight ids.
    target.mIvFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'mIvFace'", UserIconView.class);
    target.mIvCertification = Utils.findRequiredViewAsType(source, R.id.iv_certificate_state, "field 'mIvCertification'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDescrition = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDescrition'", TextView.class);
    target.mTvJoinDay = Utils.findRequiredViewAsType(source, R.id.tv_join_day, "field 'mTvJoinDay'", TextView.class);
    target.mTvWorkhour = Utils.findRequiredViewAsType(source, R.id.tv_workhour, "field 'mTvWorkhour'", TextView.class);
    target.mTvWorkproject = Utils.findRequiredViewAsType(source, R.id.tv_workproject, "field 'mTvWorkproject'", TextView.class);
    // mLlExperience is the container the worker fragment inserts IncubatorExpView rows into.
    target.mLlExperience = Utils.findRequiredViewAsType(source, R.id.ll_experience, "field 'mLlExperience'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncubatorMeWorkerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check above.
    this.target = null;

    target.mIvFace = null;
    target.mIvCertification = null;
    target.mTvName = null;
    target.mTvDescrition = null;
    target.mTvJoinDay = null;
    target.mTvWorkhour = null;
    target.mTvWorkproject = null;
    target.mLlExperience = null;
  }
}
