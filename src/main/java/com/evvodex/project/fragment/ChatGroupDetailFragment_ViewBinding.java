/*
 * Connects the nine view fields of ChatGroupDetailFragment to views found in a root view, and
 * releases them again. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType, which fail when an id is missing or has the wrong type. The layout must
 * therefore contain every id listed here. unbind clears its own target reference first and then
 * nulls each field, so the fragment no longer holds these views.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.MultipleImagesView;
import com.evvodex.project.view.SwitchItemView;

public class ChatGroupDetailFragment_ViewBinding implements Unbinder {
  private ChatGroupDetailFragment target;

  @UiThread
  public ChatGroupDetailFragment_ViewBinding(ChatGroupDetailFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'mTvProject'", TextView.class);
    target.mFlMembers = Utils.findRequiredViewAsType(source, R.id.fl_members, "field 'mFlMembers'", FrameLayout.class);
    target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
    target.mMvPerson = Utils.findRequiredViewAsType(source, R.id.mv_person, "field 'mMvPerson'", MultipleImagesView.class);
    // Looked up without a type check because mRlNotice is declared as a plain View.
    target.mRlNotice = Utils.findRequiredView(source, R.id.rl_notice, "field 'mRlNotice'");
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mSwitchShock = Utils.findRequiredViewAsType(source, R.id.switch_shock, "field 'mSwitchShock'", SwitchItemView.class);
    target.mBtnSendMsg = Utils.findRequiredViewAsType(source, R.id.btn_send_msg, "field 'mBtnSendMsg'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvProject = null;
    target.mFlMembers = null;
    target.mTvPeople = null;
    target.mMvPerson = null;
    target.mRlNotice = null;
    target.mTvNotice = null;
    target.mSwitchShock = null;
    target.mBtnSendMsg = null;
  }
}
