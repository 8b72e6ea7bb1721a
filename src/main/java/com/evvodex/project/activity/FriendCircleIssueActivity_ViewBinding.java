/*
 * Binds the views of the friend-circle issue screen into fields of FriendCircleIssueActivity and
 * later clears them. The two-argument constructor looks up each view by resource id under a source
 * view and casts it to its field's type. unbind nulls every one of those fields so the activity
 * stops holding on to its views. Each binding object can be unbound only once.
 */
package com.evvodex.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SelectImageView;
import com.evvodex.project.view.TitleBar;

public class FriendCircleIssueActivity_ViewBinding implements Unbinder {
  private FriendCircleIssueActivity target;

  @UiThread
  public FriendCircleIssueActivity_ViewBinding(FriendCircleIssueActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendCircleIssueActivity_ViewBinding(FriendCircleIssueActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing under source or the view
    // has another class, and the quoted field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'mToolbar'", TitleBar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEditText'", EditText.class);
    target.rlUrl = Utils.findRequiredViewAsType(source, R.id.rl_url, "field 'rlUrl'", RelativeLayout.class);
    target.mTvUrlTitle = Utils.findRequiredViewAsType(source, R.id.tv_url_title, "field 'mTvUrlTitle'", TextView.class);
    target.mTvUrlContent = Utils.findRequiredViewAsType(source, R.id.tv_url_content, "field 'mTvUrlContent'", TextView.class);
    target.mIvUrlIcon = Utils.findRequiredViewAsType(source, R.id.iv_url_icon, "field 'mIvUrlIcon'", ImageView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivDeleteVideo = Utils.findRequiredViewAsType(source, R.id.iv_delete_video, "field 'ivDeleteVideo'", ImageView.class);
    target.rlAddPic = Utils.findRequiredViewAsType(source, R.id.rl_add_pic, "field 'rlAddPic'", FrameLayout.class);
    target.mSelectImageView = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'mSelectImageView'", SelectImageView.class);
    // vNew is bound as a plain View, so no type cast is done for it.
    target.vNew = Utils.findRequiredView(source, R.id.v_new, "field 'vNew'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleIssueActivity target = this.target;
    // A null target marks an already-cleared binding, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEditText = null;
    target.rlUrl = null;
    target.mTvUrlTitle = null;
    target.mTvUrlContent = null;
    target.mIvUrlIcon = null;
    target.flVideo = null;
    target.ivVideo = null;
    target.ivDeleteVideo = null;
    target.rlAddPic = null;
    target.mSelectImageView = null;
    target.vNew = null;
  }
}
