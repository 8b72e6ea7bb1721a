/*
 * Binds the tab row's icon, name, description and "new" label into TabItemAdapter.MyViewHolder by
 * view id, and releases them in unbind. Each id must exist in the row layout for the constructor
 * to succeed. unbind may run only once, because the cleared target makes a second call throw
 * IllegalStateException.
 */
package com.evvodex.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.project.R;

public class TabItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TabItemAdapter.MyViewHolder target;

  @UiThread
  public TabItemAdapter$MyViewHolder_ViewBinding(TabItemAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mIvTab = Utils.findRequiredViewAsType(source, R.id.iv_tab, "field 'mIvTab'", ImageView.class);
    target.mTvTabName = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'mTvTabName'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabItemAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer refers to the holder.
    this.target = null;

    target.mIvTab = null;
    target.mTvTabName = null;
    target.mTvDescription = null;
    target.mTvNew = null;
  }
}
