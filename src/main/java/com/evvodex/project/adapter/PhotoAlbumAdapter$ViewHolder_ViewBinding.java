/*
 * Fills the view fields of a PhotoAlbumAdapter.ViewHolder by looking each one up by id under a
 * given root view, and clears them again on unbind. The constructor does every lookup at once, so
 * a layout missing any listed id, or holding a view of the wrong class, fails right there with the
 * field name in the message. unbind() may run only once per instance: it drops its holder
 * reference before nulling the fields, so a second call hits the null check and throws
 * IllegalStateException.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FriendCircleView;

public class PhotoAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set in the constructor and set back to null by unbind(), which is how a
   * repeated unbind is detected.
   */
  private PhotoAlbumAdapter.ViewHolder target;

  @UiThread
  public PhotoAlbumAdapter$ViewHolder_ViewBinding(PhotoAlbumAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view under source by id and casts it to the given class; the quoted
    // string names the field in the error when the id is absent or the class differs.
    // R.id.tv_content fills expandTv.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.expandTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'expandTv'", TextView.class);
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
    // vLine is declared as a plain View, so no cast class is passed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAlbumAdapter.ViewHolder target = this.target;
    // Reading into a local first keeps the holder reachable for the nulling below after
    // this.target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the row's views.
    target.llItem = null;
    target.llLeft = null;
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
    target.vLine = null;
    target.flVideo = null;
    target.ivVideo = null;
    target.tvYear = null;
  }
}
