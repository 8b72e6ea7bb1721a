/*
 * Wires UserDetailInputFragment's views for ButterKnife. The constructor looks up each view by id
 * in the inflated layout and stores it in the fragment's field. For the six clickable views it
 * also attaches a debouncing listener that forwards to onViewClicked. unbind undoes both and may
 * be called only once per binding.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SettingItemView;
import com.evvodex.project.view.UserIconView;

public class UserDetailInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private UserDetailInputFragment target;

  /**
   * The clickable views are kept here as well as in the fragment, so unbind can detach their
   * listeners after the fragment's fields are nulled.
   */
  private View rlUserPicView;

  private View tvManView;

  private View tvWomanView;

  private View sivDateView;

  private View sivPlaceView;

  private View btnNextView;

  @UiThread
  public UserDetailInputFragment_ViewBinding(final UserDetailInputFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.rl_user_pic, "field 'mRlUserPic' and method 'onViewClicked'");
    target.mRlUserPic = Utils.castView(view, R.id.rl_user_pic, "field 'mRlUserPic'", RelativeLayout.class);
    rlUserPicView = view;
    // DebouncingOnClickListener suppresses near-simultaneous repeat clicks before forwarding the
    // view to onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", UserIconView.class);
    target.mEditNickName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'mEditNickName'", EditText.class);
    target.mEditRealName = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'mEditRealName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'mTvMan' and method 'onViewClicked'");
    target.mTvMan = Utils.castView(view, R.id.tv_man, "field 'mTvMan'", TextView.class);
    tvManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_woman, "field 'mTvWoman' and method 'onViewClicked'");
    target.mTvWoman = Utils.castView(view, R.id.tv_woman, "field 'mTvWoman'", TextView.class);
    tvWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_date, "field 'mSivDate' and method 'onViewClicked'");
    target.mSivDate = Utils.castView(view, R.id.siv_date, "field 'mSivDate'", SettingItemView.class);
    sivDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_place, "field 'mSivPlace' and method 'onViewClicked'");
    target.mSivPlace = Utils.castView(view, R.id.siv_place, "field 'mSivPlace'", SettingItemView.class);
    sivPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailInputFragment target = this.target;
    // A second call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlUserPic = null;
    target.mIvUser = null;
    target.mEditNickName = null;
    target.mEditRealName = null;
    target.mTvMan = null;
    target.mTvWoman = null;
    target.mSivDate = null;
    target.mSivPlace = null;
    target.mBtnNext = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // fragment through the forwarding listeners.
    rlUserPicView.setOnClickListener(null);
    rlUserPicView = null;
    tvManView.setOnClickListener(null);
    tvManView = null;
    tvWomanView.setOnClickListener(null);
    tvWomanView = null;
    sivDateView.setOnClickListener(null);
    sivDateView = null;
    sivPlaceView.setOnClickListener(null);
    sivPlaceView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
