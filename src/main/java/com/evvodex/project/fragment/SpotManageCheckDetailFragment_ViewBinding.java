/*
 * ButterKnife binding that fills the detail fragment's twelve view fields from its inflated layout
 * and clears them again. The constructor runs on the UI thread when ButterKnife.bind is called.
 * unbind may be called at most once, since it nulls its own target before releasing the views.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.PhotoRecyclerView;

public class SpotManageCheckDetailFragment_ViewBinding implements Unbinder {
  private SpotManageCheckDetailFragment target;

  @UiThread
  public SpotManageCheckDetailFragment_ViewBinding(SpotManageCheckDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes
    // findRequiredViewAsType throw with the quoted field name in its message, so a layout without
    // any one of these ids cannot be bound.
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_project_names = Utils.findRequiredViewAsType(source, R.id.tv_project_names, "field 'tv_project_names'", TextView.class);
    target.tv_score_person = Utils.findRequiredViewAsType(source, R.id.tv_score_person, "field 'tv_score_person'", TextView.class);
    target.mRatingBarProcess = Utils.findRequiredViewAsType(source, R.id.rating_bar_process, "field 'mRatingBarProcess'", CustomRatingBarView.class);
    target.mRatingBarQuality = Utils.findRequiredViewAsType(source, R.id.rating_bar_quality, "field 'mRatingBarQuality'", CustomRatingBarView.class);
    target.mRatingBarCivilized = Utils.findRequiredViewAsType(source, R.id.rating_bar_civilized, "field 'mRatingBarCivilized'", CustomRatingBarView.class);
    target.mRatingBarCooperate = Utils.findRequiredViewAsType(source, R.id.rating_bar_cooperate, "field 'mRatingBarCooperate'", CustomRatingBarView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", PhotoRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotManageCheckDetailFragment target = this.target;
    // Copying target into a local lets the fields be cleared after this.target is nulled; a repeat
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding the destroyed view tree; these fields
    // must not be used after unbind.
    target.tv_class_name = null;
    target.tv_date = null;
    target.tv_score = null;
    target.tv_project_names = null;
    target.tv_score_person = null;
    target.mRatingBarProcess = null;
    target.mRatingBarQuality = null;
    target.mRatingBarCivilized = null;
    target.mRatingBarCooperate = null;
    target.mTvContent = null;
    target.mTvPhoneNum = null;
    target.mRecyclerView = null;
  }
}
