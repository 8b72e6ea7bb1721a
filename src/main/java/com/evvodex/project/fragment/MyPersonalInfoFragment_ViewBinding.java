/*
 * Binds the view fields of MyPersonalInfoFragment to their views by id with ButterKnife, and
 * clears them again on unbind. The constructor looks up each view inside the given root view and
 * assigns it to the fragment. unbind nulls the same fields and can run only once per binding,
 * because it throws if called a second time.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.SwitchItemView;
import com.evvodex.project.view.UserIconView;

public class MyPersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It becomes null after unbind, and that is how a second unbind is detected.
   */
  private MyPersonalInfoFragment target;

  /**
   * Must run on the UI thread. Any required view that is missing from source, or is of another
   * type, makes its lookup throw with the quoted field name in the message, and binding stops
   * there.
   */
  @UiThread
  public MyPersonalInfoFragment_ViewBinding(MyPersonalInfoFragment target, View source) {
    this.target = target;

    // Each id must exist in the layout held by source. The quoted text is used only to name the
    // field in the error message.
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.mRlNickName = Utils.findRequiredViewAsType(source, R.id.rl_nick_name, "field 'mRlNickName'", RelativeLayout.class);
    target.mRlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
    target.mRlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'mRlSex'", RelativeLayout.class);
    target.mRlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    target.mRlNativePlace = Utils.findRequiredViewAsType(source, R.id.rl_native_place, "field 'mRlNativePlace'", RelativeLayout.class);
    // UserIconView and SwitchItemView are the app's own view classes, so the layout must use
    // exactly these classes at these ids.
    target.mCivUser = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'mCivUser'", UserIconView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    target.rlChangePw = Utils.findRequiredViewAsType(source, R.id.rl_change_pw, "field 'rlChangePw'", RelativeLayout.class);
    target.mSwitchNearby = Utils.findRequiredViewAsType(source, R.id.switch_nearby, "field 'mSwitchNearby'", SwitchItemView.class);
    target.mSwitchPhone = Utils.findRequiredViewAsType(source, R.id.switch_off_phone, "field 'mSwitchPhone'", SwitchItemView.class);
    target.mSwitchShow2Friend = Utils.findRequiredViewAsType(source, R.id.switch_show2friend, "field 'mSwitchShow2Friend'", SwitchItemView.class);
    target.mSwitchShowInProject = Utils.findRequiredViewAsType(source, R.id.switch_show_in_project, "field 'mSwitchShowInProject'", SwitchItemView.class);
    target.mTvPersonalProfile = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile, "field 'mTvPersonalProfile'", TextView.class);
    target.mLlGoAuthentication = Utils.findRequiredViewAsType(source, R.id.rl_go_authentication, "field 'mLlGoAuthentication'", RelativeLayout.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mTvAuthentication'", TextView.class);
    target.mRlMyPersonalQR = Utils.findRequiredViewAsType(source, R.id.rl_my_personal_qr, "field 'mRlMyPersonalQR'", RelativeLayout.class);
    target.mIvNameRight = Utils.findRequiredViewAsType(source, R.id.iv_name_right, "field 'mIvNameRight'", ImageView.class);
    target.mIvSexRight = Utils.findRequiredViewAsType(source, R.id.iv_sex_right, "field 'mIvSexRight'", ImageView.class);
    target.mIvBirthdayRight = Utils.findRequiredViewAsType(source, R.id.iv_birthday_right, "field 'mIvBirthdayRight'", ImageView.class);
    target.mIvNativeRight = Utils.findRequiredViewAsType(source, R.id.iv_native_right, "field 'mIvNativeRight'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvNativePlace = Utils.findRequiredViewAsType(source, R.id.tv_native_place, "field 'mTvNativePlace'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
  }

  /**
   * Subclass overrides must call this. It clears every field the constructor set, so the fragment
   * no longer holds references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyPersonalInfoFragment target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call already finds the binding released.
    this.target = null;

    // Same fields in the same order as the constructor; a field added to one list must also be
    // added to the other.
    target.mRlHead = null;
    target.mRlNickName = null;
    target.mRlName = null;
    target.mRlSex = null;
    target.mRlBirthday = null;
    target.mRlNativePlace = null;
    target.mCivUser = null;
    target.mTvUsername = null;
    target.mTvPhone = null;
    target.mRlPhone = null;
    target.rlChangePw = null;
    target.mSwitchNearby = null;
    target.mSwitchPhone = null;
    target.mSwitchShow2Friend = null;
    target.mSwitchShowInProject = null;
    target.mTvPersonalProfile = null;
    target.mLlGoAuthentication = null;
    target.mTvAuthentication = null;
    target.mRlMyPersonalQR = null;
    target.mIvNameRight = null;
    target.mIvSexRight = null;
    target.mIvBirthdayRight = null;
    target.mIvNativeRight = null;
    target.mTvNickName = null;
    target.mTvSex = null;
    target.mTvNativePlace = null;
    target.mTvBirthday = null;
  }
}
