/*
 * Connects the fragment's mFilterTabView to the required filter_tabview view when constructed, and
 * clears it in unbind. ButterKnife.bind in the fragment creates this binder.
 */
package com.evvodex.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;
import com.evvodex.project.view.FilterTabView;

public class ChatSelectUserFragment_ViewBinding implements Unbinder {
  private ChatSelectUserFragment target;

  @UiThread
  public ChatSelectUserFragment_ViewBinding(ChatSelectUserFragment target, View source) {
    this.target = target;

    target.mFilterTabView = Utils.findRequiredViewAsType(source, R.id.filter_tabview, "field 'mFilterTabView'", FilterTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSelectUserFragment target = this.target;
    // The target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTabView = null;
  }
}
