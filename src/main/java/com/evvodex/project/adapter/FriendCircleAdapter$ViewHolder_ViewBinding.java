/*
 * Connects a FriendCircleAdapter.ViewHolder to the views of one inflated list row, and later
 * disconnects it. The constructor looks up each view by its resource id under the given source
 * view and stores it in the matching holder field. unbind then clears those same fields. The
 * target reference is the only state kept, and it is what makes a second unbind call fail instead
 * of quietly running again.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.CommentListView;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.FriendCircleView;
import com.evvodex.project.view.PraiseTextView;
import com.evvodex.project.view.UserIconView;

public class FriendCircleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set in the constructor and cleared to null by unbind, so
   * null here means the bindings are already gone.
   */
  private FriendCircleAdapter.ViewHolder target;

  /**
   * Must run on the UI thread, with source being the row view. Each lookup is a required one: the
   * library throws if the id is missing under source or the view is not of the given class, and
   * the quoted field name goes into that error message. A layout change that drops or retypes any
   * of these ids therefore fails when the holder is created, not later when a row is bound.
   */
  @UiThread
  public FriendCircleAdapter$ViewHolder_ViewBinding(FriendCircleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.userIconView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'userIconView'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.expandTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'expandTv'", ExpandTextView.class);
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", FriendCircleView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_view, "field 'praiseTv'", PraiseTextView.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentListView'", CommentListView.class);
    target.mLlWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'mLlWork'", LinearLayout.class);
    target.mTvWorkClass = Utils.findRequiredViewAsType(source, R.id.tv_work_class, "field 'mTvWorkClass'", TextView.class);
    target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'mTvWorkType'", TextView.class);
    target.mTvFindWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_find_work_time, "field 'mTvFindWorkTime'", TextView.class);
    target.mTvWorkAddress = Utils.findRequiredViewAsType(source, R.id.tv_work_address, "field 'mTvWorkAddress'", TextView.class);
    target.mLlSkillCredit = Utils.findRequiredViewAsType(source, R.id.ll_skill_credit, "field 'mLlSkillCredit'", LinearLayout.class);
    target.mTvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'mTvSkill'", TextView.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
    target.rlUrl = Utils.findRequiredViewAsType(source, R.id.rl_url, "field 'rlUrl'", RelativeLayout.class);
    target.ivUrlIcon = Utils.findRequiredViewAsType(source, R.id.iv_url_icon, "field 'ivUrlIcon'", ImageView.class);
    target.tvUrlTitle = Utils.findRequiredViewAsType(source, R.id.tv_url_title, "field 'tvUrlTitle'", TextView.class);
    target.tvUrlContent = Utils.findRequiredViewAsType(source, R.id.tv_url_content, "field 'tvUrlContent'", TextView.class);
    // The view with id fl_video must be a RelativeLayout or a subclass of it, because that is the
    // class checked here and the type of the holder field.
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", RelativeLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
  }

  /**
   * Clears the target reference before anything else, so a repeated call hits the exception, then
   * nulls every field so the holder no longer keeps the row's views. Subclasses that override this
   * must call super, as the annotation demands.
   */
  @Override
  @CallSuper
  public void unbind() {
    FriendCircleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIconView = null;
    target.tvName = null;
    target.ivEdit = null;
    target.expandTv = null;
    target.friendCircleView = null;
    target.tvTime = null;
    target.tvComment = null;
    target.tvPraise = null;
    target.praiseTv = null;
    target.commentListView = null;
    target.mLlWork = null;
    target.mTvWorkClass = null;
    target.mTvWorkType = null;
    target.mTvFindWorkTime = null;
    target.mTvWorkAddress = null;
    target.mLlSkillCredit = null;
    target.mTvSkill = null;
    target.mTvCredit = null;
    target.rlUrl = null;
    target.ivUrlIcon = null;
    target.tvUrlTitle = null;
    target.tvUrlContent = null;
    target.flVideo = null;
    target.ivVideo = null;
  }
}
