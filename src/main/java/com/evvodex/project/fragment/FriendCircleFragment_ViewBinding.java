/*
 * Binds six views of the fragment into its fields by looking up each id inside the given source
 * view, and Butter Knife throws when an id is absent or has another type. unbind nulls the same
 * six fields and then its own target, so a second unbind throws IllegalStateException.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.imfooter.ImSmileyViewPager;

public class FriendCircleFragment_ViewBinding implements Unbinder {
  private FriendCircleFragment target;

  @UiThread
  public FriendCircleFragment_ViewBinding(FriendCircleFragment target, View source) {
    this.target = target;

    // Ids such as et_input and ll_bottom also appear in the detail fragment's binding; each lookup
    // searches only this source view, so the two layouts do not interfere.
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mIvFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'mIvFace'", ImageView.class);
    target.mLlFace = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'mLlFace'", LinearLayout.class);
    target.imSmileyViewPager = Utils.findRequiredViewAsType(source, R.id.smiley_panel_pager, "field 'imSmileyViewPager'", ImSmileyViewPager.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBottom = null;
    target.mEtInput = null;
    target.mIvFace = null;
    target.mLlFace = null;
    target.imSmileyViewPager = null;
    target.mTvSend = null;

    // A null target marks these bindings as released.
    this.target = null;
  }
}
