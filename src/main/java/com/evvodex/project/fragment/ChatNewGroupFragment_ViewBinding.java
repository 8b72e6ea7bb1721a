/*
 * Binds a ChatNewGroupFragment's view fields to views in its layout and later releases them. The
 * constructor finds each required view by id, casts it to the field's type and stores it on the
 * target, so one instance serves one fragment and one view tree. unbind nulls the same fields and
 * drops the target.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.ComeUpWithBetterNameSwipeRefreshLayout;
import com.evvodex.project.view.recycleview.PinnedHeaderRecyclerView;

public class ChatNewGroupFragment_ViewBinding implements Unbinder {
  private ChatNewGroupFragment target;

  @UiThread
  public ChatNewGroupFragment_ViewBinding(ChatNewGroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has a
    // different type, so every one of these ids must exist in the layout.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", AppCompatEditText.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSwipeRefresh'", ComeUpWithBetterNameSwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", PinnedHeaderRecyclerView.class);
    target.mRecycleViewHead = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'mRecycleViewHead'", RecyclerView.class);
    target.mIvNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'mIvNoContent'", ImageView.class);
    target.mTvNoPeople = Utils.findRequiredViewAsType(source, R.id.tv_no_people, "field 'mTvNoPeople'", TextView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", ViewGroup.class);
    target.mLlSelectedPerson = Utils.findRequiredViewAsType(source, R.id.ll_selected_person, "field 'mLlSelectedPerson'", ViewGroup.class);
    target.mEditSearchPerson = Utils.findRequiredViewAsType(source, R.id.edit_search_person, "field 'mEditSearchPerson'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatNewGroupFragment target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A field added there must be added
    // here too.
    target.mEtSearch = null;
    target.mSwipeRefresh = null;
    target.mRecycleView = null;
    target.mRecycleViewHead = null;
    target.mIvNoContent = null;
    target.mTvNoPeople = null;
    target.mLlSearch = null;
    target.mLlSelectedPerson = null;
    target.mEditSearchPerson = null;
  }
}
