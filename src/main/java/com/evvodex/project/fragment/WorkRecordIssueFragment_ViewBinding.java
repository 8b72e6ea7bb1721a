/*
 * ButterKnife view binding for WorkRecordIssueFragment. The constructor looks up each view in
 * source by resource id, casts it to the stated class and assigns it to the matching field. The
 * field-name string is used only in the error raised when a required view is missing or has
 * another type. unbind may run only once: it clears target and then nulls every field it set, so
 * the fragment must not touch these views afterwards.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CustomRatingBarView;

public class WorkRecordIssueFragment_ViewBinding implements Unbinder {
  private WorkRecordIssueFragment target;

  @UiThread
  public WorkRecordIssueFragment_ViewBinding(WorkRecordIssueFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a layout without any of these ids fails here rather than
    // leaving a field null.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEtContent'", AppCompatEditText.class);
    target.mEtLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'mEtLocation'", AppCompatEditText.class);
    target.mRvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImg'", RecyclerView.class);
    target.mTvPersonnelNum = Utils.findRequiredViewAsType(source, R.id.tv_personnel_num, "field 'mTvPersonnelNum'", TextView.class);
    target.mRvImgPersonnel = Utils.findRequiredViewAsType(source, R.id.rv_img_personnel, "field 'mRvImgPersonnel'", RecyclerView.class);
    target.mTvSelectNode = Utils.findRequiredViewAsType(source, R.id.tv_select_node, "field 'mTvSelectNode'", TextView.class);
    // The cast class must match the view declared in the layout for ll_select_node, otherwise the
    // lookup fails.
    target.mRlSelectNode = Utils.findRequiredViewAsType(source, R.id.ll_select_node, "field 'mRlSelectNode'", LinearLayout.class);
    target.mTvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'mTvNodeName'", TextView.class);
    target.mLlEt = Utils.findRequiredViewAsType(source, R.id.ll_et, "field 'mLlEt'", LinearLayout.class);
    target.mRlDegree = Utils.findRequiredViewAsType(source, R.id.rl_degree, "field 'mRlDegree'", RelativeLayout.class);
    // The three degree checkboxes are bound separately; any grouping between them is left to the
    // fragment.
    target.mCbSerious = Utils.findRequiredViewAsType(source, R.id.cb_serious, "field 'mCbSerious'", CheckBox.class);
    target.mCbOrdinary = Utils.findRequiredViewAsType(source, R.id.cb_ordinary, "field 'mCbOrdinary'", CheckBox.class);
    target.mCbWarning = Utils.findRequiredViewAsType(source, R.id.cb_warning, "field 'mCbWarning'", CheckBox.class);
    target.mRlQualityScore = Utils.findRequiredViewAsType(source, R.id.rl_quality_score, "field 'mRlQualityScore'", RelativeLayout.class);
    // CustomRatingBarView is a project view class, so the layout must declare that exact class for
    // this id.
    target.mRbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'mRbScore'", CustomRatingBarView.class);
    target.tvPersonnel = Utils.findRequiredViewAsType(source, R.id.tv_personnel, "field 'tvPersonnel'", TextView.class);
    // The lookup uses the resource id tv_wokr_pic as written; renaming the field doesn't change
    // which view is found.
    target.tvWorkPic = Utils.findRequiredViewAsType(source, R.id.tv_wokr_pic, "field 'tvWorkPic'", TextView.class);
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
    target.mRlNoSafe = Utils.findRequiredViewAsType(source, R.id.rl_no_safe, "field 'mRlNoSafe'", RelativeLayout.class);
    target.mTvNoSafe = Utils.findRequiredViewAsType(source, R.id.tv_unsafe, "field 'mTvNoSafe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRecordIssueFragment target = this.target;
    // Guards against double unbinding; after this, target is null and the fields below are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the same order as the constructor, so that no view references are kept
    // after unbind.
    target.mEtContent = null;
    target.mEtLocation = null;
    target.mRvImg = null;
    target.mTvPersonnelNum = null;
    target.mRvImgPersonnel = null;
    target.mTvSelectNode = null;
    target.mRlSelectNode = null;
    target.mTvNodeName = null;
    target.mLlEt = null;
    target.mRlDegree = null;
    target.mCbSerious = null;
    target.mCbOrdinary = null;
    target.mCbWarning = null;
    target.mRlQualityScore = null;
    target.mRbScore = null;
    target.tvPersonnel = null;
    target.tvWorkPic = null;
    target.mLlParent = null;
    target.mRlNoSafe = null;
    target.mTvNoSafe = null;
  }
}
