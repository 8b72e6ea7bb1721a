/*
 * Fills the view fields of FriendCircleShieldAdapter.ViewHolder from an inflated row, and clears
 * them again. The constructor looks up each id in the given source view, checks it against the
 * field's type and stores it on the held target. unbind then nulls every one of those fields and
 * drops the target. Because of that, it can succeed only once per binding.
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
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.FriendCircleView;

public class FriendCircleShieldAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set by the constructor and nulled by unbind, and that null is how a
   * second unbind is detected.
   */
  private FriendCircleShieldAdapter.ViewHolder target;

  @UiThread
  public FriendCircleShieldAdapter$ViewHolder_ViewBinding(FriendCircleShieldAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under source, so the inflated row has to
    // contain all sixteen ids. The quoted field name only labels the error raised when a view is
    // missing or of the wrong class.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.expandTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'expandTv'", ExpandTextView.class);
    target.friendCircleView = Utils.findRequiredViewAsType(source, R.id.fcv_img, "field 'friendCircleView'", FriendCircleView.class);
    target.tvUrlTitle = Utils.findRequiredViewAsType(source, R.id.tv_url_title, "field 'tvUrlTitle'", TextView.class);
    target.tvUrlContent = Utils.findRequiredViewAsType(source, R.id.tv_url_content, "field 'tvUrlContent'", TextView.class);
    target.ivUrlIcon = Utils.findRequiredViewAsType(source, R.id.iv_url_icon, "field 'ivUrlIcon'", ImageView.class);
    target.rlUrl = Utils.findRequiredViewAsType(source, R.id.rl_url, "field 'rlUrl'", RelativeLayout.class);
    target.mLlWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'mLlWork'", LinearLayout.class);
    target.mTvWorkClass = Utils.findRequiredViewAsType(source, R.id.tv_work_class, "field 'mTvWorkClass'", TextView.class);
    target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'mTvWorkType'", TextView.class);
    target.mTvFindWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_find_work_time, "field 'mTvFindWorkTime'", TextView.class);
    target.mTvWorkAddress = Utils.findRequiredViewAsType(source, R.id.tv_work_address, "field 'mTvWorkAddress'", TextView.class);
    target.mLlSkillCredit = Utils.findRequiredViewAsType(source, R.id.ll_skill_credit, "field 'mLlSkillCredit'", LinearLayout.class);
    target.mTvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'mTvSkill'", TextView.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the holder's fields below can
    // still be cleared. A second call finds null and throws.
    FriendCircleShieldAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tv_month = null;
    target.expandTv = null;
    target.friendCircleView = null;
    target.tvUrlTitle = null;
    target.tvUrlContent = null;
    target.ivUrlIcon = null;
    target.rlUrl = null;
    target.mLlWork = null;
    target.mTvWorkClass = null;
    target.mTvWorkType = null;
    target.mTvFindWorkTime = null;
    target.mTvWorkAddress = null;
    target.mLlSkillCredit = null;
    target.mTvSkill = null;
    target.mTvCredit = null;
  }
}
