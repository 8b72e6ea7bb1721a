/*
 * Looks up the four views the album fragment needs in its root view and assigns them to its
 * fields, then clears those fields again on unbind. unbind may run only once: the first call sets
 * target to null, so a second call throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class PhotoAlbumFragment_ViewBinding implements Unbinder {
  private PhotoAlbumFragment target;

  @UiThread
  public PhotoAlbumFragment_ViewBinding(PhotoAlbumFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error message.
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mllOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'mllOne'", LinearLayout.class);
    target.mRlAddPic = Utils.findRequiredViewAsType(source, R.id.rl_add_pic, "field 'mRlAddPic'", FrameLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhotoAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYear = null;
    target.mllOne = null;
    target.mRlAddPic = null;
    target.mRlContent = null;
  }
}
